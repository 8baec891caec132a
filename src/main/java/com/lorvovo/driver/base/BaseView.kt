package com.lorvovo.driver.base

/**
 * What every screen offers its presenter: a loading indicator.
 */
interface BaseView {
    fun showLoading()
    fun hideLoading()
}
