package com.lorvovo.driver.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ContentBean
import com.lorvovo.driver.ui.presenter.ContentPresenter
import com.lorvovo.driver.ui.view.ContentView
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_content.*

/**
 * 评价: after pickup or unloading the driver rates the waybill ("order" = waybillNum) with 1 to 5 stars and the
 * labels offered for that star count. The star count is the evaluationType, as the evaluations list
 * (ContentManageBean) reads it back; the labels go as their evaluationLabelIds joined with ",".
 */
class ContentActivity : BaseActivity<ContentView, ContentPresenter>(), ContentView {
    private var order = ""
    // The options from evLuation(order): one ContentBean per star count, its labels grouped by level.
    private var contentList = ArrayList<ContentBean>()
    // The labels offered for the current star count, and the ids of the ones picked.
    private var labelList = ArrayList<ContentBean.EvaluationLabelsBeanX.EvaluationLabelsBean>()
    private var labelIds = ArrayList<Int>()

    override fun findContet(list: List<ContentBean>) {
        contentList.clear()
        contentList.addAll(list)
        showLabels()
    }

    override fun sendSucess(result: String) {
        RxToast.info("评价成功")
        finish()
    }

    override fun getLayout() = R.layout.activity_content

    override fun initPresenter() = ContentPresenter()

    override fun getTitleStr() = "评价"

    override fun init(savedInstanceState: Bundle?) {
        order = intent.getStringExtra("order")!!
        // A star count below one goes back to one; a new star count offers its own labels, none picked.
        rbContent.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (rating < 1) {
                ratingBar.rating = 1f
            } else {
                showLabels()
            }
        }
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            label.setTextColor(ContextCompat.getColor(context, if (isSelect) R.color.allblue else R.color._6))
            if (isSelect) {
                labelIds.add(labelList[position].evaluationLabelId)
            } else {
                labelIds.remove(labelList[position].evaluationLabelId)
            }
        }
        btnSendContent.setOnClickListener {
            if (!RxTool.isFastClick(2000)) {
                mPresenter.evLuation(order, rbContent.rating.toInt().toString(), labelIds.joinToString(","))
            }
        }
        mPresenter.evLuation(order)
    }

    private fun showLabels() {
        labelList.clear()
        labelIds.clear()
        for (bean in contentList) {
            if (bean.evaluationType == rbContent.rating.toInt()) {
                for (level in bean.evaluationLabels) {
                    labelList.addAll(level.evaluationLabels)
                }
            }
        }
        labels.setLabels(labelList) { _, _, data -> data.labelContent }
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
