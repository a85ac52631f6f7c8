/*
 * Submits feedback text and shows the server's message when the request succeeds. The presenter
 * registers with the view when it is built.
 */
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
        UserRequest.setFeedback(context, null, object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(responseInfo: ResponseInfo) {
                // Loading is hidden on both the success path and the failure path, so neither path
                // leaves it showing.
                view.hideLoading2()
                // msg is passed as it is, without the empty-string default the dedicated-service
                // presenter applies.
                view.setFeedbackSuccess(responseInfo.msg)
            }

            // Runs when the request fails.
            override fun requestFinish() {
                view.hideLoading2()
            }

        })
    }

}
