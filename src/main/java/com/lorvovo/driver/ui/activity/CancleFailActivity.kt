/*
 * Shows why the account could not be closed. It reads the string list passed under "content",
 * which CancleUserActivity fills from the server's info list. For each string it adds one TextView
 * with an icon on the left to llFailList. The screen uses the plain base presenter and has no
 * logic of its own; tvImport opens ImporTantActivity.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_cancle_fail.*

class CancleFailActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(){
    override fun getLayout(): Int {
        return R.layout.activity_cancle_fail
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
        // If "content" is missing, the list is null and no rows are added.
        val list = this.intent.getStringArrayListExtra("content")
        // This one params object is shared by every row, so all rows get the same margins. The
        // setMargins call inside the loop sets the same values each time.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        //循环动态添加控件
        llFailList.removeAllViews()
        if (list != null) {
            for (str in list) {
                var tvStr = TextView(context)
                params.setMargins(5,20,10,5)
                tvStr.textSize=14f
                // Each row gets its own drawable from the shared resource.
                var img = resources.getDrawable( R.drawable.cacnle_circle)
                //必设（否则不显示）
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight())

                //设置左侧图标
                tvStr.setCompoundDrawables(img,null,null,null)
                tvStr.compoundDrawablePadding=20
                tvStr.text=str
                // Gravity.TOP keeps the first line of text level with the icon when the text
                // wraps.
                tvStr.gravity=Gravity.TOP
                tvStr.layoutParams = params
                llFailList.addView(tvStr)
            }
        }
        tvImport.setOnClickListener {
           RxActivityTool.skipActivity(context,ImporTantActivity::class.java)
        }
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
