package com.valvalio.uis.user.presenter

import com.valvalio.api.UserRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.user.contract.SuggestFeedbackContract

class SuggestFeedbackPresenter constructor(private val view: SuggestFeedbackContract.View) : SuggestFeedbackContract.Presenter {

    init {
        view.setPresenter(this)
    }

    override fun setFeedback(context: String) {
        // null!! throws before the request is sent
        UserRequest.setFeedback(context, null!!, object : EmbaSubscriber<ResponseInfo>() {
            // Any response that arrives is treated as a failure and its message is shown.
            override fun onNext(responseInfo: ResponseInfo) {
                view.hideLoading2()
                view.showFeedbackFailure(responseInfo.msg)
            }

            // hideLoading2 may run twice: once in onNext and again here.
            override fun requestFinish() {
                view.hideLoading2()
            }

        })
    }

}
