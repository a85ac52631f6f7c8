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
        UserRequest.getUserConnections(object : EmbaSubscriber<List<ConnectionBean>>() {
            // An empty or null list goes to the failure view, never to the list view.
            override fun onNext(list: List<ConnectionBean>?) {
                if (CollectionUtils.isEmpty(list)) {
                    view.showUserConnectionsFailure()
                } else {
                    // Non-null here because isEmpty returned false.
                    view.showUserConnections(list!!)
                }
            }

            // Runs once the request ends, so the empty view is shown after the list or the failure
            // too.
            override fun requestFinish() {
                view.showUserConnectionsEmpty()
            }
        })
    }
}
