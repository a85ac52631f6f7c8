package com.valvalio.base

/**
 * The presenter side of a Kotlin contract.
 */
interface BaseLifePresenter
