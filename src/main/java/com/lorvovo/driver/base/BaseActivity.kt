/*
 * Builds each screen in a fixed order: the shared base layout, the subclass layout inflated into
 * its content frame, title bar and refresh wiring, view binding, the presenter, then the
 * subclass's init and initEventAndData. Title bar clicks go to overridable hooks, and the refresh
 * layout's gestures go to the abstract refreData and loadMore. showLoading and hideLoading share
 * one lazily built dialog, and hideLoading also ends any running refresh or load-more. onDestroy
 * undoes the bus registration, the dialog, the view binding and the presenter link.
 */
package com.lorvovo.driver.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.blankj.rxbus.RxBus
import butterknife.Unbinder
import com.lorvovo.driver.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every screen: a title bar (back, title, right text, right icon) above the screen's own layout, its presenter,
 * a loading indicator, and the refresh and load-more of the layout's refreshLayout, which call refreData() and loadMore().
 */
abstract class BaseActivity<V : BaseView?, P : BasePresenterImpl<*>?> : AppCompatActivity(), BaseView {

    /**
     * Set only when initPresenter returns non-null; reading it otherwise throws, which is why
     * onDestroy checks isInitialized first.
     */
    protected lateinit var mPresenter: P & Any
    lateinit var context: Activity
    lateinit var title_tv: TextView
    lateinit var right_tv: TextView
    lateinit var right_iv: ImageView
    private var pullLayout: SmartRefreshLayout? = null
    private var loading: Dialog? = null
    private var unbinder: Unbinder? = null

    abstract fun getLayout(): Int
    abstract fun initPresenter(): P?
    abstract fun init(savedInstanceState: Bundle?)
    abstract fun getTitleStr(): String?
    abstract fun refreData()
    abstract fun loadMore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContentView(R.layout.activity_base)
        // attachToRoot is true, so the subclass layout becomes a child of base_content inside the
        // shared frame.
        layoutInflater.inflate(getLayout(), findViewById<FrameLayout>(R.id.base_content), true)
        title_tv = findViewById(R.id.title_tv)
        right_tv = findViewById(R.id.right_tv)
        right_iv = findViewById(R.id.right_iv)
        val title = getTitleStr()
        // A null or empty title hides the whole bar, back and right controls included.
        if (title.isNullOrEmpty()) findViewById<View>(R.id.title_bar).visibility = View.GONE
        title_tv.text = title
        findViewById<View>(R.id.back_iv).setOnClickListener { onBackIv() }
        right_tv.setOnClickListener { onTopRightTvListener() }
        pullLayout = findViewById(R.id.refreshLayout)
        pullLayout?.setOnRefreshListener { refreData() }
        pullLayout?.setOnLoadMoreListener { loadMore() }
        // Binding runs after the subclass layout is inflated, so its annotated views can be found.
        unbinder = ButterKnife.bind(this)
        initPresenter()?.let {
            mPresenter = it
            it.attachView(this)
        }
        init(savedInstanceState)
        initEventAndData()
    }

    open fun initEventAndData() {
    }

    open fun onBackIv() {
        finish()
    }

    open fun onTopRightTvListener() {
    }

    override fun showLoading() {
        if (loading == null) {
            loading = Dialog(this).apply { setContentView(ProgressBar(context)) }
        }
        loading?.show()
    }

    override fun hideLoading() {
        loading?.dismiss()
        pullLayout?.finishRefresh()
        pullLayout?.finishLoadMore()
    }

    override fun onDestroy() {
        RxBus.getDefault().unregister(this)
        loading?.dismiss()
        unbinder?.unbind()
        if (::mPresenter.isInitialized) mPresenter.detachView()
        super.onDestroy()
    }
}
