/*
 * Shows the driver's waybills for one status at a time, ten rows per page, and lets each row act
 * on its waybill. The fragment keeps page, status and myData. Each fetch goes through
 * mPresenter.getFindGoods(status, page, 10), and the answer arrives in findSucess, which fills
 * myData and calls notifyApter. The status labels, sticky tab events from other screens and
 * refresh events all reset page to 1 before fetching. Row buttons either open another screen or
 * call the presenter, whose callbacks (pleaseSucess, closeSucess, findFileSuccess) show a toast
 * and reload, or open a contact dialog.
 */
package com.lorvovo.driver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseFragment
import com.lorvovo.driver.bean.CheckOutFragmentBean
import com.lorvovo.driver.bean.FindFileBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.activity.QueryGetPieceActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.activity.SelectorWayBillActivity
import com.lorvovo.driver.ui.adapter.WayBillApter
import com.lorvovo.driver.ui.presenter.MyWayBillPresenter
import com.lorvovo.driver.ui.view.MyWayBillView
import com.lorvovo.driver.utils.MapUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.view.RxToast
import java.io.Serializable

class MyWayBillFragment : BaseFragment<MyWayBillView, MyWayBillPresenter>(), MyWayBillView {
    /**
     * Stays null until the first findSucess, when notifyApter builds it and wires the
     * RecyclerView; a non-null adapter means the list is already attached.
     */
    private  var mAdapter: WayBillApter?=null
     /**
      * One-based page number of the last request; findSucess clears myData only while this is 1.
      */
     var page: Int = 1
     /**
      * Status code sent to getFindGoods as a string; label position n maps to code n+1, so the
      * first label is 1 and the sixth is 6.
      */
     var status: Int = 1
    /**
     * The adapter is built over this same list object and it is changed in place, so
     * notifyDataSetChanged shows every update without handing the adapter a new list.
     */
    private var myData: ArrayList<WayBillBean.RecordsBean> = ArrayList()

    override fun initPresenter(): MyWayBillPresenter {

        return MyWayBillPresenter()
    }


    /**
     * Asks for the next page of the current status; after page 1 this requests page 2, which
     * findSucess appends.
     */
    override fun loadMore() {
        page += 1
        mPresenter.getFindGoods(status.toString(), page, 10)

    }

