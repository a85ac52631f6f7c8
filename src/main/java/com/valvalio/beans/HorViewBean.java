/*
 * Holds the items of a horizontal label row and a flag for showing a mask panel. HorViewItem
 * fields are public and its only constructor sets all three, so items are built in one call and
 * can be changed directly. HorViewItem has no no-arg constructor.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class HorViewBean implements Serializable {

	private boolean isShowMaskPanel;

	public boolean isShowMaskPanel() {
		return isShowMaskPanel;
	}

	public void setShowMaskPanel(boolean showMaskPanel) {
		isShowMaskPanel = showMaskPanel;
	}
	public List<HorViewItem> getHorViewItemList() {
		return horViewItemList;
	}

	public void setHorViewItemList(List<HorViewItem> horViewItemList) {
		this.horViewItemList = horViewItemList;
	}

	private List<HorViewItem> horViewItemList;

	public static class  HorViewItem implements Serializable {

		/**
		 * The argument order is labelName, labelType, isChecked, which differs from the order the
		 * fields are declared in below.
		 */
		public HorViewItem(String labelName,String labelType,boolean isChecked) {
			this.labelName = labelName;
			this.labelType = labelType;
			this.isChecked = isChecked;
		}

		public boolean isChecked;
		public  String labelName;
		public  String labelType;

	}
}
