/*
 * Publishes a grab order for a plan. It loads the plan's details through the presenter, then
 * gathers a bargaining price range, a start and end time, a waybill count and two sets of chosen
 * vehicles, and sends them back through the presenter. The two chooser screens return their
 * vehicle choices over RxBus. Each callback turns its list into comma-joined ids kept in a field
 * and names shown in a label, and both update one shared chosen-vehicle total. Picked times are
 * kept as epoch-millisecond strings, which the publish button checks before it converts prices to
 * cents and times to seconds. findSucess keeps the plan bean that supplies the order-plan id, and
 * sendSucess closes the screen.
 */
package com.lorvovo.driver.ui.activity.carrier;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.rxbus.RxBus;
import com.lorvovo.driver.R;
import com.lorvovo.driver.base.BaseActivity;
import com.lorvovo.driver.bean.CarCookPlanBean;
import com.lorvovo.driver.bean.IssCarCookChooseBean;
import com.lorvovo.driver.bean.PlanCarChooseBean;
import com.lorvovo.driver.ui.presenter.IssOrderPresenter;
import com.lorvovo.driver.ui.view.IssOrderView;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxConstTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * ModelName：发布抢单
 */
public class IssueOrderActivity extends BaseActivity<IssOrderView, IssOrderPresenter> implements View.OnClickListener, IssOrderView {

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.etPlanMoney)
    EditText etPlanMoney;
    @BindView(R.id.tvLastNum)
    TextView tvLastNum;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.tvCarSize)
    TextView tvCarSize;
    @BindView(R.id.btnQueryGo)
    Button btnQueryGo;
    @BindView(R.id.tvTimeLong)
    TextView tvTimeLong;
    @BindView(R.id.etLowNum)
    EditText etLowNum;
    @BindView(R.id.etHighNum)
    EditText etHighNum;
    @BindView(R.id.tvBillNum)
    EditText tvBillNum;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvIsChooseNum)
    TextView tvIsChooseNum;
    @BindView(R.id.tvCarCookChoose)
    TextView tvCarCookChoose;
    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;
    @BindView(R.id.tvTalkNum)
    TextView tvTalkNum;
    @BindView(R.id.tvLast)
    TextView tvLast;

    /**
     * Sent unchanged as the first argument of sendBill; nothing in this class changes it.
     */
    private String goodsSourceStatus = "0";
    private TimePickerView pvTime;
    /**
     * Both times hold epoch milliseconds as decimal strings and stay empty until picked, which the
     * publish button checks for.
     */
    private String timestart = "";                                      //开始时间
    private String timeend = "";                                      //结束时间
    /**
     * Comma-joined ids from the regular-vehicle list; result holds the same for the my-vehicle
     * list, and the two go to sendBill as separate arguments.
     */
    private String car = "";                                      //车辆数组
    private String result = "";                                      //我的车辆数组
    /**
     * The two counts are summed for the chosen-vehicle total, so each callback can overwrite its
     * own count without losing the other's.
     */
    private int myCarSize = 0;                                      //我的车辆上传数据
    private int alwaysSize = 0;                                     //调度上传数据
    /**
     * Null until findSucess runs; the publish button reads the order-plan id from it.
     */
    private CarCookPlanBean data;                                       //计划单详情
    private ArrayList<PlanCarChooseBean> planCarChooseResultBean;    //我的车辆选中数据
    private ArrayList<IssCarCookChooseBean> carCook;                               //常调车辆选中
    /**
     * Defaults to 0 when the extra is absent, and is only forwarded to the my-vehicle chooser.
     */
    private int carrierId;                                          //承运商ID
    private String planSerNum;                                      //计划单ID


    @Override
    public IssOrderPresenter initPresenter() {
        return new IssOrderPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_issue_order;
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // planNum only drives the plan lookup, while planSerNum is kept because the
        // regular-vehicle chooser and sendBill both need it.
        String planNum = getIntent().getStringExtra("planNum");
        planSerNum = getIntent().getStringExtra("planSerNum");
        String meteringCompany = getIntent().getStringExtra("meteringCompany");
        tvPlanPrice.setText("计划价格(元/" + meteringCompany + ")");//添加单位
        tvTalkNum.setText("议价区间(元/" + meteringCompany + ")");//添加单位
        tvLast.setText("剩余计划量(" + meteringCompany + ")");//添加单位
        carrierId = getIntent().getIntExtra("carrierId", 0);
        // With no planNum the lookup is skipped and data stays null.
        if (!TextUtils.isEmpty(planNum)) {
            mPresenter.findPlan(planNum);
        }
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvCar.setOnClickListener(this);

        // Not sticky, so only lists posted while this screen is subscribed arrive; the
        // regular-vehicle subscription below is sticky and also gets the last list posted before
        // it subscribed.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ArrayList<PlanCarChooseBean>>() {
            @Override
            public void onEvent(ArrayList<PlanCarChooseBean> carDriverBeans) {
                // The bus matches the raw list class, so the regular-vehicle list reaches here too.
                if (!carDriverBeans.isEmpty() && !((Object) carDriverBeans.get(0) instanceof PlanCarChooseBean)) {
                    return;
                }
                // buffer collects ids and buffe driver names, each followed by a comma; the
                // trailing comma is then cut, so ids 7 and 9 become "7,9".
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffe = new StringBuffer();
                for (int i = 0; i < carDriverBeans.size(); i++) {
                    buffer.append(carDriverBeans.get(i).getTranId())
                            .append(",");
                    buffe.append(carDriverBeans.get(i).getDriverName())
                            .append(",");
                }
                // An empty list leaves both buffers empty, so the trim is skipped, the ids and
                // label become empty strings and the count becomes 0.
                if (buffer.length() > 0) {
                    buffer.replace(buffer.length() - 1, buffer.length(), "");
                }
                if (buffe.length() > 0) {
                    buffe.replace(buffe.length() - 1, buffe.length(), "");
                }
                myCarSize = carDriverBeans.size();
                result = buffer.toString();
                tvCar.setText(buffe.toString());

                // Integer addition runs before string concatenation, so counts 2 and 3 show as
                // "5辆".
                tvIsChooseNum.setText(myCarSize + alwaysSize + "辆");
            }
        });


        RxBus.getDefault().subscribeSticky(this, new RxBus.Callback<ArrayList<IssCarCookChooseBean>>() {
            @Override
            public void onEvent(ArrayList<IssCarCookChooseBean> carCookChooseBean) {
                // The bus matches the raw list class, so the my-vehicle list reaches here too.
                if (!carCookChooseBean.isEmpty() && !((Object) carCookChooseBean.get(0) instanceof IssCarCookChooseBean)) {
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffe = new StringBuffer();
                for (int i = 0; i < carCookChooseBean.size(); i++) {
                    buffer.append(carCookChooseBean.get(i).getTranId())
                            .append(",");
                    buffe.append(carCookChooseBean.get(i).getDriverName())
                            .append(",");
                }
                if (buffer.length() > 0) {
                    buffer.replace(buffer.length() - 1, buffer.length(), "");
                }
                if (buffe.length() > 0) {
                    buffe.replace(buffe.length() - 1, buffe.length(), "");
                }
                // A new list replaces the earlier selection rather than adding to it.
                car = buffer.toString();
                tvCarCookChoose.setText(buffe.toString());
                alwaysSize = carCookChooseBean.size();
                tvIsChooseNum.setText(myCarSize + alwaysSize + "辆");
            }
        });

        btnQueryGo.setOnClickListener(this);
        tvCarCookChoose.setOnClickListener(this);
        tvCar.setOnClickListener(this);
    }

    /**
     * Builds a new picker on each call; area "start" fills the start time and any other value
     * fills the end time.
     */
    private void initTimePicker(String area) {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            if (area.equals("start")) {
                tvStartTime.setText(getTime(date));
                // Kept as epoch milliseconds so the publish button can compare them and convert
                // them to seconds.
                timestart = date.getTime() + "";
            } else {
                tvEndTime.setText(getTime(date));
                timeend = date.getTime() + "";
            }
            // The duration appears only once both times are set, as the interval in minutes
            // between the two displayed texts.
            if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)) {
                tvTimeLong.setText(RxTimeTool.getIntervalTime(tvStartTime.getText().toString()
                        , tvEndTime.getText().toString(), RxConstTool.TimeUnit.MIN) + "");
            }
        }).setTimeSelectChangeListener(date -> {
        }).setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog exists only in dialog mode; its container is stretched full width at the
        // bottom, and the window slides in over a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * The duration calculation reads the text made in this pattern, which uses the device's
     * default time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        // Each time label rebuilds the picker before showing it, so the callback always writes to
        // the side that was tapped.
        switch (v.getId()) {
            case R.id.tvStartTime:
                initTimePicker("start");
                pvTime.show();
                break;
            case R.id.tvEndTime:
                initTimePicker("end");
                pvTime.show();
                break;
            case R.id.btnQueryGo:
                // Checks run in order, and the first failure shows a toast and stops: both prices
                // present, low not above high, both times picked, end not before start, waybill
                // count present. Equal prices or equal times pass.
                if (etLowNum.getText().toString().equals("") || etHighNum.getText().toString().equals("")) {
                    RxToast.info("请输入价格区间");
                    return;
                }
                // A price that is no number, such as a lone ".", is refused like a reversed range.
                try {
                    if (Double.parseDouble(etLowNum.getText().toString()) > Double.parseDouble(etHighNum.getText().toString())) {
                        RxToast.info("无效议价区间");
                        return;
                    }
                } catch (NumberFormatException e) {
                    RxToast.info("无效议价区间");
                    return;
                }
                if (timestart.equals("") || timeend.equals("")) {
                    RxToast.info("请选择时间");
                    return;
                }
                // Times are compared as millisecond values, not as displayed text.
                if ((Long.valueOf(timeend) - Long.valueOf(timestart)) < 0) {
                    RxToast.info("开始时间不能大于结束时间");
                    return;
                }
                // Only emptiness is checked; the count is sent as typed.
                if (tvBillNum.getText().toString().equals("")) {
                    RxToast.info("请输入运单数");
                    return;
                }
                // Prices go out in cents, rounded: 12.5 becomes "1250". Times go out in seconds:
                // 1700000000123 ms becomes "1700000000". The regular-vehicle ids (car) and
                // my-vehicle ids (result) go in separate arguments.
                mPresenter.sendBill(goodsSourceStatus, Math.round(Double.parseDouble(etLowNum.getText().toString()) * 100) + "", data.getOrderPlanId()
                        , "1", tvTimeLong.getText().toString(), car, "", planSerNum, (Long.valueOf(timestart) / 1000) + "", (Long.valueOf(timeend) / 1000) + "", result, tvBillNum.getText().toString(), Math.round(Double.parseDouble(etHighNum.getText().toString()) * 100) + "");
                break;
            case R.id.tvCarCookChoose://常调车辆
                // The regular-vehicle chooser gets the plan serial number under the key planNum,
                // while the my-vehicle chooser gets the carrier id.
                Bundle bundleCook = new Bundle();
                bundleCook.putString("planNum", planSerNum);//计划单ID
                RxActivityTool.skipActivity(context, IssCarCookChooseActivity.class, bundleCook);
                break;
            case R.id.tvCar:        //选择车辆
                Bundle bundle = new Bundle();
                bundle.putInt("carrierId", carrierId);
                RxActivityTool.skipActivity(context, IssCarChooseActivity.class, bundle);
                break;
        }
    }

    @Override
    public void findSucess(CarCookPlanBean result) {
        // Kept for the publish call. The freight is shown divided by 100, so 1250 shows as "12.5",
        // the reverse of the ×100 conversion at publishing.
        this.data = result;
        etPlanMoney.setText(data.getFreightMoney() / 100.0 + "");
        tvLastNum.setText(data.getPlanNum() + "");
        tvCarType.setText(data.getCarType());
        tvCarSize.setText(data.getCarSize());
    }

    @Override
    public void onBackIv() {
        // Runs the base back handling, then closes this screen.
        super.onBackIv();
        finish();
    }

    @Override
    public void sendSucess(String result) {
        // The returned text is not used; success only shows a toast and closes.
        RxToast.info("发布成功");
        finish();
    }

    @Override
    public String getTitleStr() {
        return "发布抢单";
    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }
}
