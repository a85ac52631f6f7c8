package com.valvalio.base

import android.support.v4.app.FragmentActivity

/**
 * The view side of a Kotlin contract: it receives its presenter and gives the screen it runs in.
 */
interface BaseLifeView<P> {
    fun setPresenter(presenter: P)

    /**
     * The return type is non-null in Kotlin, so an implementation that returns null fails where
     * Kotlin calls it.
     */
    fun getActivity(): FragmentActivity
}
