/*
 * Pairs a presenter that submits a mobile number and content for the exclusive service with a view
 * told of success, with a message, or of failure.
 */
package com.valvalio.uis.user.contract

import com.valvalio.base.BaseLifePresenter
import com.valvalio.base.BaseLifeView

/**
 * 获取专享服务
 */
interface DedicatedServiceContract {

	interface Presenter : BaseLifePresenter{
		fun setExclusiveService(mobile : String,content : String)
	}

	interface View : BaseLifeView<Presenter>{
		/**
		 * 设置专享服务成功
		 */
		fun setExclusiveServiceSuccess(msg : String)

		/**
		 * 设置专享服务失败
		 */
		fun setExclusiveServiceFailure()
	}
}
