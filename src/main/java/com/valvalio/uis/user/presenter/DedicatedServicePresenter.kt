/*
 * Sends a mobile number and content through UserRequest and passes the result to the view. The
 * presenter registers itself with the view when it is built, so the view holds it before any call.
 */
package com.valvalio.uis.user.presenter

import com.valvalio.api.UserRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.user.contract.DedicatedServiceContract

class DedicatedServicePresenter(private val view: DedicatedServiceContract.View) : DedicatedServiceContract.Presenter {
    init {
        view.setPresenter(this)
    }

    override fun setExclusiveService(mobile: String, content: String) {
        UserRequest.setExclusiveService(mobile, content, object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(info: ResponseInfo?) {
                // A null response or a null msg still counts as success and reaches the view as an
                // empty string.
                view.setExclusiveServiceSuccess(info?.msg ?: "")
            }

            // Runs when the request fails.
            override fun requestFinish() {
                view.setExclusiveServiceFailure()
            }
        })
    }
}
