/*
 * Shows a filterable list of plans (FindPieceBean items) and lets the user narrow it by start and
 * end address, date range, car type, piece name and one of three category labels. Each filter
 * change ends in the same presenter call, findHomePlan, which passes the current filter fields and
 * view texts; findSucess then replaces the shared mData list and refreshes the RecyclerView
 * adapter. Address choices come from a province/city/area tree that the presenter delivers through
 * getSucess; initJsonData flattens it into the three parallel lists the options picker needs. Car
 * type and piece name are picked in ChoosePieceActivity, and the values arrive back through a
 * sticky RxBus event.
 */
package com.lorvovo.driver.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseFragment
import com.lorvovo.driver.bean.ChoosePieceBean
import com.lorvovo.driver.bean.FindPieceBean
import com.lorvovo.driver.bean.JsonBean
import com.lorvovo.driver.bean.OpenScanBean
import com.lorvovo.driver.ui.activity.ChoosePieceActivity
import com.lorvovo.driver.ui.activity.MapShowActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.adapter.FindPieceApter
import com.lorvovo.driver.ui.presenter.FindPiecePresenter
import com.lorvovo.driver.ui.view.FindPieceView
import com.vondear.rxtool.RxActivityTool

import kotlinx.android.synthetic.main.fragment_piece.*
import kotlinx.android.synthetic.main.fragment_piece.view.*

import java.text.SimpleDateFormat
import java.util.Date

class FindPieceFragment: BaseFragment<FindPieceView, FindPiecePresenter>(), FindPieceView,View.OnClickListener{

    /**
     * Stays null until the first findSucess; notifyApter uses that null to decide whether to build
     * the adapter or only refresh it.
     */
    private var mAdapter: FindPieceApter? = null
    /**
     * Rebuilt on every start or end time click, so its callback always writes to the field chosen
     * by the latest tag.
     */
    private   var pvTime: TimePickerView? = null
    /**
     * startTime and endTime hold the chosen date as epoch milliseconds in string form;
     * findHomePlan is passed the displayed yyyy-MM-dd text instead.
     */
    var startTime=""
    var endTime=""
    /**
     * Category sent to findHomePlan: 1, 2 or 3 for label positions 0, 1 and 2. It starts at 1, and
     * tv_reset leaves it unchanged.
     */
    var type:Int=1
    /**
     * pieceName and carType are the "type" codes put in the ChoosePieceActivity bundle; the RxBus
     * handler treats type 1 as car type and any other value as piece name.
     */
    val pieceName=2
    val carType=1
    /**
     * The adapter is built on this same list object, so findSucess must clear and refill it in
     * place rather than assign a new list.
     */
    var mData : ArrayList<FindPieceBean> = ArrayList()
    /**
     * Level-one picker data; its entries supply pickerViewText for the province part of an
     * address.
     */
    private var options1Items: List<JsonBean> = ArrayList()
    /**
     * options2Items[i] lists the city names of province i, index for index with options1Items.
     */
    private val options2Items: MutableList<ArrayList<String>> = ArrayList()
    /**
     * options3Items[i][j] lists the areas of city j in province i.
     */
    private val options3Items: MutableList<ArrayList<ArrayList<String>>> = ArrayList()
    /**
     * endS/endC/endQ and startS/startC/startQ keep the three address parts separately, because
     * findHomePlan takes each part as its own argument.
     */
    private var endS=""
    private var endC=""
    private var endQ=""
    private var startS=""
    private var startC=""
    private var startQ=""

