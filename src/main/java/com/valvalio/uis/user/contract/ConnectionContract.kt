/*
 * Defines the presenter and view pair for loading a user's connections. The presenter's
 * getUserConnections reports back through the view's success, empty or failure callback.
 */
package com.valvalio.uis.user.contract

import com.valvalio.base.BaseLifePresenter
import com.valvalio.base.BaseLifeView
import com.valvalio.beans.ConnectionBean

/**
 * 建立联系人
 */
interface ConnectionContract {

	interface Presenter : BaseLifePresenter{
		fun getUserConnections()
	}

	interface View : BaseLifeView<Presenter>{

		/**
		 * 显示连接的东西
		 */
		fun getUserConnectionsSuccess(connectionBeans: List<ConnectionBean>)
		/**
		 * 显示空数据
		 */
		fun getUserConnectionsEmpty()
		/**
		 * 显示错误
		 */
		fun getUserConnectionsFailure()
	}

}
