/*
 * Lists a carrier's waybills page by page and lets the user narrow them by several text fields and
 * a month. Tapping a filter field opens a chooser screen for a result, and onActivityResult writes
 * the chosen text back into that field. Searching, refreshing, loading more and every
 * action-success callback all call the presenter's getFindGoods with the current filter text,
 * wayDate, orderPlanId and carrierId. Results arrive in findSucess, which resets or extends
 * showTruckVoList and passes it to notifyApter; that method builds a single adapter once and
 * afterwards only notifies it. Row buttons call presenter actions, and their success callbacks
 * reload the list from page 1.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.MapLineBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.activity.ChooseWayBillActivity
import com.lorvovo.driver.ui.activity.MapLineActivity
import com.lorvovo.driver.ui.activity.MapMakerActivity
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.adapter.CarrierWayBillApter
import com.lorvovo.driver.ui.presenter.SelectorWayBillPresenter
import com.lorvovo.driver.ui.view.SelectorWayBillView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_selector_carrier_bill.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implementing SelectorWayBillView routes the presenter's callbacks here. Being its own click
 * listener lets one when block in onClick handle every filter view registered in init.
 */
class SelectorCarrierWayBillActivity : BaseActivity<SelectorWayBillView, SelectorWayBillPresenter>(), SelectorWayBillView,
    View.OnClickListener {
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * After a dispatch succeeds, the list is reloaded from page 1 with the filters still on
     * screen. Because page is 1 again, findSucess replaces the rows instead of appending to them.
     */
    override fun sendSucess(t: String) {
        RxToast.info("派单成功")
        page = 1
        mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
        ,wayDate,carrierId)
    }

    /**
     * lineData is cleared first so the route screen gets only this result. The whole ArrayList is
     * passed as one Serializable extra under "line".
     */
    override fun findLineSuccess(t: List<MapLineBean>) {
       lineData.clear()
        lineData.addAll(t)
        val bundle = Bundle()
        bundle.putSerializable("line", lineData)
        RxActivityTool.skipActivity(context,MapLineActivity::class.java,bundle)
    }

    /**
     * The two background views are hidden once any result arrives. Page 1 replaces the rows, and
     * later pages append; for example, after loadMore sets page to 2, the new records follow the
     * existing ones. The same list object is kept throughout because the adapter holds a reference
     * to it.
     */
    override fun findSucess(t: WayBillBean) {
        llBg.visibility= View.GONE
        view_bg.visibility= View.GONE
        if (page==1){
            showTruckVoList.clear()
        }
        showTruckVoList.addAll(t.records)
        notifyApter()
    }
    override fun findFileSuccess(t: FindFileBean, type: String) {
    }

    /**
     * Same reload-from-page-1 pattern as sendSucess, run after the return request sent from the
     * reason dialog succeeds.
     */
    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        page = 1
        mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
            ,wayDate,carrierId)
    }

    /**
     * Runs after closeWayBill succeeds and reloads from page 1 with the current filters.
     */
    override fun closeSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
            ,wayDate,carrierId)
    }

    /**
     * Both ids are read from the launching intent in init and default to 0 when the extra is
     * absent. They are forwarded to every query and to the chooser screen.
     */
    var carrierId=0
    var orderPlanId=0
    override fun onClick(v: View) {
        when(v.id){
            // Reset clears every filter, wayDate and the month label, and sets page to 1. It sends
            // no request, so the list keeps its old rows until tv_sure or a refresh runs.
            R.id.tv_reset->{
                tvWayBillNum.text=""
                tvPlateNum.text=""
                tvPlanNum.text=""
                tvDriverName.text=""
                tvDriverPone.text=""
                tvPieceName.text=""
                wayDate=""
                tvChooseTime.text=""
                page=1
            }
            R.id.tv_sure->{
                page = 1
                mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
                    ,wayDate,carrierId)
            }
            // Each filter field opens the chooser with its own type constant, which also serves as
            // the request code that onActivityResult matches.
            R.id.tvPlanNum->{
                selector(planNumType)
            }
            R.id.tvWayBillNum->{
                selector(wayNumType)
            }
            R.id.tvDriverName->{
                selector(driverName)
            }
            R.id.tvPieceName->{
                selector(pieceName)
            }
            R.id.tvDriverPone->{
                selector(driverPhone)
            }
            R.id.tvPlateNum->{
                selector(plateNumType)
            }
            // The picker is rebuilt on every tap, so pvTime is non-null by the time show is called
            // on the next line.
            R.id.tvChooseTime->{
               initTimePicker()
                pvTime!!.show()
            }
        }
    }

    private var pvTime: TimePickerView?=null

    /**
     * These six values are used both as the "type" extra and as request codes, so onActivityResult
     * depends on them staying distinct.
     */
    val planNumType=1
    val wayNumType=2
    val driverName=3
    val driverPhone=4
    val plateNumType=5
    val pieceName=6
    override fun initPresenter(): SelectorWayBillPresenter {
        return SelectorWayBillPresenter()
    }

    /**
     * page is advanced before the request, so findSucess appends the results. Filters are read
     * from the views again here, so a field changed without pressing tv_sure also changes which
     * rows the next page contains.
     */
    override fun loadMore() {
        page++
        mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
            ,wayDate,carrierId)
    }

    override fun getTitleStr(): String? {
        return "我的运单"
    }

    override fun initEventAndData() {
    }
    override fun getLayout(): Int {
        return R.layout.activity_selector_carrier_bill
    }

    /**
     * Pull-to-refresh behaves like tv_sure: it starts again at page 1 with whatever the filter
     * views currently show.
     */
    override fun refreData() {
        page=1
        mPresenter.getFindGoods(page,tvWayBillNum.text.toString().trim(),"",orderPlanId,tvPlateNum.text.toString(),tvPlanNum.text.toString(),tvDriverName.text.toString(),tvDriverPone.text.toString(),tvPieceName.text.toString()
        ,wayDate,carrierId)
    }
    /**
     * All filter click listeners are registered here. onClick handles only these ids, plus the
     * time field.
     */
    override fun init(savedInstanceState: Bundle?) {
        carrierId=intent.getIntExtra("carrierId",0)
        orderPlanId=intent.getIntExtra("orderPlanId",0)
        tv_sure.setOnClickListener(this)
        tvPlanNum.setOnClickListener(this)
        tvWayBillNum.setOnClickListener(this)
        tvDriverName.setOnClickListener(this)
        tvPieceName.setOnClickListener(this)
        tvDriverPone.setOnClickListener(this)
        tvChooseTime.setOnClickListener(this)
        tvPlateNum.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
    }

    /**
     * The chooser receives the field type together with carrierId and orderPlanId, and is started
     * for a result under the same type as its request code.
     */
    fun selector(type:Int){
        val bundle = Bundle()
        bundle.putInt("type",type)
        bundle.putInt("carrierId",carrierId)
        bundle.putInt("orderPlanId",orderPlanId)
        RxActivityTool.skipActivityForResult(this, ChooseWayBillActivity::class.java,bundle,type)
    }

    var lineData=ArrayList<MapLineBean>()
    var page=1
    private var mAdapter: CarrierWayBillApter? =null
    /**
     * wayDate stays empty until a month is picked and is emptied again by reset. Unlike
     * tvChooseTime, it carries the day suffix added in the picker callback.
     */
    var wayDate=""
    private var showTruckVoList = ArrayList<WayBillBean.RecordsBean>()
    /**
     * hideLoading runs on every result. On the first call the adapter is created and wired to the
     * recycler; on later calls it is only told that the shared list changed.
     */
    fun notifyApter(){
        hideLoading()
        if (mAdapter == null) {
            // The adapter is given showTruckVoList itself, not a copy, which is why clearing or
            // appending to that list and then calling notifyDataSetChanged is enough.
            mAdapter = CarrierWayBillApter(R.layout.item_carrier_waybill, showTruckVoList)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object :
                    BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                ) {
                    // position indexes showTruckVoList directly, so the list must match what the
                    // adapter displays.
                    when (view.id) {
                        R.id.tvShowDeails -> {
                            val bundle = Bundle()
                            bundle.putSerializable("num", showTruckVoList[position].waybillNum)
                            RxActivityTool.skipActivity(
                                    context,
                                    MyWayBillDetailsActivity::class.java,
                                    bundle
                            )
                        }
                        R.id.tvWayShow -> {
                            mPresenter.findWaybillLocus(showTruckVoList[position].waybillNum)
                        }
                        // Both ids call closeWayBill with an empty first argument and the row's
                        // waybillId. The other row actions pass waybillNum instead.
                        R.id.tvPleaseBack1,R.id.tvCloseWayBill1->{
                            mPresenter.closeWayBill("",showTruckVoList[position].waybillId)
                        }
                        R.id.tvCloseMessage->{
                            RxToast.info(showTruckVoList[position].cancelNote)
                        }
                        // The receipt coordinates are converted to strings and passed under "s"
                        // and "t" to the map marker screen.
                        R.id.tvNowAdd->{
                            val bundle = Bundle()
                            bundle.putString("s", showTruckVoList[position].receiptLongitude.toString())
                            bundle.putString("t", showTruckVoList[position].receiptLatitude.toString())
                            RxActivityTool.skipActivity(context,MapMakerActivity::class.java,bundle)
                        }
                        R.id.tvFustGet->{
                            mPresenter.sendOrder(showTruckVoList[position].waybillNum)
                        }
                        // This button opens the reason dialog instead of calling the presenter
                        // directly; the request is sent from the dialog's save button.
                        R.id.tvPleaseBack->{
                            showAlertAdDialg(showTruckVoList[position].waybillNum)
                        }
                    }
                }
            })
            // Taps on a whole row are received but do nothing; only child views trigger actions.
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                ) {

                }
            })
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty layout shows whenever the list has no rows, including after a page-1
            // result with no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Each branch accepts only RESULT_OK with non-null data, so a cancelled chooser leaves its
     * field unchanged. The text is read from the "content" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==planNumType){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvPlanNum.text=data.getStringExtra("content")
            }
        }else if (requestCode==wayNumType){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvWayBillNum.text=data.getStringExtra("content")
            }
        }else if (requestCode==driverName){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvDriverName.text=data.getStringExtra("content")
            }
        }else if (requestCode==driverPhone){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvDriverPone.text=data.getStringExtra("content")
            }
        }else if (requestCode==plateNumType){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvPlateNum.text=data.getStringExtra("content")
            }
        }else if (requestCode==pieceName){
            if (resultCode== Activity.RESULT_OK&&data!=null){
                tvPieceName.text=data.getStringExtra("content")
            }
        }
    }
    /**
     * This holds the reason label selected in the open return dialog; each dialog starts with none.
     */
    var message=""
    /**
     * message is reset so a label picked in an earlier dialog does not carry over. The dialog
     * fills the screen and can be dismissed by back or by touching outside it.
     */
    private fun showAlertAdDialg(waybillNum:String) {
        message=""
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill,null,false)
        val labelsView: LabelsView = view.findViewById<LabelsView>(R.id.lvDialogLab)
        val button = view.findViewById<Button>(R.id.btnSaveMessage)
        val ivOut = view.findViewById<ImageView>(R.id.ivPopClose)
        var etMessage = view.findViewById<EditText>(R.id.etMessage)

        dialog.setContentView(view)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)


        // The size is applied after setContentView, through the window attributes, so the dialog
        // matches the parent in both directions.
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        val label = ArrayList<String>()
        label.add("车辆故障")
        label.add("车辆事故")
        label.add("路况问题")
        // The listener's position indexes this same list, so the order of the three labels decides
        // which text goes into message.
        labelsView.labels = label
        dialog.show()
        labelsView.setOnLabelSelectChangeListener(object :LabelsView.OnLabelSelectChangeListener{
            override fun onLabelSelectChange(
                    labelView: TextView?,
                    data: Any?,
                    isSelect: Boolean,
                    position: Int
            ) {
                // Deselecting a label clears message; picking another label deselects the old one first.
                if (isSelect){
                    message= label[position]
                }else{
                    message=""
                }
            }
        })
        button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The reason is sent as the label, a comma, then the typed text. With no label and
                // no text it is just ","; with a label and the text x it is the label followed by
                // ",x". The dialog closes right away without waiting for the reply.
                mPresenter.pleaseBack(waybillNum,message+","+etMessage.text)
                dialog.dismiss()
            }
        })
        ivOut.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }
    private fun initTimePicker() {

        // The boolean array passed to setType enables only the year and month columns, so a pick
        // has no day.
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {//选中事件回调
                tvChooseTime.text = getTime(date)
                // The label shows the year-month only, while wayDate adds "-01" so the query gets
                // the first day of the picked month, in the form yyyy-MM-01.
                wayDate=getTime(date)+"-01"
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date) {
                    }
                })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()
        // A dialog exists because isDialog(true) was set. Its container is stretched to full width
        // at the bottom, and its window slides in from the bottom with a light dim.
        val mDialog: Dialog? = pvTime!!.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }
    /**
     * A new SimpleDateFormat is made on each call with the default locale and time zone. The
     * output has only year and month, for example yyyy-MM.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }
}
