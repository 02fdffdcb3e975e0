/*
 * Collects a merchant's service-application form and submits it in two network steps. initView
 * wires every clickable view and every picker button to the single onClick switch, and it builds
 * the website-node, delivery-time, referrer-note and agreement popups. initNetData requests the
 * province-city-county tree, and the reply builds the area picker. Committing an area stores the
 * three area codes, clears street state through reset and requests that county's streets; that
 * reply builds the street-and-road picker. Submitting checks the fields in order and asks
 * checkMobile about the phone number, then calls reg either directly or after a confirmation
 * dialog. reg reads the area, street and road code fields the pickers left behind and, on success,
 * hides the form and shows the result layout.
 */
package com.brisarex.gss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.AreaBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.StreetBean;
import crm.guss.com.netcenter.Bean.WebiteNodeBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * One onClick switch serves both the form's own views and the cancel and confirm buttons inflated
 * inside the popups, because each popup builder registers this activity as their listener.
 */
public class RegistServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView                                 protocol;
    /**
     * The province, city and county codes are written only by the area picker's confirm button and
     * are sent unchanged by reg. They stay null until that button has been pressed once.
     */
    private String                                   selectProvinceCode; //省code
    private String                                   selectCityCode;     //市code
    private String                                   selectCountyCode;   //区县code
    /**
     * Street and road codes are written by the street picker's confirm button. reset clears them
     * to empty strings whenever a new area is committed, so a later submission never carries a
     * street from an earlier county.
     */
    private String                                   selectStreetCode;   //街道code
    private String                                   selectRoadCode;     //道路code
    private EditText                                 firmName;
    private EditText                                 linkTel;
    private EditText                                 linkMan;
    private EditText                                 address;
    //------------------------------------------------地域选择控件-----------------------------------------
    private TextView                                 text_regsiter_cancel;
    private TextView                                 text_regsiter_ok;
    private TextView                                 text_deliveryTime_cancel;
    private TextView                                 text_deliveryTime_commit;
    /**
     * pop_select_web, pop_select_deliveryTime and pop are built during initView.
     * pop_select_province is built only after the province reply succeeds, and pop_select_street
     * is built anew on each street reply that contains streets.
     */
    private PopupWindow                              pop_select_web;
    private PopupWindow                              pop_select_deliveryTime;
    private PopupWindow                              pop_select_province;
    private PopupWindow                              pop_select_street;
    private PopupWindow                              pop;
    //------------------------------------------------地域选择控件-----------------------------------------
    private WheelView                                wheel_register; //选择网点的那个控件
    /**
     * Indexed by wheel_register's current item, so its order is the order shown in the wheel.
     */
    private List<WebiteNodeBean>                     webiteNodeBeans;
    private WheelView                                wheel_deliveryTime; //选择配送时间的那个控件
    private WheelView                                wheel_left;
    private WheelView                                wheel_middle;
    private WheelView                                wheel_right;
    private WheelView                                wheel_street;
    private WheelView                                wheel_road;

    private TextView                                 text_select_area;//选择的常驻地区
    private TextView                                 text_select_area_cancel;
    private TextView                                 text_select_area_commit;
    private TextView                                 text_select_websiteName;
    private TextView                                 text_street_cancel;
    private TextView                                 text_street_commit;

    private TextView                                 deliveryTime;
    private TextView                                 text_select_node;
    private EditText                                 description;
    private TextView                                 tv_referrerId; //引荐人工号
    private TextView                                 tv_referrer; //引荐人姓名
    private ImageView                                iv_refer_desc; //引荐人说明
    // 结果页
    private LinearLayout                             layout_result;
    // 提交数据
    private LinearLayout                             layout_register;
    /**
     * Filled by getProvinces on success. The two maps let each wheel listener turn a selected
     * province or city back into its child list without searching.
     */
    private List<AreaBean.DataEntity>                mCitylist;
    private HashMap<AreaBean.DataEntity, List<AreaBean.DataEntity.CitiesEntity>>                    mProvince2shi;
    private HashMap<AreaBean.DataEntity.CitiesEntity, List<AreaBean.DataEntity.CitiesEntity.CountyEntity>> mShi2qu; //区县

    private TextView                                                                                tv_service_tel_time; //服务时间
    private TextView                                                                                call;
    private Button                                                                                  btn_submit;
    /**
     * County code of the last committed area, empty until the first commit. It gates the street
     * picker and lets initStreet discard replies for a county that is no longer selected.
     */
    private String     selectedArea         = "";
    /**
     * Filled only by initStreet's success path after reset has emptied it, so once the load flag
     * is set it holds the streets of selectedArea.
     */
    private List<StreetBean.DataEntity>  mStreetList          = new ArrayList<>();//街道集合
    /**
     * Maps each street object to its road list for the road wheel. reset does not clear it, but
     * every lookup uses a street taken from the current mStreetList.
     */
    private Map<StreetBean.DataEntity, List<StreetBean.DataEntity.RoadListEntity>> mRoadMap = new HashMap<>();
    private PopupWindow                reffer_pop;
    private TextView                   reffer_broadcast_content;
    private TextView                   reffer_broadcast_title;
    private TextView                   reffer_platform;
    private ImageView reffer_iv_delete;
    /**
     * Set by initStreetWheelView: false when the reply held no streets, true when it built the
     * street picker.
     */
    private boolean isHaveStreet;//选中的区县是否有街道
    /**
     * False from reset until a matching street reply succeeds. Both the street picker and
     * submission wait on it.
     */
    private boolean isLoadStreetJsonFinished;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_regist_service;
    }

    @Override
    protected void initView() {

        setTitle("申请服务");
        setBackAndLeftTitle("返回")
                .setOnClickListener(v -> finish());
        // The action view and the protocol text both call getProtocol, so either one opens the
        // agreement popup once the text arrives.
        setActionView("合作协议")
                .setOnClickListener(v -> getProtocol());

        layout_register = (LinearLayout) findViewById(R.id.layout_register);
        firmName = (EditText) findViewById(R.id.firmName);
        linkTel = (EditText) findViewById(R.id.linkTel);
        linkMan = (EditText) findViewById(R.id.linkMan);
        text_select_area = (TextView) findViewById(R.id.text_select_area);
        text_select_websiteName = (TextView) findViewById(R.id.text_select_websiteName);
        address = (EditText) findViewById(R.id.address);
        deliveryTime = (TextView) findViewById(R.id.deliveryTime);

        text_select_node = (TextView) findViewById(R.id.text_select_node);
        tv_referrerId = (TextView) findViewById(R.id.text_refer_id);
        iv_refer_desc = (ImageView) findViewById(R.id.iv_refer_desc);
        tv_referrer = (TextView) findViewById(R.id.text_referer);

        description = (EditText) findViewById(R.id.description);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        protocol = (TextView) findViewById(R.id.protocol);

        layout_result = (LinearLayout) findViewById(R.id.layout_result);

        tv_service_tel_time = (TextView) findViewById(R.id.tv_service_tel_time);
        call = (TextView) findViewById(R.id.call);

        text_select_area.setOnClickListener(this);
        text_select_websiteName.setOnClickListener(this);
        text_select_node.setOnClickListener(this);
        deliveryTime.setOnClickListener(this);
        iv_refer_desc.setOnClickListener(this);
        call.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        protocol.setOnClickListener(this);

        // These four builders must run here, before any tap, because onClick shows and dismisses
        // their popups directly. Only the area and street pickers are built later, from network
        // replies.
        initPop();
        initDeliveryTimeWheelView();
        initAndShowRefererDescPop();
        initAndShowProtocolPop();

        // Service hours come from preferences; the call dialog reads the same key again each time
        // it is shown.
        tv_service_tel_time.setText("服务时间：" + SharedPreferencesUtils.getStringValue(SpCode.service_tel_time));

    }

    @Override
    protected void initNetData() {

        // The area picker cannot be built until this reply arrives. A tap on the area field before
        // then is handled in onClick.
        getProvinces();

    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {

        // The cases cover both form views and popup buttons. The validation cases return early
        // after a toast instead of breaking.
        switch (v.getId()) {
            /**
             *地区选择－－－网点的控件
             */
            case R.id.text_regsiter_cancel:

                if (pop_select_web.isShowing()) {
                    pop_select_web.dismiss();
                }

                break;

            case R.id.text_regsiter_ok:

                if (pop_select_web.isShowing()) {
                    pop_select_web.dismiss();
                }
                // The label comes from the wheel's current index into webiteNodeBeans. The scroll
                // listener in initPop already updates it, so confirming matters mainly when the
                // wheel was never scrolled, where it sets the first node's name.
                text_select_node.setText(webiteNodeBeans.get(wheel_register.getCurrentItem()).getWebsiteName());

                break;
            /**
             * 配送时间选择
             */
            case R.id.text_deliverytime_cancel:

                if (pop_select_deliveryTime.isShowing()) {
                    pop_select_deliveryTime.dismiss();
                }

                break;

            case R.id.text_deliverytime_commit:

                if (pop_select_deliveryTime.isShowing()) {
                    pop_select_deliveryTime.dismiss();
                }

                // The current index picks a slot from deliveryTimes; with item 3 selected the
                // label becomes "07:30-08:00". This also covers the unscrolled case, where the
                // scroll listener never fired.
                deliveryTime.setText(deliveryTimes[wheel_deliveryTime.getCurrentItem()]);

                break;

            /**
             * 选择常驻地区
             */
            case R.id.text_select_area:
                DisplayUtils.hintKeyBoard(this);

                // pop_select_province stays null until the province request succeeds, because only
                // getProvinces' success path builds it. A tap before then requests the provinces again.
                if (pop_select_province != null && !pop_select_province.isShowing()) {
                    pop_select_province.showAtLocation(layout_register, Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(this, (float) 0.4);
                } else if (pop_select_province == null) {
                    getProvinces();
                }
                break;


            case R.id.text_select_area_cancel:
                // Cancel buttons sit inside their popup, so the popup exists whenever they can be
                // tapped. Cancelling leaves earlier selections untouched.
                if (pop_select_province.isShowing()) {
                    pop_select_province.dismiss();
                }
                break;

            case R.id.text_select_area_commit:

                // The three wheel indices are resolved as a chain. The province index selects from
                // mCitylist, mProvince2shi gives that province's city list, the city index selects
                // from it, and mShi2qu gives the county list. With wheels at 2, 0 and 3, this
                // picks the third province, its first city and that city's fourth county.
                AreaBean.DataEntity province = mCitylist.get(wheel_left.getCurrentItem());
                selectProvinceCode = province.getCode();

                List<AreaBean.DataEntity.CitiesEntity> cities = mProvince2shi.get(province);
                int currentItem = wheel_middle.getCurrentItem();
                AreaBean.DataEntity.CitiesEntity city = cities.get(currentItem);
                selectCityCode = city.getCode();
                List<AreaBean.DataEntity.CitiesEntity.CountyEntity> counties = mShi2qu.get(city);
                AreaBean.DataEntity.CitiesEntity.CountyEntity countyEntity = counties.get(wheel_right.getCurrentItem());
                selectCountyCode = countyEntity.getCode();
                // Names are joined without separators. The submit check later reads this label to
                // decide whether an area was chosen.
                String text = province.getName() + city.getName() + countyEntity.getName();
                text_select_area.setText(text);
                if (pop_select_province.isShowing()) {
                    pop_select_province.dismiss();
                }

                //加载街道
                selectedArea = countyEntity.getCode();
                // reset must run before initStreet. That way the old county's streets and codes
                // are gone, and the load flag is false while the new request is in flight.
                reset();
                initStreet(selectedArea);

                break;

            /**
             * 选择所属网点
             */
            case R.id.text_select_node:
                DisplayUtils.hintKeyBoard(this);
                if (!pop_select_web.isShowing()) {
                    pop_select_web.showAtLocation(layout_register, Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(this, (float) 0.4);
                }


                break;

            case R.id.text_select_websiteName:

                // The three guards run in order: an area must be committed, its reply must have
                // contained streets, and that reply must have arrived. Only then does
                // pop_select_street exist for this county.
                if (TextUtils.isEmpty(selectedArea)) {
                    showToast("请先选择省市区！");
                    return;
                }
                if (!isHaveStreet) {
                    showToast("当前地区没有街道信息");
                    return;
                }
                if (!isLoadStreetJsonFinished) {//当前地区还没加载街道数据
                    showToast("请稍等，正在获取市场列表！");
                    return;
                }
                DisplayUtils.hintKeyBoard(this);
                if (!pop_select_street.isShowing()) {
                    pop_select_street.showAtLocation(layout_register, Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(this, (float) 0.4);
                }
                break;
            /**
             * 配送时间
             */
            case R.id.deliveryTime:
                if (!pop_select_deliveryTime.isShowing()) {
                    DisplayUtils.hintKeyBoard(this);
                    pop_select_deliveryTime.showAtLocation(layout_register, Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(this, (float) 0.4);
                }

                break;

            //引荐人说明
            case R.id.iv_refer_desc:
                getReferer();
                break;
            /**
             * 提交数据
             */
            case R.id.btn_submit:

                // Each check shows a toast and returns on the first failure, so fields are checked
                // top to bottom and only one message appears per tap.
                String name = firmName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("店铺名称不能为空");
                    return;
                }

                String mobile = linkTel.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("电话不能为空");
                    return;
                }

                // After trimming, the number must start with 1 and be exactly 11 characters long.
                // "13800000000" passes, while "1380000000" fails the length check.
                if (!mobile.substring(0, 1).equals("1")) {
                    showToast("电话格式不正确");
                    return;
                }
                if (mobile.length() != 11) {
                    showToast("请正确输入手机号");
                    return;
                }

                String linkman = linkMan.getText().toString().trim();
                if (TextUtils.isEmpty(linkman)) {
                    showToast("联系人不能为空");
                    return;
                }

                String areaText = text_select_area.getText().toString().trim();
                // Stops submission only when the area label is empty, which is the case until the
                // area picker's confirm button has been pressed.
                if (TextUtils.isEmpty(areaText) && areaText.length() == 0) {
                    showToast("请选择所属地区");
                    return;
                }
                String streetText = text_select_websiteName.getText().toString().trim();
                // This applies even to counties with no streets, because the flag turns true on
                // any successful reply. After a failed street request, the user must commit the
                // area again to retry.
                if (!isLoadStreetJsonFinished) {
                    showToast("请稍等，正在获取市场列表！");
                    return;
                }
                // A successful reply with zero streets leaves isHaveStreet false and the load flag
                // true, so submission then goes ahead without street or road codes.
                if (isHaveStreet) {//街道有数据
                    if (TextUtils.isEmpty(streetText) && streetText.length() == 0) {
                        showToast("请选择街道");
                        return;
                    }
                }

                String adder = address.getText().toString().trim();
                if (TextUtils.isEmpty(adder)) {
                    showToast("地址不能为空");
                    return;
                }

                String deliverytime = deliveryTime.getText().toString().trim();
                if (TextUtils.isEmpty(deliverytime)) {
                    showToast("请选择配送时间");
                    return;
                }
                // The description and both referrer fields are optional and may be sent empty.
                String desc = description.getText().toString().trim();

                String referrer_id = tv_referrerId.getText().toString().trim();
                String referrer = tv_referrer.getText().toString().trim();
                // Nothing is registered here. checkMobile first asks the server about the number
                // and then decides whether to call reg.
                checkMobile(name, mobile, linkman, adder, desc, deliverytime, referrer_id, referrer);
                break;

            // 合作协议
            case R.id.protocol:
                getProtocol();
                break;
            case R.id.call:
                // Shows a confirmation with the service hours; only the positive button leaves the
                // app.
                String content = "服务时间：" + SharedPreferencesUtils.getStringValue(SpCode.service_tel_time) + "\n";
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage(content + "确定拨打电话：400-000-0000吗？")
                        .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton("呼叫", (dialogInterface, i) -> {
                            // ACTION_DIAL opens the dialer with the number filled in and needs no
                            // call permission; the user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialogInterface.dismiss();
                        })
                        .show();
                break;
            // 街道
            case R.id.text_street_cancel:
                if (pop_select_street.isShowing()) {
                    pop_select_street.dismiss();
                }
                break;
            case R.id.text_street_commit:
                //选择街道和道路
                if (pop_select_street.isShowing()) {
                    pop_select_street.dismiss();
                }

                //设置街道道路名称和code
                String selectStreet = mStreetList.get(wheel_street.getCurrentItem()).getName();
                List<StreetBean.DataEntity.RoadListEntity> roads = mRoadMap.get(mStreetList.get(wheel_street.getCurrentItem()));
                // Logs the selected road index only; it has no effect on the selection.
                Log.e("dddd", "街道选择" + wheel_road.getCurrentItem());
                StreetBean.DataEntity.RoadListEntity roadListEntity = roads.get(wheel_road.getCurrentItem());
                String selectRoad = roadListEntity.getName();
                // Street and road names are joined without a separator. The submit check only
                // tests that this label is non-empty.
                text_select_websiteName.setText(selectStreet + selectRoad);

                selectStreetCode = mStreetList.get(wheel_street.getCurrentItem()).getCode();
                // These two codes are what reg sends; the label above is for display only.
                selectRoadCode = roadListEntity.getCode();

                break;
        }


    }

    /**
     * Shown when checkMobile reports that the number was registered before and then cancelled.
     * Cancel does nothing, and confirm passes the already validated values unchanged to reg.
     * Touching outside does not close the dialog.
     */
    private void registerAgainNotice(String name, String mobile, String linkman, String adder, String desc, String deliverytime, String referrer_id, String referrer) {

        new com.brisarex.gss.widget.AlertDialog(this)
                .builder()
                .setCanceledOnTouchOutside(false)
                .setTitle("确定重新注册吗？")
                .setMsg("当前手机号以前注册过果速送APP，并且已经完成注销。")
                .setNegativeButton("取消", R.color.gray, null)
                .setPositiveButton("确定", R.color.main_color, view -> {

                    reg(name, mobile, linkman, adder, desc, deliverytime, referrer_id, referrer);
                })
                .show();

    }

    /**
     * Builds the website-node picker once. Its adapter is bound to whatever list
     * MyApplication.webiteNodeBeans holds at this moment.
     */
    private void initPop() {
        // Copies the reference only. If the static field is later pointed at another list, this
        // field and the adapter keep the old one.
        webiteNodeBeans = MyApplication.webiteNodeBeans;


        //选择网点
        View wheel_view1 = LayoutInflater.from(this).inflate(R.layout.pop_select_regsiter, null);
        pop_select_web = new PopupWindow(wheel_view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_web.setFocusable(true);
        pop_select_web.setBackgroundDrawable(new BitmapDrawable());
        pop_select_web.setOutsideTouchable(false);
        pop_select_web.setAnimationStyle(R.style.popopwindows_in_out);
        wheel_register = (WheelView) wheel_view1.findViewById(R.id.wheel_register);
        text_regsiter_cancel = (TextView) wheel_view1.findViewById(R.id.text_regsiter_cancel);
        text_regsiter_ok = (TextView) wheel_view1.findViewById(R.id.text_regsiter_ok);
        text_regsiter_cancel.setOnClickListener(this);
        text_regsiter_ok.setOnClickListener(this);
        // Non-cyclic wheels stop at the first and last entries instead of wrapping around.
        wheel_register.setCyclic(false);

        wheel_register.setVisibleItems(5);

        wheel_register.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_register.setWheelForeground(R.drawable.wheel_val_person_date);
        wheelAdapter wheelAdapter = new wheelAdapter(this, webiteNodeBeans);
        wheel_register.setViewAdapter(wheelAdapter);
        // Each popup's dismiss listener restores full window alpha, undoing the 0.4 dim that
        // onClick applies when showing it. This covers cancel, confirm and back presses alike.
        pop_select_web.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(RegistServiceActivity.this, (float) 1);
            }
        });
        // The node label follows the wheel while it scrolls, so it already shows the scrolled-to
        // node even if the popup is then cancelled.
        wheel_register.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                text_select_node.setText(webiteNodeBeans.get(wheel_register.getCurrentItem()).getWebsiteName());

            }
        });

    }

    /**
     * Called only from getProvinces after mCitylist and both maps are filled. It reads the first
     * province and that province's first city, so it needs a non-empty tree.
     */
    private void initProvinceAndShiPop() {

        //选择省市区
        View wheel_view1 = LayoutInflater.from(this).inflate(R.layout.pop_select_province_register, null);
        pop_select_province = new PopupWindow(wheel_view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_province.setFocusable(true);
        pop_select_province.setBackgroundDrawable(new BitmapDrawable());
        pop_select_province.setOutsideTouchable(false);
        pop_select_province.setAnimationStyle(R.style.popopwindows_in_out);


        wheel_left = (WheelView) wheel_view1.findViewById(R.id.wheel_left);
        wheel_middle = (WheelView) wheel_view1.findViewById(R.id.wheel_middle);
        wheel_right = (WheelView) wheel_view1.findViewById(R.id.wheel_right);
        text_select_area_cancel = (TextView) wheel_view1.findViewById(R.id.text_select_area_cancel);
        text_select_area_commit = (TextView) wheel_view1.findViewById(R.id.text_select_area_commit);
        text_select_area_cancel.setOnClickListener(this);
        text_select_area_commit.setOnClickListener(this);


        pop_select_province.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(RegistServiceActivity.this, (float) 1);
            }
        });
        wheel_left.setCyclic(false);
        wheel_right.setCyclic(false);
        wheel_middle.setCyclic(false);
        // The left wheel shows as many rows as there are provinces.
        wheel_left.setVisibleItems(mCitylist.size());
        wheel_right.setVisibleItems(15);
        wheel_middle.setVisibleItems(15);
        wheel_left.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_right.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_middle.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_left.setWheelForeground(R.drawable.wheel_val_person_date);
        wheel_right.setWheelForeground(R.drawable.wheel_val_person_date);
        wheel_middle.setWheelForeground(R.drawable.wheel_val_person_date);
        LeftWheelAdapter leftWheelAdapter = new LeftWheelAdapter(this, mCitylist);
        // The starting middle and right adapters show the first province's cities and that city's
        // counties, matching the wheels' default index of 0.
        MiddleWheelAdapter middleWheelAdapter = new MiddleWheelAdapter(this, mProvince2shi.get(mCitylist.get(0)));
        RightWheelAdapter rightWheelAdapter = new RightWheelAdapter(this, mShi2qu.get(mProvince2shi.get(mCitylist.get(0)).get(0)));
        wheel_left.setViewAdapter(leftWheelAdapter);
        wheel_middle.setViewAdapter(middleWheelAdapter);
        wheel_right.setViewAdapter(rightWheelAdapter);
        // Changing the province replaces the city adapter and forces the city wheel to 0. It then
        // loads that first city's counties into the right wheel and resets it to 0, so the three
        // wheels never point at a stale combination.
        wheel_left.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                AreaBean.DataEntity province = mCitylist.get(wheel_left.getCurrentItem());
                Log.e("xxxxx1", province.getName());
                wheel_middle.setViewAdapter(new MiddleWheelAdapter(RegistServiceActivity.this, mProvince2shi.get(province)));
                wheel_middle.setCurrentItem(0);
                // After setCurrentItem(0) this index is 0, so shi is always the new province's
                // first city.
                int index = wheel_middle.getCurrentItem();
                Log.e("xxxxx2", index + "");
                List<AreaBean.DataEntity.CitiesEntity> cities = mProvince2shi.get(province);
                AreaBean.DataEntity.CitiesEntity shi = cities.get(index);
                Log.e("xxxx3", shi.getName());
                wheel_right.setViewAdapter(new RightWheelAdapter(RegistServiceActivity.this, mShi2qu.get(shi)));
                wheel_right.setCurrentItem(0);
            }
        });
        // Changing the city only rebuilds the county wheel. The province is re-read from
        // wheel_left because the listener is not given it.
        wheel_middle.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                List<AreaBean.DataEntity.CitiesEntity> citylist = mProvince2shi.get(mCitylist.get(wheel_left.getCurrentItem()));
                int wheelScrolling_cityposition = wheel_middle.getCurrentItem();
                AreaBean.DataEntity.CitiesEntity cityBean = citylist.get(wheelScrolling_cityposition);
                Log.e("xxxx4", "" + cityBean.getName());
                Log.e("xxxx6666", "=====" + mShi2qu.containsKey(cityBean));
                List<AreaBean.DataEntity.CitiesEntity.CountyEntity> counties = mShi2qu.get(cityBean);
                Log.e("xxxx5", "" + counties.get(0).getName());
                Log.e("xxxx", "========================");
                // Logs every county name of the chosen city; this has no effect on the wheels.
                for (int i = 0; i < counties.size(); i++) {
                    Log.e("xxxx7", "" + counties.get(i).getName());
                }
                Log.e("xxxx", "========================");
                wheel_right.setViewAdapter(new RightWheelAdapter(RegistServiceActivity.this, mShi2qu.get(cityBean)));
                wheel_right.setCurrentItem(0);

            }
        });

    }

    /**
     * Runs only from initStreet's success path, after mStreetList holds the new county's streets.
     */
    private void initStreetWheelView() {

        // With no streets, no popup is built and isHaveStreet is false. This makes the street
        // field refuse to open and lets submission skip the street.
        if (mStreetList == null || mStreetList.size() == 0) {//当前地区没有街道信息
            isHaveStreet = false;
            showToast("当前地区没有街道信息");
            return;
        }
        isHaveStreet = true;
        View wheel_view1 = LayoutInflater.from(this).inflate(R.layout.pop_select_street, null);
        // A new popup is built for every successful street reply that contains streets, replacing
        // the previous county's popup and wheels.
        pop_select_street = new PopupWindow(wheel_view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_street.setFocusable(true);
        pop_select_street.setBackgroundDrawable(new BitmapDrawable());
        pop_select_street.setOutsideTouchable(false);
        pop_select_street.setAnimationStyle(R.style.popopwindows_in_out);
        //街道
        wheel_street = (WheelView) wheel_view1.findViewById(R.id.wheel_street);
        //道路
        wheel_road = (WheelView) wheel_view1.findViewById(R.id.wheel_road);
        text_street_cancel = (TextView) wheel_view1.findViewById(R.id.text_street_cancel);
        text_street_commit = (TextView) wheel_view1.findViewById(R.id.text_street_commit);
        text_street_cancel.setOnClickListener(this);
        text_street_commit.setOnClickListener(this);
        wheel_street.setCyclic(false);

        wheel_street.setVisibleItems(5);

        wheel_street.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_street.setWheelForeground(R.drawable.wheel_val_person_date);

        wheel_road.setCyclic(false);
        wheel_road.setVisibleItems(5);
        wheel_road.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_road.setWheelForeground(R.drawable.wheel_val_person_date);


        StreetAdapter streetAdapter = new StreetAdapter(this, mStreetList);
        wheel_street.setViewAdapter(streetAdapter);
        // The road wheel starts on the first street's roads, matching the street wheel's default
        // index of 0.
        RoadAdapter roadAdapter = new RoadAdapter(this, mRoadMap.get(mStreetList.get(0)));
        wheel_road.setViewAdapter(roadAdapter);

        pop_select_street.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(RegistServiceActivity.this, (float) 1);
            }
        });
        // Scrolling streets swaps the road adapter and resets the road wheel to 0, so the road
        // index stays valid for the new list.
        wheel_street.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                StreetBean.DataEntity streetEntity = mStreetList.get(wheel_street.getCurrentItem());
                List<StreetBean.DataEntity.RoadListEntity> roads = mRoadMap.get(streetEntity);
                wheel_road.setViewAdapter(new RoadAdapter(RegistServiceActivity.this, roads));
                wheel_road.setCurrentItem(0);


            }
        });


    }

    /**
     * Province wheel adapter: each row shows the entity's name and the row count is the list size.
     * A new adapter is created whenever the shown list changes, rather than mutating this one.
     */
    class LeftWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity> cities;

        protected LeftWheelAdapter(Context context, List<AreaBean.DataEntity> cities) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.cities = cities;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }

        /**
         * Delegates unchanged. AbstractWheelTextAdapter inflates item_wheel_view and places
         * getItemText into text_wheel_view, as set in the constructor.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * City wheel adapter, rebuilt by the province listener with the selected province's city list.
     */
    class MiddleWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity.CitiesEntity> cities;

        protected MiddleWheelAdapter(Context context, List<AreaBean.DataEntity.CitiesEntity> cities) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.cities = cities;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * County wheel adapter; despite the field name, the list holds counties.
     */
    class RightWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity.CitiesEntity.CountyEntity> cities;

        protected RightWheelAdapter(Context context, List<AreaBean.DataEntity.CitiesEntity.CountyEntity> cities) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.cities = cities;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Delivery-time adapter backed by the fixed slot array; the row index equals the array index.
     */
    class DeliveryTimeAdapter extends AbstractWheelTextAdapter {
        String[] times;

        protected DeliveryTimeAdapter(Context context, String[] times) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.times = times;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return times[index];
        }

        @Override
        public int getItemsCount() {
            return times.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Website-node adapter that shows each node's website name.
     */
    private class wheelAdapter extends AbstractWheelTextAdapter {

        private List<WebiteNodeBean> webiteNodeList;

        protected wheelAdapter(Context context, List<WebiteNodeBean> webiteNodeList) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.webiteNodeList = webiteNodeList;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {

            return webiteNodeList.get(index).getWebsiteName();
        }

        @Override
        public int getItemsCount() {
            return webiteNodeList.size();
        }
    }

    /**
     * Street adapter; despite the field name, it holds the current county's streets.
     */
    private class StreetAdapter extends AbstractWheelTextAdapter {

        private List<StreetBean.DataEntity> webiteNodeList;

        protected StreetAdapter(Context context, List<StreetBean.DataEntity> webiteNodeList) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.webiteNodeList = webiteNodeList;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {

            return webiteNodeList.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return webiteNodeList.size();
        }
    }

    /**
     * Road adapter for one street's road list, replaced whenever the street wheel moves.
     */
    private class RoadAdapter extends AbstractWheelTextAdapter {

        private List<StreetBean.DataEntity.RoadListEntity> webiteNodeList;

        protected RoadAdapter(Context context, List<StreetBean.DataEntity.RoadListEntity> webiteNodeList) {
            super(context, R.layout.item_wheel_view, NO_RESOURCE);
            this.webiteNodeList = webiteNodeList;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int index) {

            return webiteNodeList.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return webiteNodeList.size();
        }
    }

    /**
     * Clears street state for a newly committed area. Clearing the list in place keeps the same
     * list object that initStreet appends into.
     */
    public void reset() {
        if (mStreetList != null && mStreetList.size() != 0) {
            mStreetList.clear();
        }
        // Blocks the street picker and submission until the next matching street reply sets the
        // flag again.
        isLoadStreetJsonFinished = false;
        text_select_websiteName.setText("");
        selectStreetCode = "";
        selectRoadCode = "";
    }

    /**
     * Twelve half-hour slots from 06:00 to 12:00. Wheel index 0 is "06:00-06:30" and index 11 is
     * "11:30-12:00".
     */
    private final String[] deliveryTimes = {"06:00-06:30", "06:30-07:00", "07:00-07:30", "07:30-08:00",
            "08:00-08:30", "08:30-09:00", "09:00-09:30", "09:30-10:00", "10:00-10:30", "10:30-11:00",
            "11:00-11:30", "11:30-12:00"};

    private DeliveryTimeAdapter deliveryTimeAdapter;

    /**
     * Builds the delivery-time picker once; the wheel index maps directly into deliveryTimes.
     */
    private void initDeliveryTimeWheelView() {
        //选择配送时间
        View wheel_view1 = LayoutInflater.from(this).inflate(R.layout.pop_select_deliverytime, null);
        pop_select_deliveryTime = new PopupWindow(wheel_view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_deliveryTime.setFocusable(true);
        pop_select_deliveryTime.setBackgroundDrawable(new BitmapDrawable());
        pop_select_deliveryTime.setOutsideTouchable(false);
        pop_select_deliveryTime.setAnimationStyle(R.style.popopwindows_in_out);
        text_deliveryTime_cancel = (TextView) wheel_view1.findViewById(R.id.text_deliverytime_cancel);
        text_deliveryTime_commit = (TextView) wheel_view1.findViewById(R.id.text_deliverytime_commit);
        text_deliveryTime_cancel.setOnClickListener(this);
        text_deliveryTime_commit.setOnClickListener(this);
        wheel_deliveryTime = (WheelView) wheel_view1.findViewById(R.id.wheel_deliverytime);
        wheel_deliveryTime.setCyclic(false);

        wheel_deliveryTime.setVisibleItems(5);

        wheel_deliveryTime.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_deliveryTime.setWheelForeground(R.drawable.wheel_val_person_date);
        deliveryTimeAdapter = new DeliveryTimeAdapter(this, deliveryTimes);
        wheel_deliveryTime.setViewAdapter(deliveryTimeAdapter);
        pop_select_deliveryTime.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(RegistServiceActivity.this, (float) 1);
            }
        });
        // As with the node wheel, the label updates while scrolling, before the confirm button is
        // pressed.
        wheel_deliveryTime.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                deliveryTime.setText(deliveryTimes[wheel_deliveryTime.getCurrentItem()]);
            }
        });
    }

    /**
     * 引荐人说明
     */
    private void initAndShowRefererDescPop() {
        // Despite the method name, this only builds the full-screen referrer-note popup.
        // getReferer fills its title and content and shows it after a successful reply.
        View view = View.inflate(RegistServiceActivity.this, R.layout.broadcast_view_refer, null);
        FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
        reffer_iv_delete = (ImageView) view.findViewById(R.id.diss);
        reffer_broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        reffer_broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);
        reffer_platform = (TextView) view.findViewById(R.id.platform);
        reffer_pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reffer_pop.setFocusable(true);
        reffer_pop.setTouchable(true);
        reffer_pop.setOutsideTouchable(true);
        reffer_iv_delete.setOnClickListener(v -> {
            if (reffer_pop != null && reffer_pop.isShowing()) {
                reffer_pop.dismiss();
            }
        });

        // Taps on the container and on the close icon both dismiss the popup.
        container.setOnClickListener(v -> {
            Log.e("点击了", "点击了");
            if (reffer_pop != null && reffer_pop.isShowing()) {
                reffer_pop.dismiss();
            }
        });
    }

    /**
     * Requests the province tree from initNetData, and again from an area tap while
     * pop_select_province is still null. The Fail and Complete callbacks do nothing, so a failed
     * request leaves the popup null and the next area tap retries.
     */
    private void getProvinces() {
        String Method = "get_pcc";
        String appVersion = DeviceUtils.getVersionName(this);
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetProvinces(Method, appVersion), new Response() {
            @Override
            public void OK(Object Result) {
                AreaBean bean = (AreaBean) Result;
                // This and every other request in this class treat only status code "100000" as
                // success. Any other code shows the server's status text.
                if (bean.getStatusCode().equals("100000")) {
                    mCitylist = bean.getData();
                    mProvince2shi = new HashMap<>();
                    mShi2qu = new HashMap<>();
                    // Each province maps to its city list and each city to its county list. Later
                    // lookups pass back these same instances, taken from mCitylist and the city
                    // lists.
                    for (AreaBean.DataEntity province : mCitylist) {
                        List<AreaBean.DataEntity.CitiesEntity> shiList = province.getCities();
                        mProvince2shi.put(province, shiList);
                        for (AreaBean.DataEntity.CitiesEntity shi : shiList) {
                            List<AreaBean.DataEntity.CitiesEntity.CountyEntity> quList = shi.getCities();
                            mShi2qu.put(shi, quList);
                        }
                    }

                    // The picker is rebuilt from scratch on every successful reply, replacing any
                    // earlier popup.
                    initProvinceAndShiPop();

                } else {
                    showToast(bean.getStatusStr());
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    /**
     * Loads the streets and their roads for one county code; called from the area confirm button
     * after reset.
     */
    private void initStreet(String areaCode) {
        String method = "get_street";

        String appVersion = DeviceUtils.getVersionName(this);
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetStreet(method, areaCode, appVersion), new Response() {
            @Override
            public void OK(Object Result) {
                // Drops replies for a county that is no longer selected. If the user commits
                // county A and then county B before A's reply arrives, A's reply sees selectedArea
                // equal to B and returns without touching the list.
                if (!areaCode.equals(selectedArea)) {
                    return;
                }
                StreetBean bean = (StreetBean) Result;
                if (bean.getStatusCode().equals("100000")) {
                    // Appends into the list that reset has just emptied; the street adapter is
                    // then built on this same list object.
                    mStreetList.addAll(bean.getData());
                    for (StreetBean.DataEntity street : mStreetList) {
                        List<StreetBean.DataEntity.RoadListEntity> roadListEntities = street.getRoadList();
                        mRoadMap.put(street, roadListEntities);
                    }

                    // The picker is built before the flag turns true. A reply with zero streets
                    // still ends with the flag true and isHaveStreet false.
                    initStreetWheelView();
                    isLoadStreetJsonFinished = true;
                } else {
                    showToast(bean.getStatusStr());
                    isLoadStreetJsonFinished = false;
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {
                // On failure the flag stays false, so the street picker and submission keep
                // refusing until another area commit starts a new request.
                isLoadStreetJsonFinished = false;

            }


        });
    }

    //-----------------------------------协议------------------------------------------------
    private TextView broadcast_title;
    /**
     * Title and content views of the agreement popup, filled by getProtocol before it shows the
     * popup.
     */
    private TextView broadcast_content;
    private TextView platform;
    /**
     * Only builds the full-screen agreement popup; getProtocol shows it once the text has arrived.
     */
    private void initAndShowProtocolPop() {
        View view = LayoutInflater.from(RegistServiceActivity.this).inflate(R.layout.broadcast_view_large, null);
        broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);
        platform = (TextView) view.findViewById(R.id.platform);
        //创建popWindow对象
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        view.findViewById(R.id.diss).setOnClickListener(v -> {
            pop.dismiss();
        });

        // Tapping anywhere on the popup's content, or on the close icon, dismisses it.
        view.setOnClickListener(v -> {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        });
    }

    //-------------------------------网络请求--------------------------------------------------
    private void getProtocol() {
        // Fetches the agreement text. The key is the stored website node, or a fixed default when
        // none is stored, followed by a suffix that selects the agreement entry. getReferer uses
        // the same endpoint with a different suffix.
        String Method = "gss_desc";
        String websiteCode = SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301") + "#HZ-DESC";
        String appVersion = DeviceUtils.getVersionName(this);

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetProtocol(Method, websiteCode, appVersion), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsData resultsData = (ResultsData) Result;
                if (resultsData.getStatusCode().equals("100000")) {
                    broadcast_title.setText(((ProtocolBean) resultsData.getData()).getTitle());
                    broadcast_content.setText(((ProtocolBean) resultsData.getData()).getDesc());
                    // The popup is shown only after a successful reply, so a failed request shows
                    // nothing.
                    pop.showAtLocation(layout_register, Gravity.CENTER, 0, 0);
                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });


    }

    /**
     * Fetches the referrer note the same way as getProtocol, differing only in the key suffix, and
     * shows it in the referrer popup.
     */
    private void getReferer() {
        String Method = "gss_desc";
        String websiteCode = SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301") + "#TJR-DESC";
        String appVersion = DeviceUtils.getVersionName(this);

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetProtocol(Method, websiteCode, appVersion), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsData resultsData = (ResultsData) Result;
                if (resultsData.getStatusCode().equals("100000")) {
                    reffer_broadcast_title.setText(((ProtocolBean) resultsData.getData()).getTitle());
                    reffer_broadcast_content.setText(((ProtocolBean) resultsData.getData()).getDesc());
                    reffer_pop.showAtLocation(layout_register, Gravity.CENTER, 0, 0);
                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });


    }

    /**
     * Sends the validated form together with the area, street and road codes currently stored in
     * the fields. Those codes come from the pickers, not from the arguments.
     */
    private void reg(String name, String mobile, String linkman, String adder, String desc, String deliverytime, String referrer_id, String referrer) {
        String Method = "firm_register2";
        String appVersion = DeviceUtils.getVersionName(this);

        // Like checkMobile, this passes the activity as the first argument to GetNetCenter, unlike
        // the province, street and text requests.
        getNetCenter()
                .GetNetCenter(RegistServiceActivity.this,
                        RetrofitBuilder.CreateApi(MyApplication.isHttps).Reg(Method, name, mobile,
                                linkman, adder, desc, deliverytime,
                                selectProvinceCode, selectCityCode, selectCountyCode, selectStreetCode, selectRoadCode,
                                referrer_id, referrer, appVersion), new Response() {
                            @Override
                            public void OK(Object Result) {
                                ResultsData resultsData = (ResultsData) Result;
                                // Success replaces the form with the result layout inside the same
                                // activity; nothing here resets or reopens the form afterwards.
                                if (resultsData.getStatusCode().equals("100000")) {
                                    layout_register.setVisibility(View.GONE);
                                    layout_result.setVisibility(View.VISIBLE);
                                } else {
                                    showToast(resultsData.getStatusStr());
                                    // 版本过低时提示更新
                                    if (resultsData.getStatusCode().equals("300001")) {
                                        VersionUpdateUtil.getInstance().create(RegistServiceActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void Complete() {

                            }

                            @Override
                            public void Fail(Throwable e) {

                            }
                        });


    }

    /**
     * Asks the server about the phone number before registering. The success code registers
     * directly, "100200" asks for confirmation first, and any other code shows the server message
     * and stops.
     */
    private void checkMobile(String name, String mobile, String linkman, String adder, String desc, String deliverytime, String referrer_id, String referrer) {
        String method = "check_user_mobile";
        String appVersion = DeviceUtils.getVersionName(this);
        getNetCenter().GetNetCenter(RegistServiceActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .checkUserMobile(method, mobile, appVersion), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsData resultsData = (ResultsData) Result;
                if (resultsData.getStatusCode().equals("100000")) {
                    reg(name, mobile, linkman, adder, desc, deliverytime, referrer_id, referrer);
                } else if (resultsData.getStatusCode().equals("100200")) {
                    // 手机号曾注册并已注销
                    registerAgainNotice(name, mobile, linkman, adder, desc, deliverytime, referrer_id, referrer);
                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }


}
