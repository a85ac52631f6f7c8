/*
 * Loads the school list through UserRequest and hands it to the view. The view receives the
 * presenter when the presenter is built.
 */
package com.valvalio.uis.user.presenter

import com.valvalio.api.UserRequest
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.user.contract.EmbaSchoolsContract

class EmbaSchoolsPresenter(private  val view: EmbaSchoolsContract.View) : EmbaSchoolsContract.Presenter {

    init {
        view.setPresenter(this)
    }


    override fun getEmbaSchool() {
        UserRequest.getEmbaSchools(object : EmbaSubscriber<List<EMBASchoolBean>>() {

            override fun onNext(embaSchoolBeans: List<EMBASchoolBean>) {
                // The list goes to the view unchanged, with no empty check.
                view.setEmbaSchools(embaSchoolBeans)
            }

            override fun requestFinish() {
                // This only hides the loading state, and the view gets no separate failure call
                // here.
                view.hideRequestLoading()
            }

        })
    }

}
