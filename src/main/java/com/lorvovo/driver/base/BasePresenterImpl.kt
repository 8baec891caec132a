package com.lorvovo.driver.base

/**
 * Holds the screen it serves while that screen is alive; view is null before attach and after detach.
 */
open class BasePresenterImpl<V : BaseView> {
    var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
