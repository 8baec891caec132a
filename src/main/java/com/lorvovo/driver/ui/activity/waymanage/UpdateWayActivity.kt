/*
 * Six strings hold the start and end province, city and district. The saved route fills them, the
 * picker overwrites them, and the save button sends them. init starts two requests: the saved
 * route comes back through finSucess, and the address tree through getSucess. getSucess builds the
 * three picker lists, so a picker opened before that reply has nothing to choose from. A
 * successful save posts an event on RxBus and closes the screen.
 */
package com.lorvovo.driver.ui.activity.waymanage

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.FindDriverWayByIdBean
import com.lorvovo.driver.bean.JsonBean
import com.lorvovo.driver.bean.SaveSucessBean
import com.lorvovo.driver.ui.presenter.NewWayPresenter
import com.lorvovo.driver.ui.view.NewWayView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_new_way.*

/**
 * Screen for editing a regular route ("key" = driverWayId): it shows the saved start and end, lets the user pick
 * either again as province, city and district, and saves both through the update overload of saveDirverWay.
 */
class UpdateWayActivity : BaseActivity<NewWayView, NewWayPresenter>(), NewWayView {
    // Set from the "key" extra in init and sent again with the save.
    private var driverWayId = ""
    // An empty string in any of these six fields means that part is not chosen, and the save
    // button refuses it.
    private var startS = ""//起始地省
    private var startC = ""//起始地市
    private var startQ = ""//起始地区

    private var endS = ""//目的地省
    private var endC = ""//目的地市
    private var endQ = ""//目的地区

    // Parallel lists: options2Items[i] holds the cities of province i, options3Items[i][c] the districts of city c.
    private var options1Items: List<JsonBean> = ArrayList()
    private val options2Items: MutableList<ArrayList<String>> = ArrayList()
    private val options3Items: MutableList<ArrayList<ArrayList<String>>> = ArrayList()
    // getSucess appends each reply here, and initJsonData walks the whole list.
    private val jsonBean = ArrayList<JsonBean>()

    override fun getLayout() = R.layout.activity_new_way

    override fun initPresenter() = NewWayPresenter()

    override fun getTitleStr() = "常跑路线"

    override fun init(savedInstanceState: Bundle?) {
        // The !! throws if the "key" extra is missing.
        driverWayId = intent.getStringExtra("key")!!
        // The two requests run independently, and nothing here orders their replies.
        mPresenter.findDriverWayById(driverWayId)
        mPresenter.getDataAddress()
        rlEndAddress.setOnClickListener {
            showPickerView("end")
        }
        rlStartAddress.setOnClickListener {
            showPickerView("start")
        }
        btnSaveWay.setOnClickListener {
            // All three start parts must be non-empty before the end is checked, so only the first
            // missing side is reported.
            if (startS.isEmpty() || startC.isEmpty() || startQ.isEmpty()) {
                RxToast.info("请选择起始地")
            } else if (endS.isEmpty() || endC.isEmpty() || endQ.isEmpty()) {
                RxToast.info("请选择目的地")
            } else {
                // The id goes first, which selects the update overload rather than a new route.
                mPresenter.saveDirverWay(driverWayId, startS, startC, startQ, endS, endC, endQ)
            }
        }
    }

    // The saved route; a part the server leaves null counts as not chosen.
    override fun finSucess(findDriverWayByIdBean: FindDriverWayByIdBean) {
        // A null part becomes an empty string, so it blocks the save until it is picked again.
        startS = findDriverWayByIdBean.startAddrProvince ?: ""
        startC = findDriverWayByIdBean.startAddrCity ?: ""
        startQ = findDriverWayByIdBean.startAddrDistrict ?: ""
        endS = findDriverWayByIdBean.endAddrProvince ?: ""
        endC = findDriverWayByIdBean.endAddrCity ?: ""
        endQ = findDriverWayByIdBean.endAddrDistrict ?: ""
        // The parts are joined with no separator between them.
        tvStartAddress.text = "$startS$startC$startQ"
        tvEndAddress.text = "$endS$endC$endQ"
    }

    override fun getSucess(list: List<JsonBean>) {
        // The reply is appended before the picker lists are rebuilt from the whole list.
        jsonBean.addAll(list)
        initJsonData(jsonBean)
    }

    override fun saveSucess(result: String) {
        // A SaveSucessBean is posted for any RxBus subscriber, then the screen closes.
        RxBus.getDefault().post(SaveSucessBean())
        finish()
    }

    /**
     * A tag of "end" fills the destination; any other tag fills the start.
     */
    private fun showPickerView(tag: String) {
        // A new picker is built on every tap. The tag is captured here and decides which three
        // fields the selection overwrites.
        val pvOptions = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, options2, options3, v ->
                val s = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                val c =
                    if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
                val q =
                    if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""
                if (tag == "end") {
                    endS = s
                    endC = c
                    endQ = q
                    tvEndAddress.text = "$s$c$q"
                } else {
                    startS = s
                    startC = c
                    startQ = q
                    tvStartAddress.text = "$s$c$q"
                }
                // The chosen text is also shown as a toast.
                Toast.makeText(context, "$s$c$q", Toast.LENGTH_SHORT).show()
            })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()
        // The three lists are parallel, so the picker's indexes options1, options2 and options3
        // address the same province, city and district as the listener.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    private fun initJsonData(jsonBean: ArrayList<JsonBean>) {//解析数据
        // options1Items becomes the same list object as jsonBean, not a copy.
        options1Items = jsonBean
        for (i in 0 until jsonBean.size) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val provinceAreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三级）
            // Each city adds its name to cityList and a copy of its districts to provinceAreaList,
            // so both keep the city order.
            for (c in 0 until jsonBean[i].cityList.size) {//遍历该省份的所有城市
                cityList.add(jsonBean[i].cityList[c].name)
                val cityAreaList = ArrayList<String>()//该城市的所有地区列表
                cityAreaList.addAll(jsonBean[i].cityList[c].area)
                provinceAreaList.add(cityAreaList)
            }
            // Appending once per province keeps index i of options2Items and options3Items aligned
            // with province i of options1Items.
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
