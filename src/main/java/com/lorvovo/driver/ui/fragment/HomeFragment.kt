/*
 * Runs the driver's home screen: the current waybill card, waybill counters, wallet balances, the
 * message badge, a banner, QR scanning and a set of full-screen prompt dialogs. The presenter's
 * results come back through the HomeFragmentView callbacks, and each one writes straight into
 * views found in mRootView. Taps go through onClick, which opens activities or posts RxBus events
 * that other screens handle; RxBus subscriptions made in init let other screens ask this one to
 * reload or to start scanning. The last waybill shown is kept in mData, and btnGetPlan's action
 * depends on it, so findSucess must run before that button acts on a real record. Scanning runs
 * through queryScanCode, then startQrCode and CaptureActivity, and the scanned text is parsed in
 * onActivityResult; an update prompt runs through downFile and then installApp.
 */
package com.lorvovo.driver.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.maning.updatelibrary.InstallUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.siberiadante.customdialoglib.EnsureDialog
import com.stx.xhb.xbanner.XBanner
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseFragment
import com.lorvovo.driver.bean.CheckOutFragmentBean
import com.lorvovo.driver.bean.CodeBean
import com.lorvovo.driver.bean.HomeBillBean
import com.lorvovo.driver.bean.HomeStatisBean
import com.lorvovo.driver.bean.MessageManageBean
import com.lorvovo.driver.bean.OpenScanBean
import com.lorvovo.driver.bean.OwnerWalletBean
import com.lorvovo.driver.bean.PlayVoiceMsg
import com.lorvovo.driver.bean.QueryPasswrodBean
import com.lorvovo.driver.bean.ReFreMainBean
import com.lorvovo.driver.bean.ReFreMessageBean
import com.lorvovo.driver.bean.ReFrePassBean
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.http.HttpFileCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.CarListActivity
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.MyCookCarActivity
import com.lorvovo.driver.ui.activity.QueryGetPieceActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.activity.carrier.AddCarrierActivity
import com.lorvovo.driver.ui.activity.carrier.AddOwnerActivity
import com.lorvovo.driver.ui.activity.carrier.CollectionActivity
import com.lorvovo.driver.ui.activity.wallet.BankListActivity
import com.lorvovo.driver.ui.activity.wallet.MyWalletActivity
import com.lorvovo.driver.ui.activity.wallet.SetPassWordActivity
import com.lorvovo.driver.ui.activity.wallet.WalletDetailsActivity
import com.lorvovo.driver.ui.activity.wallet.WithDrawListActivity
import com.lorvovo.driver.ui.presenter.HomeFragmentPresenter
import com.lorvovo.driver.ui.view.HomeFragmentView
import com.lorvovo.driver.utils.MapUtils
import com.lorvovo.driver.utils.MyUtilJava
import com.lorvovo.driver.utils.StatusBarUtils
import com.lorvovo.driver.utils.UpdateUtils
import com.lorvovo.driver.zxing.android.CaptureActivity
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.ui.activity.message.MessageManageActivity

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Acts as both the view the presenter reports to and the click listener for most home-screen
 * widgets. The presenter itself comes from initPresenter and is reached as mPresenter.
 */
class HomeFragment : BaseFragment<HomeFragmentView, HomeFragmentPresenter>(),HomeFragmentView, View.OnClickListener {
    /**
     * The one reusable status prompt that showAlertAdDialg builds. dialogTag records which of its
     * six layouts is currently inflated into it.
     */
    private var dialog: Dialog? = null
    /**
     * Location-permission prompt from showPerDia. It is built on first use and only shown again
     * after that.
     */
    private var perDia: Dialog? = null
    /**
     * Assigned only in downFile. As a lateinit, reading it before any download starts throws.
     */
    internal lateinit var okHttp: OkHttp
    /**
     * Version-update prompt. It is built once from the first VersionBean, so later calls show that
     * same content again.
     */
    private var reDialog: Dialog? = null
    private var dialogView: View? = null
    /**
     * 0 means no status prompt has been built yet; showAlertAdDialg uses tags 1 to 6.
     */
    private var dialogTag = 0
    private var perDiaView: View? = null
    /**
     * Notification sound player. It is released before each replacement and in onDestroy so that
     * only one native player is held at a time.
     */
    private var player: MediaPlayer? = null
    /**
     * Password state from querySucess. "1" sends the withdraw entry to the withdrawal list; any
     * other value, including the initial "0", sends it to password setup.
     */
    var state = "0"
    /**
     * Last record with a non-empty waybillNum passed to findSucess. It starts as an empty
     * RecordsBean until one arrives, and onClick reads its status and ids for btnGetPlan.
     */
    var mData = WayBillBean.RecordsBean()

    /**
     * Result of queryPassWord, which init and the ReFrePassBean subscription request. It is stored
     * for the llTiXian branch of onClick.
     */
    override fun querySucess(t: QueryPasswrodBean) {
          state = t.state
    }

