/*
 * Shows one waybill's details to the driver and sends them on to map and document screens. init
 * requests the details by the number passed in the intent, and reloads them whenever a
 * RefreWayBillBean arrives on RxBus. findSucess caches the result in mData and fills the views.
 * The click handlers read mData to start presenter requests or to open BillLadingActivity. The
 * presenter answers through the callbacks, which pack coordinates into a Bundle for
 * MapMakerActivity or MapActivity. Clicks made before the first load read the default, empty
 * mData.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarAddressBean
import com.lorvovo.driver.bean.FindCarLocationBean
import com.lorvovo.driver.bean.NowAddressBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.bean.WayBillDetailsBean
import com.lorvovo.driver.ui.presenter.MyWayBillDetailsPresenter
import com.lorvovo.driver.ui.view.MyWayBillDetailsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import kotlinx.android.synthetic.main.activity_my_way_bill_details.*

class MyWayBillDetailsActivity : BaseActivity<MyWayBillDetailsView, MyWayBillDetailsPresenter>(), MyWayBillDetailsView {
    var targetLon = ""
    var targetLat = ""
    // Records which map button was pressed last: "send" for delivery or "get" for receipt.
    // findCarSuccess forwards it unchanged under the key tag.
    var tag = "send"
    // Filled by findSendSuccess and read by findCarAddressSuccess. Until then it is a default
    // instance.
    var addressBean = NowAddressBean()
    // Reused between calls; findCarAddressSuccess clears it before refilling, so points from an
    // earlier request never pile up.
    var carAddressBean = arrayListOf<CarAddressBean>()

    // Serves both map buttons. The bundle carries the delivery coordinates from t as strings and
    // the rail coordinates as doubles ("cart" is latitude, "cars" is longitude). tag is what lets
    // the map screen tell the two cases apart.
    override fun findCarSuccess(t: FindCarLocationBean) {
        val bundle = Bundle()
        bundle.putString("s", "${t.deliveryLongitude}")
        bundle.putString("t", "${t.deliveryLatitude}")
        bundle.putString("tag", tag)
        bundle.putDouble("cart", t.railLatitude)
        bundle.putDouble("cars", t.railLongitude)

        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }

    // Stores t before requesting the waybill locus, so that findCarAddressSuccess reads this
    // address rather than the default one.
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(mData.waybillNum)
    }

    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        bundle.putDouble("fd", mData.deliveryLongitude.toDouble())
        bundle.putDouble("fr", mData.deliveryLatitude.toDouble())
        bundle.putDouble("sd", mData.receiptLongitude.toDouble())
        bundle.putDouble("sr", mData.receiptLatitude.toDouble())

        bundle.putDouble("sendd",  addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr",  addressBean.deliveryLatitude.toDouble())

        // Missing receipt coordinates fall back to 0.0
        bundle.putDouble("getd",  if (TextUtils.isEmpty( addressBean.receiptLongitude)) 0.0 else  addressBean.receiptLongitude.toDouble())
        bundle.putDouble("getr",  if (TextUtils.isEmpty( addressBean.receiptLatitude)) 0.0 else  addressBean.receiptLatitude.toDouble())
        // Because the list is an ArrayList, the whole list of car points goes into the bundle as
        // one Serializable.
        bundle.putSerializable("car", carAddressBean)
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    override fun findSucess(t: WayBillDetailsBean) {
        // Cached first so that the click handlers in init send the latest waybill data.
        mData = t
        tvSendName.text = t.consignorName
        tvSendPhone.text = t.consignorPhone
        tvSendPiece.text = t.goodsName
        tvGetName.text = t.driverName
        tvFaPhone.text = t.consigneePhone
        tvGetPhone.text = t.driverPhone
        // Quantity and unit are joined with no space; for example, 20 with unit t shows as 20t.
        tvFaGetNum.text = "${t.signInNum}${t.unit}"
        tvGetPlaNum.text = t.plateNum
        // The province, city, district and detail parts are joined without separators.
        tvGetAddress.text = "${t.receiptProvince}${t.receiptCity}${t.receiptDistrictCode}${t.receiptDetailedAddr}"
        tvPutName.text = t.consigneeName
        tvSendAddress.text = "${t.deliveryProvince}${t.deliveryCity}${t.deliveryDistrictCode}${t.deliveryDetailedAddr}"
        tvZhiFu.text = t.settingType
        tvKuiSun.text = "${t.lossNum}"
        tvSendNum.text = "${t.pickGoodsNum}${t.unit}"
        // Money is held in hundredths: a freight of 12345 shows as 123.45元/ followed by the unit.
        tvYunFei.text = "${t.freight / 100.00}元/${t.unit}"
        tvSendMoney.text = "${t.goodsPrice / 100.00}元/${t.unit}"
        tvGetNum.text = "${t.receiptAmount}${t.unit}"
        tvSendTime.text = t.createTime

        // A zero timestamp means the step has not happened, so its time rows are hidden; once it
        // has, they are shown.
        if (t.orderDate.toInt() == 0) {
            tvGetTime.visibility = View.GONE
            tvDaoTime.visibility = View.GONE
        } else {
            tvGetTime.visibility = View.VISIBLE
            tvDaoTime.visibility = View.VISIBLE
        }

        if (t.signInDate.toInt() == 0) {
            tvQiansHOUtIME.visibility = View.GONE
        } else {
            tvQiansHOUtIME.visibility = View.VISIBLE
        }

        // The start-of-delivery timestamp controls both the pickup row and the arrival-at-receipt
        // row.
        if (t.deliveryStartDate.toInt() == 0) {
            tvFaHuoTime.visibility = View.GONE
            tvSHouHuoTime.visibility = View.GONE
        } else {
            tvFaHuoTime.visibility = View.VISIBLE
            tvSHouHuoTime.visibility = View.VISIBLE
        }

        if (t.unloadDate.toInt() == 0) {
            tvTimeXieHuoTime.visibility = View.GONE
        } else {
            tvTimeXieHuoTime.visibility = View.VISIBLE
        }

        // A rejection reason reveals the message and btnReBack. A null or empty reason hides both.
        if (t.reasonRejection.isNullOrEmpty()) {
            tvBackMessage.visibility = View.GONE
            btnReBack.visibility = View.GONE
        }else {
            tvBackMessage.text = t.reasonRejection
            tvBackMessage.visibility = View.VISIBLE
            btnReBack.visibility = View.VISIBLE
        }

        // The texts are set whatever the visibility, so a hidden row still holds a formatted zero
        // time. tvHuiDanTime is never hidden here.
        tvGetTime.text = RxTimeTool.milliseconds2String(t.orderDate)
        tvDaoTime.text = RxTimeTool.milliseconds2String(t.arriveDeliveryTime)
        tvHuiDanTime.text = RxTimeTool.milliseconds2String(t.receiptTime)
        tvQiansHOUtIME.text = RxTimeTool.milliseconds2String(t.signInDate)
        tvFaHuoTime.text = RxTimeTool.milliseconds2String(t.pickGoodsDate)
        tvSHouHuoTime.text = RxTimeTool.milliseconds2String(t.arriveReceiveTime)
        tvTimeXieHuoTime.text = RxTimeTool.milliseconds2String(t.unloadDate)
        tvdistanceFromPlaceOfDelivery.text = "${t.distanceFromPlaceOfDelivery}公里"
        tvdistanceFromPlaceOfReceipt.text = "${t.distanceFromPlaceOfReceipt}公里"

    }

    var mData = WayBillDetailsBean()
    override fun initPresenter() = MyWayBillDetailsPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // Because of !!, the screen fails at start if the caller passes no num extra.
        val num = intent.getStringExtra("num")!!
        mPresenter.findWayBillDetails(num)
        // Any RefreWayBillBean posted later re-requests the same waybill, so findSucess runs again
        // and refreshes every view.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreWayBillBean>() {
            override fun onEvent(mesg: RefreWayBillBean) {
                mPresenter.findWayBillDetails(num)
            }
        })
        // Tag 3 opens the bill screen with the picked quantity. The two handlers below use tag 4
        // with the receipt quantity and the rejection reason.
        tvFaHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "3")
            bundle.putString("num", "${mData.pickGoodsNum}")
            bundle.putString("unit", "${mData.unit}")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }

        tvShouHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "4")
            bundle.putString("num", "${mData.receiptAmount}")
            bundle.putString("unit", "${mData.unit}")
            bundle.putString("reasonRejection", "${mData.reasonRejection}")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }

        // Opens the same screen with the same bundle as tvShouHuoDan; this button is only visible
        // while a rejection reason is shown.
        btnReBack.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "4")
            bundle.putString("num", "${mData.receiptAmount}")
            bundle.putString("unit", "${mData.unit}")
            bundle.putString("reasonRejection", "${mData.reasonRejection}")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }

        btnFaHuoMap.setOnClickListener {
            tag = "send"
            // The second argument is 4 here and 5 for the receipt button. The answer comes back in
            // findCarSuccess, which reads the tag set just above.
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum,4)
            targetLon = mData.deliveryLongitude
            targetLat = mData.deliveryLatitude

        }

        btnShouHuo.setOnClickListener {
            tag = "get"
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum,5)
            targetLon = mData.receiptLongitude
            targetLat = mData.receiptLatitude
        }

        tvShowAddress.setOnClickListener {
            //跳转运输轨迹
            mPresenter.findWaybillPickU(mData.waybillNum)
        }

    }


    override fun refreData() {

    }

    // Calls finish() after the base handling, which closes this screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout() = R.layout.activity_my_way_bill_details
    override fun getTitleStr() = "运单详情"
    override fun initEventAndData() {

    }

    override fun loadMore() {

    }

}
