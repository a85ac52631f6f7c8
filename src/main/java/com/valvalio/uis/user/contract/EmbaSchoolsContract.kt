/*
 * Pairs a presenter that requests the EMBA school list with a view that receives the list, which
 * may be null, and hides its request loading indicator.
 */
package com.valvalio.uis.user.contract

import com.valvalio.base.BaseLifePresenter
import com.valvalio.base.BaseLifeView
import com.valvalio.beans.EMBASchoolBean

/**
 * 获取EMBA列表
 */
interface EmbaSchoolsContract {

	interface Presenter : BaseLifePresenter{
		fun getEmbaSchool()
	}

	interface View : BaseLifeView<Presenter>{
		/**
		 * EMBA 列表
		 */
		fun setEmbaSchools(embaSchools : List<EMBASchoolBean>?)

		//隐藏loading
		fun hideRequestLoading()
	}
}