    /**
     * Answer to findDriverOrderWaybill from init and refreData. Only the exact string "1" shows
     * the waybill prompt; any other value does nothing.
     */
    override fun findDriverWayBillSuccess(t: String) {
        if (t == "1") {
            showWayBillDia()
        }
    }

    /**
     * Switches the card to its empty state by showing rlNotPlan and hiding ilHavePlan, the same as
     * an empty waybillNum in findSucess.
     */
    override fun findError() {
        mRootView.findViewById<RelativeLayout>(R.id.rlNotPlan).setVisibility(View.VISIBLE)
        mRootView.findViewById<View>(R.id.ilHavePlan).setVisibility(View.GONE)
    }

    override fun findMessageSucess(t: MessageManageBean) {
        // The badge icon appears when the three unread counters add up to more than zero. For
        // example 0 + 2 + 0 = 2 shows it, and 0 + 0 + 0 falls back to the plain icon.
        if ((t.moneyStatus + t.orderStatus + t.sytemStatus ) > 0){
            view!!.findViewById<ImageView>(R.id.ivHomeMessage).setImageResource(R.mipmap.icon_message_have)
        } else {
            view!!.findViewById<ImageView>(R.id.ivHomeMessage).setImageResource(R.mipmap.icon_home_message)
        }
    }

    override fun findHomeStatisSuccess(t: HomeStatisBean) {
        mRootView.findViewById<TextView>(R.id.tvTodayWaybillNum).setText(t.waybillCount)
        // Amounts arrive in hundredths and are divided by 100.0 for display. For example 1250
        // becomes 12.5 and is shown as "12.5", while 1200 is shown as "12.0".
        mRootView.findViewById<TextView>(R.id.tvTodayMoney).setText((t.orderTotalAmount/100.0).toString())
    }

 override fun findMoneySucess(t: OwnerWalletBean) {
        // Available, withdrawing and pending balances use the same hundredths-to-units division as
        // the home statistics.
        mRootView.findViewById<TextView>(R.id.tvMoney).setText((t.availableMoney/100.0).toString())
        mRootView.findViewById<TextView>(R.id.tvDrawIng).setText((t.withdrawMoney/100.0).toString())
        mRootView.findViewById<TextView>(R.id.tvWaitPay).setText((t.pendingPaymentMoney/100.0).toString())
        // The total balance is joined between a label prefix and ">" into one string. For example
        // 50000 becomes 500.0 inside that label.
        mRootView.findViewById<TextView>(R.id.tvWallet).setText("总余额￥"+t.money/100.0+">")
    }

    override fun QuerySuccess(s: VersionBean) {
        // Any currentVersion other than "1" opens the update prompt through the VersionBean
        // overload of showAlertAdDialg.
        if (s.getCurrentVersion() != "1") {
            showAlertAdDialg(s)
        }
    }
    /**
     * Each of these status callbacks only picks a prompt tag: notCar 1, notDriver 2, carTimed 3,
     * driverTimed 4, carDisable 5 and driverDisable 6. The tag selects both the layout and what
     * the prompt's button does.
     */
    override fun notCar() {
         showAlertAdDialg(1)
    }

    override fun notDriver() {
         showAlertAdDialg(2)
    }

    override fun carTimed() {
         showAlertAdDialg(3)
    }

    override fun driverTimed() {
        showAlertAdDialg(4)
    }


    override fun driverDisable() {
        showAlertAdDialg(6)
    }

    override fun carDisable() {
        showAlertAdDialg(5)
    }


    override fun getLayout(): Int {
        return R.layout.fragment_home
    }


    override
    /**
     * After a successful accept, the card and today's counters are reloaded so the new waybill
     * shows up.
     */
    fun scanSucess(t: String) {
        RxToast.info("接单成功")
        mPresenter.findHomePlan()
        mPresenter.statisticsWaybill()
    }

    //我的提货单数量
    override fun homeBillNum(t: HomeBillBean) {
        // Fills the four order-count tiles from HomeBillBean, converting each count to a string
        // before display.
        mRootView.findViewById<TextView>(R.id.tvDaiJieDanNum).setText(t.waitingWaybill.toString())
        mRootView.findViewById<TextView>(R.id.tvDaiQiangDanNum).setText(t.waitingRobWaybill.toString())
        mRootView.findViewById<TextView>(R.id.tvQiangDanIngNum).setText(t.robbingWaybill.toString())
        mRootView.findViewById<TextView>(R.id.tvIsFinishBillNum).setText(t.complate.toString())
    }