    /**
     * Page 1 makes findSucess replace the rows instead of adding to them.
     */
    override fun refreData() {
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 10)


    }


    /**
     * The first fetch uses code 1, which matches the defaults of status and page and the first
     * label.
     */
    override fun init(savedInstanceState: Bundle?) {

        mPresenter.getFindGoods("1", page, 10)
        // The order of these six labels fixes the position-to-status mapping used in the listener
        // below.
        var list = ArrayList<String>()
        list.add("全部")
        list.add("待接受")
        list.add("待提货")
        list.add("待卸货")
        list.add("待签收")
        list.add("已完成")


        mRootView!!.findViewById<LabelsView>(R.id.labels).setLabels(list)
        // Only selections act, and a deselect is ignored. Each branch sets status to position+1
        // and page to 1 before fetching, so the old filter's rows are cleared when the answer
        // comes back; picking the fourth label, position 3, fetches status 4.
        mRootView!!.findViewById<LabelsView>(R.id.labels).setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                when (position) {
                    0 -> {
                        status = 1
                        page = 1
                        mPresenter.getFindGoods("1", page, 10)
                    }
                    1 -> {
                        status = 2
                        page = 1
                        mPresenter.getFindGoods("2", page, 10)

                    }
                    2 -> {
                        status = 3
                        page = 1
                        mPresenter.getFindGoods("3", page, 10)
                    }
                    3 -> {
                        status = 4
                        page = 1
                        mPresenter.getFindGoods("4", page, 10)
                    }
                    4 -> {
                        status = 5
                        page = 1
                        mPresenter.getFindGoods("5", page, 10)
                    }
                    5 -> {
                        status = 6
                        page = 1
                        mPresenter.getFindGoods("6", page, 10)
                    }


                }


            }
        }
        // Reloads the current filter from page 1, so findSucess replaces the list.
        RxBus.getDefault().subscribe(this,object :RxBus.Callback<RefreWayBillBean>(){
            override fun onEvent(mesg: RefreWayBillBean) {

                refreData()
            }

        })

        // Being sticky, this also delivers an event that was posted before the fragment
        // subscribed, so another screen can choose the tab first. setSelects moves the highlight
        // to match, and the status follows the same position+1 rule: "waitGet" selects position 1
        // and fetches status 2. Any other tag does nothing.
        RxBus.getDefault().subscribeSticky(this,object :RxBus.Callback<CheckOutFragmentBean>(){
            override fun onEvent(bean: CheckOutFragmentBean) {

                when(bean.tag){

                    "waitGet" ->{
                        mRootView!!.findViewById<LabelsView>(R.id.labels).setSelects(1)
                        status = 2
                        page = 1
                        mPresenter.getFindGoods("2", page, 10)

                    }
                    "waitTake"->{
                        mRootView!!.findViewById<LabelsView>(R.id.labels).setSelects(2)
                        status = 3
                        page = 1
                        mPresenter.getFindGoods("3", page, 10)
                    }
                    "all"->{
                        mRootView!!.findViewById<LabelsView>(R.id.labels).setSelects(0)
                        status = 1
                        page = 1
                        mPresenter.getFindGoods("1", page, 10)
                    }
                    "finish"->{
                        mRootView!!.findViewById<LabelsView>(R.id.labels).setSelects(5)
                        status = 6
                        page = 1
                        mPresenter.getFindGoods("6", page, 10)
                    }
                }


            }
        })
        // Opens the waybill filter screen without passing any data.
        mRootView!!.findViewById<ImageView>(R.id.ivSelector).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                RxActivityTool.skipActivity(context,SelectorWayBillActivity::class.java)
            }
        })


    }

    /**
     * The first call creates the adapter over myData, attaches a layout manager, sets the
     * child-click handlers and sets the empty view. Later calls only notify, because the adapter
     * already holds the same list.
     */
    fun notifyApter(){

        if (mAdapter==null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, myData!!)
            var manager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.rclView)?.layoutManager = manager
            view!!.findViewById<RecyclerView>(R.id.rclView)?.adapter = mAdapter!!

            mAdapter?.run {
                setOnItemChildClickListener { adapter, view, position ->

                    when (view!!.id) {

                        // This button and tvGivePiece open the same scan screen with the same
                        // extras except "status", which is "3" here and "2" below. The number
                        // fields are passed as strings.
                        R.id.tvFastGet -> {
                            var bundle = Bundle()
                            bundle.putString("status", "3")
                            bundle.putString("planNum", myData!![position]!!.planSerialNum)
                            bundle.putInt("way", myData!![position]!!.waybillSrc!!)
                            bundle.putString("waybill",myData!![position]!!.waybillNum.toString()+"")
                            bundle.putString("waybillId",myData!![position]!!.waybillId.toString()+"")


                            RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                        }

                        R.id.tvGivePiece -> {
                            var bundle = Bundle()
                            bundle.putString("status", "2")
                            bundle.putString("planNum", myData!![position]!!.planSerialNum)
                            bundle.putInt("way", myData!![position]!!.waybillSrc!!)
                            bundle.putString("waybill",myData!![position]!!.waybillNum.toString()+"")
                            bundle.putString("waybillId",myData!![position]!!.waybillId.toString()+"")
                            RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                        }
                        // All three return-request buttons open one reason dialog keyed by the
                        // row's waybill number.
                        R.id.tvPleaseBack,R.id.tvPleaseBack2,R.id.tvPleaseBack3 ->{
                            showAlertAdDialg(myData!![position]!!.waybillNum!!)
                        }

                        // The contact side is chosen by waybill status: 3 or 4 asks with type "1",
                        // and 5 or 6 asks with type "2". Any other status sends no request. The
                        // type comes back through findFileSuccess and sets the dialog title.
                        R.id.tvCallPhone ->{


                            if (myData!![position]!!.waybillStatus==3||myData!![position]!!.waybillStatus==4){
                                mPresenter.findFileAddrByPlan(myData!![position]!!.planSerialNum,"1")
                            }
                            if (myData!![position]!!.waybillStatus==5||myData!![position]!!.waybillStatus==6){
                                mPresenter.findFileAddrByPlan(myData!![position]!!.planSerialNum,"2")
                            }


                        }
                        // All three buttons open the same screen with the whole record.
                        R.id.tvXieHuo,R.id.tvQueryGet, R.id.tvHuiDan -> {
                            run{

                                val bundle = Bundle()
                                bundle.putSerializable("tag",myData!![position])
                                RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)

                            }
                        }
                        // Starts map navigation to the receipt address with its coordinates passed
                        // as strings. tvLocationAcquires below does the same for the delivery
                        // address.
                        R.id.tvLocationSend -> {

                            run {
                                context?.run {
                                    if (myData != null) {
                                        MapUtils.setUpMapByMine(context!!,myData!![position]!!.receiptDetailedAddr,myData!![position]!!.receiptLatitude.toString(),myData!![position]!!.receiptLongitude.toString())
                                    }
                                }
                            }


                        }
                        R.id.tvLocationAcquires -> {
                            run {
                                context?.run {
                                    if (myData != null) {

                                        MapUtils.setUpMapByMine(context!!,myData!![position]!!.deliveryDetailedAddr,myData!![position]!!.deliveryLatitude.toString(),myData!![position]!!.deliveryLongitude.toString())
                                    }
                                }
                            }
                        }
                        // Both close buttons send an empty first argument with the row's waybill
                        // id. closeSucess then reloads page 1.
                        R.id.tvCloseWayBill1,R.id.tvCloseWayBill2 -> {

                            mPresenter.closeWayBill("",myData!![position]!!.waybillId)


                        }
                        // The cancellation note is only shown as a toast.
                        R.id.tvCloseMessage -> {

                            RxToast.info(myData!![position]!!.cancelNote)
                        }

                        // Only the waybill number is passed here, while the query screen above
                        // gets the whole record.
                        R.id.tvShowDeails ->{
                            var bundle = Bundle()
                            bundle.putSerializable("num",myData!![position]!!.waybillNum as Serializable)

                            RxActivityTool.skipActivity(context,MyWayBillDetailsActivity::class.java,bundle)
                        }
                    }


                }
            }
            // The listener is empty, so tapping the row itself does nothing and only its child
            // buttons act.
            mAdapter?.run {
                setOnItemClickListener { adapter, view, position ->
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            // Nested scrolling is turned off for the list.
            view!!.findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // The empty layout is shown while myData has no rows.
            mAdapter?.setEmptyView(R.layout.layout_empty, view!!.findViewById<RecyclerView>(R.id.rclView))


        }else{
            // The adapter already wraps myData, so a refresh is all the new rows need.
            mAdapter!!.notifyDataSetChanged()
        }


    }


    override fun getLayout(): Int {
        return R.layout.fragment_waybill

    }



    /**
     * Page 1 replaces the list and any later page is appended. An empty later page leaves the list
     * unchanged, while page stays advanced. The refresh or load-more that asked for it ends here.
     */
    override fun findSucess(t: WayBillBean) {
            if (page==1){
                myData.clear()
            }
        myData.addAll(t.records)
        notifyApter()
        hideLoading()

    }

    /**
     * The reason picked in the open dialog. Each dialog starts with the first preset reason, and
     * goes back to it when the label is deselected, so saving without a label still sends a reason.
     */
    var message ="车辆故障"
    /**
     * Builds a full-screen dialog with three preset reason labels and a text field. Saving sends
     * the chosen label followed directly by the typed text, with no separator. Resetting message
     * first keeps the choice from an earlier dialog out of this one.
     */
    private fun showAlertAdDialg(waybillNum: String) {
        message = "车辆故障"
        val dialog = context?.run { Dialog(context!!, R.style.fullscreen_dialog) }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)

        val lvDialogLab = inflate.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = inflate.findViewById<Button>(R.id.btnSaveMessage)
        var ivPopClose = inflate.findViewById<ImageView>(R.id.ivPopClose)
        var etMessage = inflate.findViewById<EditText>(R.id.etMessage)
        dialog!!.setContentView(inflate)
        val dialogWindow = dialog.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The window is stretched to the full screen in both directions, unlike the contact
        // dialog, which wraps its height.
        val p = dialog.getWindow()!!.getAttributes()

        p.width = ViewGroup.LayoutParams.MATCH_PARENT//宽度
        p.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.getWindow()!!.setAttributes(p)

        var label = ArrayList<String>()


        label.add("车辆故障")
        label.add("车辆事故")
        label.add("路况问题")

        lvDialogLab.setLabels(label)
        dialog.show()


        // Selecting a label makes its text the reason, so the label list and message stay in step
        // by position.
        lvDialogLab.setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener {
            override fun onLabelSelectChange(labelView: TextView?, data: Any?, isSelect: Boolean, position: Int) {
                if (isSelect) {
                    message = label[position]

                } else {
                    message = "车辆故障"
                }
            }
        })
        btnSaveMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // The dialog is refused only when both the label reason and the typed text are
                // empty.
                if (message==""&&etMessage.text.toString()==""){
                    RxToast.info("请选择或输入原因")
                    return
                }

                // The dialog closes right after the request is sent, and pleaseSucess reports the
                // result.
                mPresenter.pleaseBack(waybillNum,message+etMessage.text.toString())
                dialog.dismiss()

            }
        })
        ivPopClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Reloads the current status from page 1 so the row shows its new state.
     */
    override fun pleaseSucess(t: String) {

        RxToast.info("申请成功")
        refreData()
    }

    /**
     * Reloads the current status from page 1 after closing.
     */
    override fun closeSucess(t: String) {


        RxToast.info("成功")
        refreData()
    }

    /**
     * type is the "1" or "2" chosen in the tvCallPhone branch of notifyApter.
     */
    override fun findFileSuccess(t: FindFileBean, type: String) {

        showCallPhone(type,t)
    }
    /**
     * Uses the same dialog setup as the reason dialog, but the height wraps its content. Both
     * types fill the contact name and phone the same way and differ only in title. Any other type
     * leaves the layout's own title text.
     */
    private fun showCallPhone(type:String,t: FindFileBean) {
        val dialog = context?.run { Dialog(context!!, R.style.fullscreen_dialog) }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null, false)

        val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle)
        val tvCallPhone = inflate.findViewById<TextView>(R.id.tvCallPhone)
        val tvCallUser = inflate.findViewById<TextView>(R.id.tvCallUser)
        val ivPopClose = inflate.findViewById<TextView>(R.id.ivPopClose)
        val callPhone = inflate.findViewById<TextView>(R.id.callPhone)



        dialog!!.setContentView(inflate)
        val dialogWindow = dialog.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val p = dialog.getWindow()!!.getAttributes()

        p.width = ViewGroup.LayoutParams.MATCH_PARENT//宽度

        p.height = ViewGroup.LayoutParams.WRAP_CONTENT//高度
        dialog.getWindow()!!.setAttributes(p)




        // Type "1" is the pickup side, asked for while the waybill status is 3 or 4.
        if (type=="1"){

            tvTitle.setText("提货方联系方式")
            tvCallPhone.setText("联系人:"+t.linkman)
            tvCallUser.setText("联系电话:"+t.linkmanPhone)


        }
        // Type "2" is the unloading side, asked for while the waybill status is 5 or 6.
        if (type=="2"){
            tvTitle.setText("卸货方联系方式")
            tvCallPhone.setText("联系人:"+t.linkman)
            tvCallUser.setText("联系电话:"+t.linkmanPhone)
        }

        // Dialing passes linkmanPhone to RxDeviceTool.dial. The dialog stays open and closes only
        // through ivPopClose, a back press or a touch outside it.
        callPhone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                RxDeviceTool.dial(context, t.linkmanPhone)
            }

        })
        dialog.show()


        ivPopClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()

            }
        })
    }


}