    /**
     * Collects the address tree from getSucess; each call appends with addAll and never clears.
     */
    private val jsonBean = ArrayList<JsonBean>()
   //设置布局
   override fun getLayout(): Int = R.layout.fragment_piece
   //创建P层
   override fun initPresenter(): FindPiecePresenter = FindPiecePresenter()
   //初始化数据
   override fun init(savedInstanceState: Bundle?) {
       // Requested first so the address picker data can load while the first list query is
       // running.
       mPresenter.getDataAddress()
       mRootView!!.findViewById<ImageView>(R.id.right_iv).setOnClickListener{
           RxBus.getDefault().post(OpenScanBean())
       }
       // A sticky subscription also gets a ChoosePieceBean that was posted before it subscribed.
       // That lets the value chosen in ChoosePieceActivity reach this fragment after it returns.
       RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<ChoosePieceBean>() {
           override fun onEvent(t: ChoosePieceBean) {
               when(t.type){
                   1->{
                       tvCarType.text=t.content
                   }else->{
                   tvPieceName.text=t.content
               }
               }


           }
       })
    // All of these views share onClick below, which tells them apart by view id.
    mRootView!!.findViewById<TextView>(R.id.tvStartAddress).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tvEndAddress).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tvStartTime).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tvCarType).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tvPieceName).setOnClickListener(this)
       mRootView!!.findViewById<ImageView>(R.id.ivSelector).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
       mRootView!!.findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
       mRootView!!.findViewById<View>(R.id.view_bg).setOnClickListener(this)
       // Label order decides the position used in the selection listener, and each position maps
       // to a type value.
       val list= ArrayList<String>()
       list.add("全部")
       list.add("常跑路线")
       list.add("当前车辆")
       mRootView!!.findViewById<LabelsView>(R.id.labels).setLabels(list)
       mRootView!!.findViewById<LabelsView>(R.id.labels).setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener{
           override fun onLabelSelectChange(
               label: TextView?,
               data: Any?,
               isSelect: Boolean,
               position: Int
           ) {
               // Deselection events are ignored. Only a newly selected label changes type and
               // queries again with the other filters as they are.
               if(isSelect){
                   when(position){
                       0->{
                           type=1
                           mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
                       }1->{
                           type=2
                           mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
                       }2->{
                           type=3
                           mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
                       }
                       }
                   }
           }

       })
       // First load: the address parts are still empty strings and type is 1, so only the texts
       // already in the views act as filters.
       mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
    }

     /**
      * Pull-to-refresh and loadMore both send the same findHomePlan arguments. No page number is
      * passed from this class.
      */
     override fun refreData() {
         super.refreData()
         mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
     }

     override fun loadMore() {
         super.loadMore()
         mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)
     }


     override fun onClick(view: View) {
         when(view.id){
             R.id.tvStartAddress ->{

                 showPickerView("start")
                 }
             R.id.tvEndAddress ->{
                 showPickerView("end")
             }
             // initTimePicker must run before show, because it creates pvTime and binds the tag to
             // its callback.
             R.id.tvStartTime ->{
                 initTimePicker("start")
                 pvTime!!.show()
             }
             R.id.tvEndTime ->{
                 initTimePicker("end")
                 pvTime!!.show()
             }
             // The opened activity receives "type" = 1; its result returns through the sticky
             // RxBus subscription in init.
             R.id.tvCarType ->{
                 val bundle = Bundle()
                 bundle.putInt("type", carType)
                 RxActivityTool.skipActivity(
                     activity,
                     ChoosePieceActivity::class.java,
                     bundle
                 )
             }
             R.id.tvPieceName ->{
                 val bundle = Bundle()
                 bundle.putInt("type", pieceName)
                 RxActivityTool.skipActivity(
                     activity,
                     ChoosePieceActivity::class.java,
                     bundle
                 )
             }
             R.id.ivSelector ->{
                 // llBg and view_bg are always shown and hidden together, so view_bg works as a
                 // tap-outside area that closes the filter panel.
                 if( llBg.visibility == View.VISIBLE){
                     llBg.visibility = View.GONE
                     view_bg.visibility = View.GONE
                 }else{
                     llBg.visibility = View.VISIBLE
                     view_bg.visibility = View.VISIBLE
                 }
             }
             // Clears the stored filter fields and their texts but does not query again; the list
             // changes only when tv_sure is pressed or another query runs.
             R.id.tv_reset ->{
                 startTime=""
                 endTime=""
                 endS=""
                 endC=""
                 endQ=""
                 startS=""
                 startC=""
                 startQ=""
                 mRootView!!.tvCarType.text=""
                 mRootView!!.tvPieceName.text=""
                 mRootView!!.tvStartAddress.text=""
                 mRootView!!.tvEndTime.text=""
                 mRootView!!.tvStartTime.text=""
                 mRootView!!.tvEndAddress.text=""
             }
             R.id.tv_sure ->{
                 // Only the car type text is trimmed here; the other texts are sent as displayed.
                 mPresenter.findHomePlan(startC,mRootView!!.tvCarType.text.toString().trim(),startQ,startS,endQ,mRootView!!.tvStartTime.text.toString(),mRootView!!.tvEndTime.text.toString(),type,endC,mRootView!!.tvPieceName.text.toString(),endS)

             }

             R.id.view_bg ->{
                 llBg.visibility = View.GONE
                 view_bg.visibility = View.GONE
             }

         }

     }


     /**
      * Feeds the accumulated list to initJsonData, which appends to options2Items and
      * options3Items.
      */
     override fun getSucess(t: List<JsonBean>) {
         jsonBean.addAll(t)
         initJsonData(jsonBean)
     }


     /**
      * A successful query also closes the filter panel. Clearing mData before addAll makes the
      * result replace the list rather than extend it.
      */
     override fun findSucess(t: List<FindPieceBean>) {
         llBg.visibility = View.GONE
         view_bg.visibility = View.GONE
         mData.clear()
         mData.addAll(t)
         notifyApter()
     }

     /**
      * hideLoading runs on every path, so each successful query ends the loading state.
      */
     private fun notifyApter() {
         hideLoading()
         when{
             mAdapter ==null ->{
                 // Binds mData itself, so later calls only need notifyDataSetChanged.
                 mAdapter = FindPieceApter(R.layout.item_findpiece, mData)
                 val layoutManager = LinearLayoutManager(context)
                 mRootView!!.findViewById<RecyclerView>(R.id.rclView).layoutManager = layoutManager
                 mRootView!!.findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
                 // Listeners read mData[position] when the click happens, so they see the current
                 // result list and not the one present at setup.
                 mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                     when(view.id){
                         R.id.ll_qd ->{
                             val bundle = Bundle()
                             // Opens ScanPlanActivity for this plan's serial number, with status
                             // fixed to "2".
                             bundle.putString("planNum", mData[position].planSerialNum)
                             bundle.putString("status", "2")
                             RxActivityTool.skipActivity(
                                 context,
                                 ScanPlanActivity::class.java,
                                 bundle
                             )
                         }
                         R.id.tvLookWay ->{
                             val bundle = Bundle()
                             // Passes delivery and receipt longitude and latitude under the keys
                             // fd, fr, sd and sr for MapShowActivity.
                             bundle.putDouble("fd", mData[position].deliveryLongitude)
                             bundle.putDouble("fr", mData[position].deliveryLatitude)
                             bundle.putDouble("sd", mData[position].receiptLongitude)
                             bundle.putDouble("sr", mData[position].receiptLatitude)
                             RxActivityTool.skipActivity(
                                 context, MapShowActivity::class.java,
                                 bundle
                             )
                         }
                     }
                 }
                 mAdapter!!.setOnItemClickListener { adapter, view, position ->

                 }

                 mRootView!!.findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
                 // Shown by the adapter when mData is empty, for example after a query that
                 // matches nothing.
                 mAdapter!!.setEmptyView(R.layout.layout_empty,mRootView!!.findViewById<RecyclerView>(R.id.rclView))

             }else ->{
                 // Only reached once the adapter exists; it redraws from mData, which findSucess
                 // has already refilled.
                 mAdapter!!.notifyDataSetChanged()
             }
         }
     }

   private fun showPickerView(tag: String) { //弹出选择器
       // The selected indexes come back as options1, options2 and options3. Each part falls back
       // to "" when its level has no data, so a tree that has not loaded yet gives an empty
       // address.
       val pvOptions = OptionsPickerBuilder(context,
           OnOptionsSelectListener { options1, options2, options3, v ->
               val s = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
               val c=
                   if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
               val q=
                   if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""
               // For example, indexes 0, 1, 2 give s = options1Items[0].pickerViewText, c =
               // options2Items[0][1] and q = options3Items[0][1][2], and the shown text is the
               // three joined with no separator.
               val tx = "$s$c$q"
               if(tag=="end"){
                   endS=s
                   endC=c
                   endQ=q
                   tvEndAddress.text = "$s$c$q"
               }else{
                   startS=s
                   startC=c
                   startQ=q
                   tvStartAddress.text = "$s$c$q"
               }
           })

           .setTitleText("城市选择")
           .setDividerColor(Color.BLACK)
           .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
           .setContentTextSize(20)
           .build<Any>()

       // The three lists must line up by index, which initJsonData ensures by adding one entry to
       // options2Items and options3Items per province.
       pvOptions.setPicker(
           options1Items,
           options2Items,
           options3Items
       )

     pvOptions.show()
    }

    /**
     * Walks each province and its cities. For a province with 2 cities of 3 areas each,
     * options2Items gains one list of 2 names and options3Items gains one list holding 2 lists of
     * 3 areas.
     */
    private fun initJsonData(jsonBean: ArrayList<JsonBean>) {
       options1Items = jsonBean
        val provinceCount: Int = jsonBean.size
        for (i in 0 until provinceCount) {
            val CityList = ArrayList<String>()
            val Province_AreaList = ArrayList<ArrayList<String>>()
            val cityCount: Int = jsonBean[i].cityList.size
            for (j in 0 until cityCount) {
                val name: String = jsonBean[i].cityList[j].name
                CityList.add(name)
                val City_AreaList = ArrayList<String>()
                City_AreaList.addAll(jsonBean[i].cityList[j].area)
                Province_AreaList.add(City_AreaList)
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }
    }

    /**
     * Shows year, month and day and hides hour, minute and second. The tag decides whether the
     * picked date sets the start or end text and millis.
     */
    private fun initTimePicker(tag:String) {
        pvTime = TimePickerBuilder(context,
            OnTimeSelectListener { date, v ->
                if(tag=="start"){
                    tvStartTime.text = getTime(date)
                    startTime="${date.time}"
                }else{
                    tvEndTime.text = getTime(date)
                    endTime="${date.time}"
                }
            })
            .setTimeSelectChangeListener {

            }
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .isDialog(true)
            .addOnCancelClickListener {

            }
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()
       // Built with isDialog(true), so the picker is shown inside this dialog, which is restyled
       // below.
       val mDialog: Dialog? = pvTime!!.dialog

        if (mDialog != null) {
           // Full width with zero side margins and bottom gravity, so the picker sits as a sheet
           // across the bottom of the screen.
           val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                // Dims the content behind the dialog by 0.3 so the list stays partly visible.
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

     /**
      * Formats with yyyy-MM-dd, dropping the time of day; a new SimpleDateFormat is made on each
      * call, so no formatter instance is shared between calls.
      */
     private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

}