    override fun findSucess(t: WayBillBean.RecordsBean) {
        // An empty or null waybillNum is treated as having no current waybill. mData is then left
        // unchanged and the empty state is shown.
        if (!TextUtils.isEmpty(t.waybillNum)){
            mRootView.findViewById<RelativeLayout>(R.id.rlNotPlan).setVisibility(View.GONE)
            mRootView.findViewById<View>(R.id.ilHavePlan).setVisibility(View.VISIBLE)
            mData = t
            mRootView.findViewById<TextView>(R.id.tvSendAddress).setText(t.deliveryProvince+t.deliveryCity)
            mRootView.findViewById<TextView>(R.id.tvPutAddress).setText(t.receiptProvince+t.receiptCity)
            mRootView.findViewById<TextView>(R.id.tvPieceNum).setText(t.goodsName+"/"+t.transportMileage+"公里")
            mRootView.findViewById<TextView>(R.id.tvHomeUser).setText(t.consignorName+"/"+t.consignorPhone)
            // An empty distance shows as zero kilometres. Otherwise the value gets the kilometre
            // suffix; for waybill status 7 this text is replaced below by the unload time.
            mRootView.findViewById<TextView>(R.id.tvDistance).setText(if (t.distance != "") t?.distance+"公里" else "0公里" )
            // pubType picks the red tag text for "1", "2" or "3". Any other value hides the tag.
            when (t.pubType) {
                "1" -> {
                    mRootView.findViewById<TextView>(R.id.tvRedType).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvRedType).setText("熟车")
                }
                "2" -> {
                    mRootView.findViewById<TextView>(R.id.tvRedType).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvRedType).setText("常跑")
                }
                "3" -> {
                    mRootView.findViewById<TextView>(R.id.tvRedType).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvRedType).setText("附近")
                }
                else -> mRootView.findViewById<TextView>(R.id.tvRedType).setVisibility(View.GONE)
            }
            // The map listeners are set again on every call and capture this record t, so tapping
            // them always navigates to the addresses and coordinates last displayed.
            mRootView.findViewById<TextView>(R.id.tvStartMap).setOnClickListener(object :  View.OnClickListener {
                override fun onClick(p0: View?) {
                    context?.let { MapUtils.setUpMapByMine(it, t.deliveryDetailedAddr,t.deliveryLatitude.toString(),t.deliveryLongitude.toString()) }
                }
            })

            mRootView.findViewById<TextView>(R.id.tvEndMap).setOnClickListener(object :  View.OnClickListener {
                override fun onClick(p0: View?) {
                    context?.let { MapUtils.setUpMapByMine(it, t.receiptDetailedAddr,t.receiptLatitude.toString(),t.receiptLongitude.toString()) }
                }
            })

            // waybillStatus decides the blue status text and the action button's label and
            // visibility. Statuses not listed leave whatever the previous call set.
            when (t.waybillStatus) {
                1 -> {
                    // Within status 1, status == 1 means no quote has been made yet: the button is
                    // shown and the fare hidden. Any other status shows the quoted freight, again
                    // in hundredths divided by 100.0, and hides the button.
                    if (t.status == 1) {
                        mRootView.findViewById<TextView>(R.id.tvBlueType).setText("待报价")
                        mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.VISIBLE)
                        mRootView.findViewById<TextView>(R.id.tvTitleBill).setVisibility(View.GONE)
                        mRootView.findViewById<TextView>(R.id.tvBillMoney).setVisibility(View.GONE)
                    } else {
                        mRootView.findViewById<TextView>(R.id.tvTitleBill).setText("运费")
                        mRootView.findViewById<TextView>(R.id.tvBillMoney).setText((t.freight/100.0).toString())
                        mRootView.findViewById<TextView>(R.id.tvBlueType).setText("请耐心等待抢单确认")
                        mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.GONE)
                        mRootView.findViewById<TextView>(R.id.tvTitleBill).setVisibility(View.VISIBLE)
                        mRootView.findViewById<TextView>(R.id.tvBillMoney).setVisibility(View.VISIBLE)
                    }
                    // The button label is set for both sub-cases of status 1, even when the button
                    // is hidden.
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setText("报价抢单")
                }
                2 -> {
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvBlueType).setText("待接单")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setText("立即接单")
                }
                // Statuses 3 and 4 share the pickup stage, and tvEndAddress labels the distance as
                // distance to the pickup point.
                3 , 4 -> {
                    mRootView.findViewById<TextView>(R.id.tvEndAddress).setText("距提货地")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvBlueType).setText("待提货")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setText("确认提货")
                }
                // Statuses 5 and 6 share the unloading stage, and the distance label points at the
                // unloading place.
                5, 6 -> {
                    mRootView.findViewById<TextView>(R.id.tvEndAddress).setText("距卸货地")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvBlueType).setText("待卸货")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setText("卸货确认")
                }
                7 -> {
                    mRootView.findViewById<TextView>(R.id.tvEndAddress).setText("卸货时间")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setVisibility(View.VISIBLE)
                    mRootView.findViewById<TextView>(R.id.tvBlueType).setText("待回单")
                    mRootView.findViewById<Button>(R.id.btnGetPlan).setText("立即回单")
                    // For status 7 the distance field is reused to show unloadDate, read as epoch
                    // milliseconds and formatted as year-month-day hour:minute.
                    mRootView.findViewById<TextView>(R.id.tvDistance).setText(RxTimeTool.milliseconds2String(t.unloadDate,
                        SimpleDateFormat("yyyy-MM-dd HH:mm")))
                }
                else -> {}
            }
        } else {
            mRootView.findViewById<RelativeLayout>(R.id.rlNotPlan).setVisibility(View.VISIBLE)
            mRootView.findViewById<View>(R.id.ilHavePlan).setVisibility(View.GONE)
        }
    }

    override  fun onClick(view: View) {
        // Navigation by tapped view id. Bus posts carry an index and a key in CheckOutFragmentBean
        // for whichever screen subscribes to it.
        when (view.id) {
            R.id.tvWallet -> RxActivityTool.skipActivity(context,MyWalletActivity::class.java)
            // llJieDan, llQiangDanYin and llQiangDan all post the same "waitGet" payload.
            R.id.llJieDan,R.id.llQiangDanYin ->  RxBus.getDefault().post(CheckOutFragmentBean(2,"waitGet"))
            R.id.llFinish ->  RxBus.getDefault().post(CheckOutFragmentBean(2,"finish"))
            R.id.llQiangDan -> RxBus.getDefault().post(CheckOutFragmentBean(2,"waitGet"))
            R.id.tvLookPiece -> RxBus.getDefault().post(CheckOutFragmentBean(1,""))
            R.id.llScanPlan -> queryScanCode()
            R.id.tvShowWayBill -> RxBus.getDefault().post(CheckOutFragmentBean(2,"all"))
            // The wallet actions (withdraw, details, collection, bank) open only when the stored
            // IDCARDSTATUS is "1". Otherwise the tag-2 prompt appears instead; tvWallet is not
            // gated.
            R.id.llTiXian -> if (RxSPTool.getString(context,AppConstant.IDCARDSTATUS) == "1") {
                    // Withdrawal goes to the list only once querySucess has stored "1"; before
                    // that answer arrives, state is still "0" and the user is sent to password
                    // setup.
                    if (this.state =="1") {
                        RxActivityTool.skipActivity(context,WithDrawListActivity::class.java)
                    } else {
                        RxActivityTool.skipActivity(context,SetPassWordActivity::class.java)
                    }
                } else {
                    showAlertAdDialg(2)
                }
            R.id.llDetails -> if (RxSPTool.getString(context,AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context,WalletDetailsActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }


            // The branch depends on mData, not on what the card shows, so it acts on the last
            // non-empty record from findSucess.
            R.id.btnGetPlan -> when (mData.waybillStatus) {
                // Quoting stage: opens ScanPlanActivity in mode "2" with the plan number, the
                // source and the waybill number.
                1 -> {
                    var bundle = Bundle()
                    bundle.putString("status","2")
                    bundle.putString("planNum",mData.planSerialNum)
                    bundle.putInt("way",mData.waybillSrc)
                    bundle.putString("waybill",mData.waybillNum.toString())
                    RxActivityTool.skipActivity(context,ScanPlanActivity::class.java,bundle)
                }
                // Sources 3, 4 and 7 are accepted directly through the presenter, and scanSucess
                // then reloads the card. Other sources open ScanPlanActivity in mode "1" without a
                // waybill key.
                2 -> if (mData.waybillSrc == 3 || mData.waybillSrc == 4 || mData.waybillSrc == 7) {
                    mPresenter.receiveWaybill(mData.waybillId.toString())
                } else {
                    var bundle = Bundle()
                    bundle.putString("status","1")
                    bundle.putString("planNum",mData.planSerialNum)
                    bundle.putInt("way",mData.waybillSrc)
                    RxActivityTool.skipActivity(context,ScanPlanActivity::class.java,bundle)
                }
                // Statuses 3 to 7 pass the whole record as a Serializable to
                // QueryGetPieceActivity.
                3 , 4 , 5 , 6 , 7 -> {
                    var bundle = Bundle()
                    bundle.putSerializable("tag",mData)
                    RxActivityTool.skipActivity(context,QueryGetPieceActivity::class.java,bundle)
                }
            }
            R.id.llCollection -> if (RxSPTool.getString(context,AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context,CollectionActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }

            R.id.llBank -> if (RxSPTool.getString(context,AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context,BankListActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }
        }
    }

    private fun queryScanCode() {
        //扫码需要存储及相机权限
        var permissionList = ArrayList<String>()
        // All three permissions are checked together; if any one is missing, the first branch
        // runs.
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.CAMERA)
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // When any permission is missing, the user is not asked in place: the confirm dialog's
        // positive button opens the app settings page and closes. The request flow in the else
        // branch runs only when all three are already held.
        if (!XXPermissions.hasPermission(context,permissionList)) {
            var dialog = EnsureDialog(context).builder()
            dialog.setTitle("是否允许获取相机相册权限扫码接单，接单获取订单位置？")
                .setPositiveButton("确定", View.OnClickListener {
                    context?.let { it1 -> com.maning.library.utils.PermissionUtils.toAppSetting(it1) }
                    dialog.onCancel()
                })
                .setNegativeButton("取消",object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        dialog.onCancel()
                    }
                }).show()
        } else {
            XXPermissions.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, all: Boolean) {
                        // all is false when only some were granted; the user just gets a toast and
                        // scanning does not start.
                        if (!all) {
                            RxToast.info("请打开文件读取权限及相机权限")
                        } else {
                            // The camera is checked again before scanning. If it is not granted
                            // here, a request is sent with code 1.
                            if (context !=null && ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                                startQrCode()
                            } else {
                                activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.CAMERA), 1) }
                            }
                        }
                    }

                    override fun noPermission(denied: List<String>, never: Boolean) {
                        // Only a permanent denial opens the system permission page; an ordinary
                        // denial is silent here.
                        if (never) {
                            RxToast.info("请打开文件读取权限及相机权限")
                            XXPermissions.startPermissionActivity(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                })
        }
    }

    /**
     * Request code for CaptureActivity, matched in onActivityResult.
     */
    private val REQUEST_CODE_SCAN = 11002


    /**
     * Checks camera first, then storage read. Each missing one sends a request through the current
     * activity with code 11003 or 11004 and returns, and those are the codes
     * onRequestPermissionsResult handles by calling this method again. Only when both are held
     * does the scanner start.
     */
    fun startQrCode() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
             ActivityCompat.requestPermissions(RxActivityTool.currentActivity(), arrayOf(Manifest.permission.CAMERA), 11003)

           return
        } else if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
             ActivityCompat.requestPermissions(RxActivityTool.currentActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 11004)
           return
        }

        val mIntent = Intent(context, CaptureActivity::class.java)
        startActivityForResult(mIntent, REQUEST_CODE_SCAN)
    }

    //这里是权限回调方法
    override  fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults, as from a cancelled request, counts as denied. Approval
            // re-enters startQrCode, which then checks the next permission.
            11003 ->  if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    // 被禁止授权
                    RxToast.info("请至权限中心打开本应用的相机访问权限");
                }
            11004 ->  if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                         startQrCode()
                 } else {
                    // 被禁止授权
                     RxToast.info("请至权限中心打开本应用的文件读写权限");
               }

        }
    }

    //这里是扫码回调 运行在主线程中的
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only scanner results are handled here, and a cancelled scan (any result code other than
        // RESULT_OK) is ignored.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    var resultScan = it.getStringExtra("qr_scan_result")
                        // Malformed JSON is caught and becomes null. Gson also returns null for a
                        // null or empty string, so any of these cases ends the method silently
                        // through the elvis return.
                        var bean = try { Gson().fromJson(resultScan, CodeBean::class.java) } catch (e: JsonSyntaxException) { null } ?: return
                        var bundle = Bundle()
                        // The scanned type picks the screen: "1" opens the plan in mode "1" with
                        // source 1, "4" adds a carrier, "5" adds an owner, and any other type,
                        // including null, goes to MyCookCarActivity with the code.
                        if (bean.type == "1") {
                            bundle.putString("planNum",bean.planSerialNum)
                            bundle.putInt("way",1)
                            bundle.putString("status","1")
                            RxActivityTool.skipActivity(context,ScanPlanActivity::class.java,bundle)
                        } else if (bean.type == "4") {
                            bundle.putString("code",bean.code)
                            RxActivityTool.skipActivity(context,AddCarrierActivity::class.java,bundle)
                        } else if (bean.type == "5") {
                            bundle.putString("code",bean.code)
                            RxActivityTool.skipActivity(context,AddOwnerActivity::class.java,bundle)
                        } else {
                            bundle.putString("code",bean.code)
                            RxActivityTool.skipActivity(context,MyCookCarActivity::class.java,bundle)
                        }
                }

            }
        }
    }

    override  fun initPresenter(): HomeFragmentPresenter = HomeFragmentPresenter()



    override  fun onDestroy() {
        super.onDestroy()
        // Frees the native media resources held by the last notification sound, if any.
        player?.release()
    }

    /**
     * Setup order: message badge, customer data, click listeners, card and counters, password
     * state, update check, and the pending-waybill check. After these come the bus subscriptions,
     * pull-to-refresh and the banner.
     */
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(activity).init()
        mPresenter.findMessage()
        var userId = RxSPTool.getString(context, AppConstant.USERID)
        // The user id is read from shared preferences and passed as stored, with no check for a
        // missing value.
        mPresenter.getCustomer(userId)
        mRootView.findViewById<LinearLayout>(R.id.llScanPlan).setOnClickListener(this)
        mRootView.findViewById<Button>(R.id.btnGetPlan).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tvLookPiece).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llJieDan).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llQiangDan).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llQiangDanYin).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llFinish).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llCollection).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llTiXian).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llDetails).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llBank).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tvWallet).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tvShowWayBill).setOnClickListener(this)
        mPresenter.findHomePlan()
        mPresenter.statisticsWaybill()
        // Pull-to-refresh is enabled and load-more is disabled, since the page has no paging.
        mRootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        mRootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mRootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mPresenter.queryPassWord()
        UpdateUtils.checkUpdate(context, activity,"home")
        mPresenter.findDriverOrderWaybill()



        // A sticky subscription also receives the last event of its type posted before this call,
        // so events sent before the fragment exists are still delivered.
        RxBus.getDefault().subscribeSticky(this,AppEventCallback())

        // Each sound event releases the previous player before creating a new one, so repeated
        // events do not stack up players.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<PlayVoiceMsg>() {
            override  fun onEvent(t: PlayVoiceMsg)  {
                player?.release()
                // MediaPlayer.create returns an already prepared player, or null on failure, in
                // which case the safe calls below do nothing. Calling prepare on a prepared player
                // throws IllegalStateException, which is caught, so playback still starts.
                player = MediaPlayer.create(context, R.raw.query_vioce);
                try {
                    player?.prepare()
                } catch (e: IllegalStateException) {
                    e.printStackTrace();
                } catch (e:IOException) {
                    e.printStackTrace();
                }
                player?.start();
                player?.setLooping(false);
            }
        })

        if (refreshLayout != null) {
            // A pull reloads the customer, auth status, card and counters. The spinner is closed
            // after 2000 ms whether or not the responses have arrived.
            refreshLayout.setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    var userId = RxSPTool.getString(context, AppConstant.USERID)
                    mPresenter.getCustomer(userId)
                    mPresenter.findAuthStatus()
                    mPresenter.findHomePlan()
                    mPresenter.statisticsWaybill()
                    refreshLayout.finishRefresh(2000)
                }
            })
        }


        // The banner holds a single local drawable. The adapter loads each page by position from
        // this same list through Glide.
        var banners = ArrayList<Int>()
        banners.add(R.mipmap.banner)
        mRootView.findViewById<XBanner>(R.id.xbanner_view).setData(banners, null)
        mRootView.findViewById<XBanner>(R.id.xbanner_view)
            .setmAdapter(XBanner.XBannerAdapter { _, _, view, position ->
                Glide.with(requireContext())
                    .load(banners.get(position))
                    .into(view as ImageView)
            })

        // Banner taps go to BannerItemClickListener.
        mRootView.findViewById<XBanner>(R.id.xbanner_view).setOnItemClickListener(BannerItemClickListener())

        //刷新首页运单
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreMainBean>() {
            // A plain, non-sticky subscription, so only reload requests posted after init reach
            // it. It reloads the card and counters.
            override  fun onEvent( mesg: ReFreMainBean)  {
                mPresenter.findHomePlan()
                mPresenter.statisticsWaybill()
            }
        })


        RxBus.getDefault().subscribe(this, object : RxBus.Callback<OpenScanBean>() {
            // Lets other screens start the same permission-checked scanning flow that llScanPlan
            // starts.
            override  fun onEvent( mesg: OpenScanBean)  {
                queryScanCode()
            }
        })

        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
            override  fun onEvent(t: ReFrePassBean) {
                 // Reloading the password state here keeps the withdraw routing in onClick up to
                 // date after a password is set.
                 mPresenter.queryPassWord()
            }
        })

        RxBus.getDefault().subscribe(context, object : RxBus.Callback<ReFreMessageBean>() {
            override  fun onEvent(t: ReFreMessageBean) {
                // Reloads the unread counters, so findMessageSucess updates the badge.
                mPresenter.findMessage()
            }
        })

        mRootView.findViewById<ImageView>(R.id.ivHomeMessage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                RxActivityTool.skipActivity(context, MessageManageActivity::class.java)
            }
        })

    }

    //获取定位服务权限
    private fun checkLocationPer() {

        // Asks for both location permissions. A partial grant or a permanent denial shows the
        // non-cancelable prompt, and full grant or a plain denial dismisses it.
        XXPermissions.with(context)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermission {
                override fun hasPermission(granted: List<String>, all: Boolean) {
                    if (!all) {
                        // On a partial grant the list of granted permissions is what goes to
                        // showPerDia.
                        showPerDia(context,granted)
                    } else {
                       perDia?.dismiss()
                    }
                }

                override fun noPermission(denied: List<String>, never: Boolean) {
                    if (never) {
                        showPerDia(context,denied)
                    } else {
                        perDia?.dismiss()
                    }
                }
            })
    }

    /**
     * Hook from BaseFragment that reloads the card and counters and repeats the pending-waybill
     * check that can show the waybill prompt.
     */
    override fun refreData() {
        super.refreData()
        mPresenter.findHomePlan()
        mPresenter.statisticsWaybill()
        mPresenter.findDriverOrderWaybill()
    }

    private fun showAlertAdDialg(tag:Int) {
        // The prompt is rebuilt only when none exists yet or the tag changes. For example
        // notDriver twice just shows the same dialog again, while a later carTimed dismisses it
        // and inflates the tag-3 layout.
        if (dialog == null || dialogTag != tag) {
            dialogTag = tag
            dialog?.dismiss()
            dialog = context?.let { Dialog(it, R.style.fullscreen_dialog) }
            when (tag) {
                1 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)
                2 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                3 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                4 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                5 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                6 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
            }
            // Every status layout has to provide ivPopClose and btnGoon, since both are looked up
            // without a null check.
            val popClose: ImageView = dialogView!!.findViewById(R.id.ivPopClose)
            val btnImmediate: Button = dialogView!!.findViewById(R.id.btnGoon)
            dialog?.setContentView(dialogView!!)
            val window: Window? = dialog?.getWindow()
            window?.setGravity(Gravity.CENTER)
            // Status prompts can be closed by tapping outside or by pressing back.
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
            val lp = dialog?.getWindow()?.attributes;
            // Window size is set to match the parent after setContentView, so the layout fills the
            // screen in both directions.
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT ;
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog?.getWindow()?.setAttributes(lp);
            popClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog!!.dismiss()
                }

            })

            btnImmediate.setOnClickListener(object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The button acts on the tag it was built with: car auth for 1, driver auth
                    // for 2 and 4, the car list for 3, and a phone call to the same number for 5
                    // and 6. The prompt is then dismissed.
                    when (tag) {
                        1 -> RxActivityTool.skipActivity(context,CarAttesTaion::class.java)
                        2 -> RxActivityTool.skipActivity(context,DirverAttesTation::class.java)
                        3  -> RxActivityTool.skipActivity(context,CarListActivity::class.java)
                        4  -> RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                        5 -> RxDeviceTool.dial(context,"13000000000")
                        6  -> RxDeviceTool.dial(context,  "13000000000")
                    }
                    dialog!!.dismiss()

                }
            })
            if (!dialog!!.isShowing()) {
                dialog!!.show()
            }

        } else {
            dialog?.show()
        }
    }


   /**
    * Pending-waybill prompt, built on first use and only shown again on later calls.
    */
   private var wayBilldialog: Dialog? = null
    private var wayBilldialogView: View? = null
    private fun showWayBillDia() {
        if (wayBilldialog == null) {
            wayBilldialog = context?.let { Dialog(it, R.style.fullscreen_dialog) }
            wayBilldialogView = LayoutInflater.from(context).inflate(R.layout.dialog_iconjiedan, null, false)
            val popClose: ImageView = wayBilldialogView!!.findViewById(R.id.ivPopClose)
            val btnImmediate: Button = wayBilldialogView!!.findViewById(R.id.btnGoon)
            wayBilldialog?.setContentView(wayBilldialogView!!)
            val window: Window? = wayBilldialog?.getWindow()
            window?.setGravity(Gravity.CENTER)
            wayBilldialog?.setCanceledOnTouchOutside(true)
            wayBilldialog?.setCancelable(true)
            val lp = wayBilldialog?.getWindow()?.attributes;
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT ;
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT;
            wayBilldialog?.getWindow()?.setAttributes(lp);
            popClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    wayBilldialog!!.dismiss()
                }

            })

            btnImmediate.setOnClickListener(object :View.OnClickListener {
                override fun onClick(p0: View?) {
                  // Accepting posts the same "waitGet" payload the order tiles use and asks the
                  // presenter to update the driver status before closing.
                  RxBus.getDefault().post(CheckOutFragmentBean(2,"waitGet"))
                    mPresenter.updateDriverStatus()
                    wayBilldialog!!.dismiss()

                }
            })
            if (!wayBilldialog!!.isShowing()) {
                wayBilldialog!!.show()
            }

        } else {
            wayBilldialog?.show()
        }
    }





    /**
     * Built once, so the permission list and context captured by the button come from the first
     * call; later calls only show it again.
     */
    private fun showPerDia(context: Context?, denied: List<String>) {
        if (perDia == null) {
            perDia = context?.let { Dialog(it, R.style.fullscreen_dialog) }
            perDiaView = LayoutInflater.from(context).inflate(R.layout.dialog_chec_per, null, false)
            val btnImmediate: Button = perDiaView!!.findViewById(R.id.btnGoon)
            perDia?.setContentView(perDiaView!!)
            val window: Window? = perDia?.getWindow()
            window?.setGravity(Gravity.CENTER)
            // Not cancelable by touch or back. Nothing in this method dismisses it; only
            // checkLocationPer dismisses it once permission is granted or denied without "never
            // ask again".
            perDia?.setCanceledOnTouchOutside(false)
            perDia?.setCancelable(false)
            val lp = perDia?.getWindow()?.attributes;
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT ;
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT;
            perDia?.getWindow()?.setAttributes(lp);
            btnImmediate.setOnClickListener(object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Opens the system permission page for the listed permissions, then asks
                    // again, which keeps the prompt up until the answer changes.
                    context?.let { XXPermissions.startPermissionActivity(it,denied) }
                    checkLocationPer()
                }
            })
            if (!perDia!!.isShowing()) {
                perDia!!.show()
            }

        } else {
            perDia?.show()
        }
    }

    private fun showAlertAdDialg(s: VersionBean) {
        if (reDialog == null) {
            reDialog = context?.let { Dialog(it, R.style.fullscreen_dialog) }
            val view: View = LayoutInflater.from(context).inflate(R.layout.version_update, null, false)
            val closeBut: ImageView = view.findViewById(R.id.ivVersionClose)
            val addButton: Button = view.findViewById(R.id.btnVersionUpdate)
            val verSionContEnt: TextView = view.findViewById(R.id.tvVersionContent)
            val tvVerSionCode: TextView = view.findViewById(R.id.tvVerSionCode)
            tvVerSionCode.setText(s.versionNumber)
            reDialog?.setContentView(view)
            verSionContEnt.setText(s.updateContent)
            val window: Window? = reDialog?.getWindow()
            window?.setGravity(Gravity.CENTER)
            // A whetherToForceUpdate of "1" makes the dialog non-cancelable and hides its close
            // button, so the only way out is the update button.
            reDialog?.setCanceledOnTouchOutside(if (s.whetherToForceUpdate == "1") false else true)
            reDialog?.setCancelable(if (s?.whetherToForceUpdate == "1") false else true)
            closeBut.setVisibility(if (s.whetherToForceUpdate == "1") View.GONE else View.VISIBLE)
            val lp = reDialog?.getWindow()?.attributes;
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT ;
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT;
            reDialog?.getWindow()?.setAttributes(lp);
            closeBut.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Closing the prompt triggers findAuthStatus, so the status prompts can follow
                    // once the update prompt is out of the way.
                    mPresenter.findAuthStatus()
                    reDialog!!.dismiss()
                }
            })

            addButton.setOnClickListener(object :View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The download starts and the prompt is dismissed right away; the download
                    // callbacks check isShowing later.
                    downFile(s.latestVersionPath)
                    reDialog!!.dismiss()
                }
            })
            if (!reDialog!!.isShowing()) {
                reDialog!!.show()
            }

        } else {
            reDialog?.show()
        }
    }


    private fun downFile(url: String) {
        // The APK is written under MyUtilJava.getBasePath(), and the OkHttp instance is kept in
        // the okHttp field.
        okHttp = OkHttp.downFile(url, MyUtilJava.getBasePath())
        okHttp.down(object : HttpFileCallBack() {
            override fun start(toatleSize: Int) {
                if (reDialog!!.isShowing()) {
                    Log.d("TAG","开始下载请稍等")
                }
            }

            override fun progress(size: Int) {
                Log.d("TAG",size.toString())
                // showLoading is called on every progress tick; success and error both call
                // hideLoading.
                showLoading()
            }

            override fun success(file: File) {
                Log.d("TAG","下载成功")
                hideLoading()
                // Both branches install; the showing check only decides whether the prompt is
                // dismissed first.
                if (reDialog!!.isShowing()) {
                    reDialog!!.dismiss()
                    installApp(file)
                } else {
                    installApp(file)
                }
            }

            override fun error(err: String) {
                Log.e("TAG",err)
                hideLoading()
                // On error the loading indicator is hidden and the prompt closed, with only a log
                // entry and no retry.
                if (reDialog!!.isShowing()) {
                    reDialog!!.dismiss()
                }
            }
        })
    }

    private fun installApp(apkFile: File) {
        // Captured once into a local, because the nested callbacks use the same activity reference
        // after the settings round trip.
        val activity = activity;
        // 如果没有设置权限，则申请权限
        InstallUtils.checkInstallPermission(activity, object : InstallUtils.InstallPermissionCallBack {
             //权限允许了，就会回调这个里面的方法，在这里进行安装的操作
            override fun onPermissionGranted() {
                // Install runs only after the install-unknown-apps permission check reports it
                // granted.
                InstallUtils.installAPK(requireContext(), apkFile.absolutePath,
                    object : InstallUtils.InstallCallBack {
                        override fun onSuccess() {
                            RxToast.info("安装中------请稍后")
                        }

                        override fun onFail(e: Exception) {
                            RxToast.info("安装失败------$e")
                        }
                    })
            }

           //如果安装未开启系统权限,那么在这里需要提醒用户
            override fun onPermissionDenied() {
                RxToast.info("安装失败------用户拒绝授权安装")
                // On denial the user is sent to the install-permission settings with request code
                // 5000. The second callback installs if permission is then granted, or shows a
                // toast if it is still refused.
                InstallUtils.openInstallPermissionSetting(activity, 5000,
                    object : InstallUtils.InstallPermissionCallBack {

                        override fun onPermissionGranted() {
                            InstallUtils.installAPK(activity, apkFile.absolutePath,
                                object : InstallUtils.InstallCallBack {
                                    override fun onSuccess() {
                                        RxToast.info("安装成功")
                                    }

                                    override fun onFail(e: Exception) {
                                        RxToast.info("安装失败------$e")
                                    }
                                })
                        }

                        override fun onPermissionDenied() {
                            RxToast.info("用户拒绝授权安装")
                        }
                    })
            }
        })
    }




}
