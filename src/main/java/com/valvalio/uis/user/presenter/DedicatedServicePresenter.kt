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
                // A null response counts as success; a non-null one shows its message as a
                // failure.
                if (info == null) {
                    view.showExclusiveServiceSuccess()
                } else {
                    view.showExclusiveServiceFailure(info.msg)
                }
            }

            // Runs once the request ends, so success is shown again even after a failure message.
            override fun requestFinish() {
                view.showExclusiveServiceSuccess()
            }
        })
    }
}
