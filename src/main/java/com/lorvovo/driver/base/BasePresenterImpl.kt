package com.lorvovo.driver.base

/**
 * Holds the screen it serves while that screen is alive; view is null before attach and after detach.
 */
open class BasePresenterImpl<V : BaseView?> {
    @JvmField
    var view: V? = null

    fun getView(): V? = view

    @Suppress("UNCHECKED_CAST")
    fun attachView(view: BaseView) {
        this.view = view as V
    }

    fun detachView() {
        view = null
    }
}
