/*
 * Shows one web page in the shared web view layout, taken from the "url" extra. The screen has no
 * presenter and no list, so the refresh, load-more and event hooks are left empty.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import kotlinx.android.synthetic.main.layout_webview.*

/**
 * 关于我们: loads the "url" extra into a progress web view.
 */
class AboutUsActivity : BaseActivity<BaseView, BasePresenterImpl<*>?>() {

    override fun getLayout(): Int {
        return R.layout.layout_webview
    }

    // This page has no presenter.
    override fun initPresenter(): BasePresenterImpl<*>? {
        return null
    }

    override fun getTitleStr(): String? {
        return "关于我们"
    }

    override fun init(savedInstanceState: Bundle?) {
        // The !! makes the screen throw when it is started without a "url" extra.
        webview.loadUrl(intent.getStringExtra("url")!!)
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
