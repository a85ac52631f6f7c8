package com.valvalio.uis.user.presenter

import com.valvalio.api.UserRequest
import com.valvalio.beans.ConnectionBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.user.contract.ConnectionContract
import com.valvalio.utils.CollectionUtils

class ConnectionPresenter(private val view: ConnectionContract.View) :
        ConnectionContract.Presenter {

    /**
     * The view gets its presenter as soon as this is built.
     */
    init {
        view.setPresenter(this)
    }

    override fun getUserConnections() {
        UserRequest.getUserConnections(object : EmbaSubscriber<List<ConnectionBean>?>() {
            // An empty or null list goes to the empty view, never to the list view.
            override fun onNext(list: List<ConnectionBean>?) {
                if (CollectionUtils.isEmpty(list)) {
                    view.getUserConnectionsEmpty()
                } else {
                    // Non-null here because isEmpty returned false.
                    view.getUserConnectionsSuccess(list!!)
                }
            }

            // Runs when the request fails.
            override fun requestFinish() {
                view.getUserConnectionsFailure()
            }
        })
    }
}
