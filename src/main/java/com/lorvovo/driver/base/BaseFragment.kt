/*
 * Inflates the tab's layout, hooks an optional refreshLayout to refreData and loadMore, then in
 * onViewCreated attaches the presenter before calling init. Loading uses one lazily built dialog;
 * hideLoading also ends refresh and load-more when a refresh layout exists. onDestroyView tears
 * down the bus registration, the dialog and the presenter link together with the view.
 */
package com.lorvovo.driver.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every tab of the main screen: its layout in mRootView, its presenter, a loading indicator, and the refresh and
 * load-more of the layout's refreshLayout, which call refreData() and loadMore().
 */
abstract class BaseFragment<V : BaseView?, P : BasePresenterImpl<*>?> : Fragment(), BaseView {

    protected lateinit var mPresenter: P & Any
    lateinit var mRootView: View
    /**
     * Left uninitialized when the layout has no refreshLayout; hideLoading checks for that before
     * touching it.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    private var loading: Dialog? = null

    abstract fun getLayout(): Int
    abstract fun initPresenter(): P?
    abstract fun init(savedInstanceState: Bundle?)

    open fun refreData() {
    }

    open fun loadMore() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(getLayout(), container, false)
        mRootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
            refreshLayout = it
            it.setOnRefreshListener { refreData() }
            it.setOnLoadMoreListener { loadMore() }
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the presenter is attached before init works with mRootView.
        initPresenter()?.let {
            mPresenter = it
            it.attachView(this)
        }
        init(savedInstanceState)
    }

    override fun showLoading() {
        if (loading == null) {
            loading = Dialog(requireContext()).apply { setContentView(ProgressBar(context)) }
        }
        loading?.show()
    }

    override fun hideLoading() {
        loading?.dismiss()
        if (::refreshLayout.isInitialized) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        RxBus.getDefault().unregister(this)
        loading?.dismiss()
        // The presenter is detached with the view, not the fragment; the next onViewCreated calls
        // initPresenter again.
        if (::mPresenter.isInitialized) mPresenter.detachView()
        super.onDestroyView()
    }
}
