package com.valvalio.uis.user.contract

import com.valvalio.base.BaseLifePresenter
import com.valvalio.base.BaseLifeView

/**
 * 提交意见反馈
 */
interface SuggestFeedbackContract {

	interface Presenter : BaseLifePresenter{
		/**
		 * Sends the feedback text; success returns a message, and hideLoading2 clears the loading
		 * state.
		 */
		fun setFeedback(context : String)
	}

	interface View : BaseLifeView<Presenter>{
		/**
		 * 反馈成功
		 */
		fun setFeedbackSuccess(msg : String)

		//隐藏loading
		fun hideLoading2()
	}
}
