/*
 * Shows a privacy menu with four tappable rows that open either the system permission screen or an
 * in-app web page. initEventAndData makes this activity the click listener for every row, and
 * onClick picks the destination by the tapped view's id. The three web rows each pass a Bundle
 * with a page address and a heading to WebActivity. The refresh and paging hooks do nothing, and
 * the back button closes the screen.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.vondear.rxtool.RxActivityTool

class PermissionActivity: BaseActivity<BaseView, BasePresenterImpl<BaseView>>(), View.OnClickListener {
    override fun getLayout(): Int = R.layout.activity_permission

    override fun getTitleStr(): String = "用户隐私"

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun initPresenter(): BasePresenterImpl<BaseView> = BasePresenterImpl()

    /**
     * Each row id registered here needs a matching branch in onClick, or tapping that row does
     * nothing.
     */
    override fun initEventAndData() {
        findViewById<RelativeLayout>(R.id.rlSystemPermission).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUserPermission).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUserCollect).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlThreeCollect).setOnClickListener(this)
    }

    override fun refreData() {
        //空实现
    }

    override fun loadMore() {
        //空实现
    }

    /**
     * The base back handling runs first, then finish closes this screen.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun onClick(view: View?) {
        // A null view throws here, and an id with no matching branch is ignored.
        when(view!!.id){
            R.id.rlSystemPermission ->
                RxActivityTool.skipActivity(context,SystemPermissionActivity::class.java)

            R.id.rlUserPermission -> {
                // The page address and heading go under the "url" and "title" keys, and the next
                // two branches repeat this with different values.
                val bundle = Bundle()
                bundle.putString("url","https://admin.freightapp.example/driverprivacy")
                bundle.putString("title","示例物流隐私政策")
                RxActivityTool.skipActivity(context,WebActivity::class.java, bundle)
            }

            R.id.rlUserCollect -> {
                val bundle = Bundle()
                bundle.putString("url","https://admin.freightapp.example/newUserService")
                bundle.putString("title","用户信息收集清单")
                RxActivityTool.skipActivity(context,WebActivity::class.java, bundle)
            }
            R.id.rlThreeCollect -> {
                val bundle = Bundle()
                bundle.putString("url","https://admin.freightapp.example/privacy")
                bundle.putString("title","第三方信息共享清单")
                RxActivityTool.skipActivity(context,WebActivity::class.java, bundle)
            }
        }
    }
}
