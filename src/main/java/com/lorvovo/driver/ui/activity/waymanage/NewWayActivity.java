/*
 * A form screen for adding a frequently driven route, where the driver picks a start and an end
 * place, each as province, city and district, from one three-level picker. init asks the presenter
 * for region data, and getSucess turns the list it receives into three index-aligned option lists
 * for the picker. Each pick writes three string fields for start or end and shows the joined text.
 * Save sends all six strings to the presenter only when none is empty, and saveSucess posts an
 * RxBus event and closes the screen.
 */
package com.lorvovo.driver.ui.activity.waymanage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.rxbus.RxBus;
import com.lorvovo.driver.R;
import com.lorvovo.driver.base.BaseActivity;
import com.lorvovo.driver.bean.FindDriverWayByIdBean;
import com.lorvovo.driver.bean.JsonBean;
import com.lorvovo.driver.bean.SaveSucessBean;
import com.lorvovo.driver.ui.presenter.NewWayPresenter;
import com.lorvovo.driver.ui.view.NewWayView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class NewWayActivity extends BaseActivity<NewWayView, NewWayPresenter> implements NewWayView {


    @BindView(R.id.rlStartAddress)
    RelativeLayout rlStartAddress;
    @BindView(R.id.rlEndAddress)
    RelativeLayout rlEndAddress;
    @BindView(R.id.btnSaveWay)
    Button btnSaveWay;
    @BindView(R.id.tvStartAddress)
    TextView tvStartAddress;
    @BindView(R.id.tvEndAddress)
    TextView tvEndAddress;
    private String startS;//起始地省
    private String startC;//起始地市
    private String startQ;//起始地区

    private String endS;//目的地省
    private String endC;//目的地市
    private String endQ;//目的地区

    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    public NewWayPresenter initPresenter() {
        return new NewWayPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_way;
    }

    @Override
    public String getTitleStr() {
        return "常跑路线";
    }

    /**
     * Called by the base class. It requests region data at once and wires three click handlers. A
     * picker opened before getSucess has filled the option lists has nothing to choose, so the
     * fields stay empty.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        mPresenter.getDataAddress();

        rlEndAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView("end");
            }
        });

        rlStartAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView("start");
            }
        });


        // Start is checked before end, so a form with both missing only prompts for the start
        // place. The presenter is called only when all six parts are non-empty.
        btnSaveWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(startS) || TextUtils.isEmpty(startC) || TextUtils.isEmpty(startQ)) {
                    RxToast.info("请选择起始地");
                } else if (TextUtils.isEmpty(endS) || TextUtils.isEmpty(endC) || TextUtils.isEmpty(endQ)) {
                    RxToast.info("请选择目的地");
                } else {
                    mPresenter.saveDirverWay(startS, startC, startQ, endS, endC, endQ);
                }
            }
        });

    }

    /**
     * Builds a new picker on every call. The tag picks which fields the choice fills: "end" fills
     * endS/endC/endQ and tvEndAddress, and any other tag fills the start fields and
     * tvStartAddress.
     */
    private void showPickerView(String tag) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(NewWayActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sheng = "";
                String shi = "";
                String qu = "";
                //返回的分别是三个级别的选中位置
                if (options1Items.size() > 0) {
                    sheng = options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    shi = options2Items.get(options1).get(options2);
                }

                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                    qu = options3Items.get(options1).get(options2).get(options3);
                }

                // The parts are joined with no separator, and the same joined text is shown in the
                // toast and the matching TextView.
                String address = sheng + shi + qu;

                if (tag.equals("end")) {
                    endS = sheng;
                    endC = shi;
                    endQ = qu;
                    tvEndAddress.setText(sheng + shi + qu);
                } else {
                    startS = sheng;
                    startC = shi;
                    startQ = qu;
                    tvStartAddress.setText(sheng + shi + qu);
                }
                Toast.makeText(NewWayActivity.this, address, Toast.LENGTH_SHORT).show();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs the nesting in reverse: options2Items gets one list of city names per province, and
     * options3Items gets one list per province of area lists, one per city. Index i in all three
     * lists then refers to the same province. options1Items becomes the passed list itself, not a
     * copy.
     */
    private void initJsonData(ArrayList<JsonBean> jonbeans) {//解析数据
        options1Items = jonbeans;

        for (int i = 0; i < jonbeans.size(); i++) {                     //遍历省份
            ArrayList<String> cityList = new ArrayList<>();            //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();    //该省的所有地区列表（第三级）

            for (int c = 0; c < jonbeans.get(i).getCityList().size(); c++) {         //遍历该省份的所有城市
                String cityName = jonbeans.get(i).getCityList().get(c).getName();
                cityList.add(cityName);                                        //添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();               //该城市的所有地区列表

                city_AreaList.addAll(jonbeans.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void initEventAndData() {

    }


    /**
     * Collects every list passed to getSucess, so initJsonData always gets the whole list received
     * so far.
     */
    private ArrayList<JsonBean> jsonBean = new ArrayList<>();

    @Override
    public void getSucess(List<JsonBean> list) {
        jsonBean.addAll(list);
        initJsonData(jsonBean);

    }

    /**
     * Posts a SaveSucessBean to any RxBus subscribers before closing this screen.
     */
    @Override
    public void saveSucess(String s) {
        RxBus.getDefault().post(new SaveSucessBean());
        finish();
    }

    @Override
    public void finSucess(FindDriverWayByIdBean bean) {

    }
}
