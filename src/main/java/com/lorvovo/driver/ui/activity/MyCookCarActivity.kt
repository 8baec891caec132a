/*
 * Shows a scanned card. When the intent carries a "code" extra, the presenter's scanCodePlan
 * fetches it. findSucess then fills two label groups, one from list and one from the
 * sendPutAddrString of each list2 entry, and sets the name line. Label selections set cargoName
 * and wayBean, and the save button sends their fields with mData.userId to saveRipe. savaSucess
 * then replaces this screen with MainActivity.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.MyCarCookBean
import com.lorvovo.driver.ui.presenter.MyCarCookPresenter
import com.lorvovo.driver.ui.view.MyCookCarView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_my_cook_car.*

class MyCookCarActivity : BaseActivity<MyCookCarView, MyCarCookPresenter>(), MyCookCarView {
    override fun savaSucess(t: String) {
        RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
    }


    // Defaults to an empty entry, so saving before any route is selected sends that entry's
    // default field values.
    var wayBean: MyCarCookBean.List2Bean = MyCarCookBean.List2Bean()
    var mData: MyCarCookBean = MyCarCookBean();
    var cargoName: String = ""

    override fun findSucess(t: MyCarCookBean) {
        mData = t
        // The lists are cleared first, so a repeated result replaces the labels rather than adding
        // to them.
        pieceLab.clear()
        pieceLab.addAll(t.list);
        piece_lab.setLabels(pieceLab)
        wayLab.clear()
        // wayLab is built in list2 order, so label position N maps back to list2[N]. For example,
        // picking the second route label reads mData.list2[1].
        for (bean in t.list2) {
            wayLab.add(bean.sendPutAddrString)
        }
        waylabels.setLabels(wayLab)


        findViewById<TextView>(R.id.tvCarCookName).text = t.realName + "/" + t.loginName
    }

    override fun initPresenter(): MyCarCookPresenter {
        return MyCarCookPresenter();
    }

    override fun refreData() {

    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_cook_car;
    }

    override fun getTitleStr(): String {
        return "我的名片"
    }

    override fun initEventAndData() {
    }

    var pieceLab = arrayListOf<String>()
    var wayLab = arrayListOf<String>()

    override fun init(savedInstanceState: Bundle?) {


        val stringExtra = intent.getStringExtra("code")
        // Without the extra, no request is made and both label groups stay empty.
        if (stringExtra != null) {
            mPresenter.scanCodePlan(stringExtra)
        }
        piece_lab.setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener {
            override fun onLabelSelectChange(label: TextView?, data: Any?, isSelect: Boolean, position: Int) {
                // Only selections are recorded; deselecting a label keeps the last chosen cargo
                // name.
                if (isSelect) {
                    cargoName = pieceLab[position]
                }
            }
        })
        waylabels.setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener {
            override fun onLabelSelectChange(label: TextView?, data: Any?, isSelect: Boolean, position: Int) {
                if (isSelect) {
                    wayBean = mData.list2[position]
                }
            }
        })
        findViewById<Button>(R.id.btnBeSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                mPresenter.saveRipe(
                        wayBean.deliveryId.toString(),
                        wayBean.receiptProvince,
                        wayBean.deliveryCity,
                        wayBean.deliveryProvince,
                        mData.userId.toString(),
                        wayBean.receiptDistrictCode,
                        "",
                        wayBean.receiptId.toString(),
                        wayBean.deliveryDistrictCode,
                        "",
                        cargoName,
                        "",
                        wayBean.receiptCity,
                        "")
            }
        });

    }


}
