/*
 * Lets the user create or edit a delivery address, then submit or delete it through the network
 * API. An AddressBean passed as the "address" extra switches the form to edit mode: fields are
 * prefilled and the delete button is shown. The full province/city/county tree is loaded once and
 * indexed into two maps that feed a three-wheel popup. Confirming a county stores its code in
 * selectedArea, clears street state and requests that county's streets, whose roads feed a second
 * two-wheel popup that sets selectStreetCode and selectRoadCode. commitAddress sends those three
 * codes with the form text, and both submit and delete open ManagerAddressActivity on success.
 */
package com.brisarex.gss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.AreaBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.StreetBean;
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
 * The activity is the single click listener for the form views and for the cancel/commit labels of
 * both popups; onClick dispatches on the view id.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The address being edited, read from the "address" intent extra. When it is null the screen
     * creates an address, and commitAddress then sends an empty id.
     */
    private AddressBean dataEntity;
    private LinearLayout ll_view;
    private TextView text_user_area, text_user_street;
    private EditText edit_consignee_name, edit_consignee_phone, edit_user_detailAddress;
    private Button btn_delete_address ;
    /**
     * Provinces from getProvinces, in server order, so a wheel_left index maps straight into this
     * list. It stays null until that request returns the status "100000".
     */
    private List<AreaBean.DataEntity> mCitylist;             //省市区返回的结果
    /**
     * Maps each province object from mCitylist to its city list, so the middle wheel can be
     * refilled from whichever province is current on the left wheel.
     */
    private HashMap<AreaBean.DataEntity, List<AreaBean.DataEntity.CitiesEntity>> mProvince2shi;
    /**
     * Maps each city object to its county list. The keys are the same city instances held as
     * values in mProvince2shi, which is how the right wheel's data is found from the middle
     * wheel's selection.
     */
    private HashMap<AreaBean.DataEntity.CitiesEntity, List<AreaBean.DataEntity.CitiesEntity.CountyEntity>> mShi2qu;
    private WheelView wheel_left, wheel_middle, wheel_right;
    /**
     * Each popup is built only after its data loads successfully; while a popup is still null,
     * taps on its label do nothing.
     */
    private PopupWindow pop_select_province, pop_select_street;  //选择省市区和街道的pop
    private WheelView wheel_street, wheel_road;  //选择街道
    private TextView text_street_cancel, text_street_commit;
    private TextView text_select_area_cancel, text_select_area_commit;
    /**
     * Streets of the chosen county. reset clears it and initStreet appends the response, so a
     * wheel_street index maps straight into it.
     */
    private List<StreetBean.DataEntity> mStreetList = new ArrayList<>();
    /**
     * Road lists keyed by the street objects held in mStreetList.
     */
    private Map<StreetBean.DataEntity, List<StreetBean.DataEntity.RoadListEntity>> mRoadMap = new HashMap<>();
    /**
     * Whether the current county has streets. It gates opening the street popup and makes the
     * street label required in commitAddress.
     */
    private boolean isHaveStreet;

    /**
     * Codes sent with the update: county, street and road. They stay empty until chosen, and
     * confirming a new county empties the street and road codes again.
     */
    private String selectedArea = "", selectStreetCode = "", selectRoadCode = "";

    @Override
    protected int getContentLayoutRes() {
        return  R.layout.activity_edit_address;
    }

    /**
     * Sets up the title bar, binds the form views with this activity as their click listener, then
     * picks edit or create mode from the intent extra.
     */
    @Override
    protected void initView() {
        setTitle("地址编辑");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title-bar action submits the form; all validation happens inside commitAddress.
        setActionView("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAddress();
            }
        });
        ll_view =  findViewById(R.id.ll_view);
        text_user_area = findViewById(R.id.text_user_area);
        text_user_area.setOnClickListener(this);
        text_user_street = findViewById(R.id.text_user_street);
        text_user_street.setOnClickListener(this);
        btn_delete_address = findViewById(R.id.btn_delete_address);
        btn_delete_address.setOnClickListener(this);
        edit_consignee_name = findViewById(R.id.edit_consignee_name);
        edit_consignee_name.setOnClickListener(this);
        edit_consignee_phone = findViewById(R.id.edit_consignee_phone);
        edit_consignee_phone.setOnClickListener(this);
        edit_user_detailAddress = findViewById(R.id.edit_user_detailAddress);
        edit_user_detailAddress.setOnClickListener(this);
        // getSerializableExtra returns null when no "address" extra was passed, which selects
        // new-address mode below.
        dataEntity = (AddressBean) getIntent().getSerializableExtra("address");
        if(dataEntity != null){
            //表示有旧地址进行编辑
            btn_delete_address.setVisibility(View.VISIBLE);
            initOldData();
        }else{
            //表示新建地址
            btn_delete_address.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only the province tree is loaded here; streets are requested later, per county, by
     * initStreet.
     */
    @Override
    protected void initNetData() {
        getProvinces();
    }

    @Override
    protected void customDestroy() {

    }



    /**
     * 加载省市区选择pop
     */
    private void initProvinceAndShiPop(){
        // Builds the three-wheel area popup. It runs only from the success path of getProvinces,
        // so the province list and both maps are filled. The starting middle and right data come
        // from the first province and that province's first city, so the response needs at least
        // one province with at least one city.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_province_register, null);
        pop_select_province = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while it is shown.
        pop_select_province.setFocusable(true);
        pop_select_province.setBackgroundDrawable(new BitmapDrawable());
        pop_select_province.setOutsideTouchable(false);
        pop_select_province.setAnimationStyle(R.style.popopwindows_in_out);
        wheel_left = (WheelView)contentView.findViewById(R.id.wheel_left);
        wheel_middle = (WheelView)contentView.findViewById(R.id.wheel_middle);
        wheel_right = (WheelView)contentView.findViewById(R.id.wheel_right);
        text_select_area_cancel = (TextView)contentView.findViewById(R.id.text_select_area_cancel);
        text_select_area_commit = (TextView)contentView.findViewById(R.id.text_select_area_commit);
        text_select_area_cancel.setOnClickListener(this);
        text_select_area_commit.setOnClickListener(this);
        // Restores full window alpha when the popup closes, undoing the 0.4 dim applied in onClick
        // when it is shown.
        pop_select_province.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(EditAddressActivity.this, 1.0f);
            }
        });
        wheel_left.setCyclic(false);
        wheel_right.setCyclic(false);
        wheel_middle.setCyclic(false);
        // The province wheel shows as many rows as there are provinces; the city and county wheels
        // show 15 each.
        wheel_left.setVisibleItems(mCitylist.size());
        wheel_right.setVisibleItems(15);
        wheel_middle.setVisibleItems(15);
        wheel_left.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_right.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_middle.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_left.setWheelForeground(R.drawable.wheel_val_person_date);
        wheel_right.setWheelForeground(R.drawable.wheel_val_person_date);
        wheel_middle.setWheelForeground(R.drawable.wheel_val_person_date);

        //设置数据
        wheel_left.setViewAdapter(new LeftWheelAdapter(this, mCitylist));
        // The adapters hold the lists from the maps directly, so each wheel shows exactly the list
        // stored for its parent entry.
        wheel_middle.setViewAdapter(new MiddleWheelAdapter(this, mProvince2shi.get(mCitylist.get(0))));
        wheel_right.setViewAdapter(new RightWheelAdapter(this, mShi2qu.get(mProvince2shi.get(mCitylist.get(0)).get(0))));
        // Changing province swaps the middle wheel to that province's cities, moves it back to the
        // first city, then fills the right wheel with that city's counties.
        wheel_left.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //左侧轮盘变化时更新中间和右侧轮盘的数据
                AreaBean.DataEntity slect1 = mCitylist.get(wheel_left.getCurrentItem());
                Log.e("xxxxx1", slect1.getName());
                wheel_middle.setViewAdapter(new MiddleWheelAdapter(EditAddressActivity.this,mProvince2shi.get(slect1)));
                // 1 - 1 evaluates to 0, the first city of the new province.
                wheel_middle.setCurrentItem(1 - 1);
                List<AreaBean.DataEntity.CitiesEntity> shi = mProvince2shi.get(mCitylist.get(wheel_left.getCurrentItem()));
                // Reads back the index just set, so it is 0 here. For example, scrolling to the
                // third province shows its cities on the middle wheel and the counties of its
                // first city on the right.
                int currentItem = wheel_middle.getCurrentItem();
                Log.e("xxxxx2", "" + currentItem);
                AreaBean.DataEntity.CitiesEntity selected = shi.get(currentItem);//用来拿到当前市的小标

                Log.e("xxxx3", selected.getName());

                wheel_right.setViewAdapter(new RightWheelAdapter(EditAddressActivity.this,mShi2qu.get(selected)));
                wheel_right.setCurrentItem(1 - 1);
            }
        });
        // Changing city refills the right wheel with that city's counties. The province is taken
        // from wheel_left's current index, not from the event's old and new values, which belong
        // to the middle wheel.
        wheel_middle.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                AreaBean.DataEntity slect1 = mCitylist.get(wheel_left.getCurrentItem());
                int currentItem = wheel_middle.getCurrentItem();
                AreaBean.DataEntity.CitiesEntity selected = null;
                selected = mProvince2shi.get(slect1).get(currentItem);//用来拿到当前市的小标
                Log.e("xxxx4", "" + selected.getName());

                // The log calls in this listener only trace the lookup; the wheel update is the
                // final two statements.
                Log.e("xxxx6666", "=====" + mShi2qu.containsKey(selected));
                List<AreaBean.DataEntity.CitiesEntity.CountyEntity> strings = mShi2qu.get(selected);
                // Reads index 0 only when the city has counties.
                Log.e("xxxx5", "" + (strings.isEmpty() ? "" : strings.get(0).getName()));

                Log.e("xxxx", "========================");

                for (int i = 0; i < strings.size(); i++) {
                    Log.e("xxxx7", "" + strings.get(i).getName());
                }

                Log.e("xxxx", "========================");
                // The county wheel is reset to index 0 so its position is always valid for the
                // new, possibly shorter, list.
                wheel_right.setViewAdapter(new RightWheelAdapter(EditAddressActivity.this,mShi2qu.get(selected)));
                wheel_right.setCurrentItem(1 - 1);
            }
        });
    }


    /**
     * 街道的选择Pop
     */
    private void initStreetWheelView(){
        // Builds the street/road popup from mStreetList and mRoadMap after a street response, or
        // records that the county has no streets. On an empty list it sets isHaveStreet to false
        // and returns without rebuilding pop_select_street, so any earlier popup object is left in
        // place.
        if(mStreetList == null || mStreetList.size() == 0){
            isHaveStreet = false;
            showToast("当前地区没有街道信息");
            return;
        }else{
            isHaveStreet = true;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_street, null);
        pop_select_street = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_street.setFocusable(true);
        pop_select_street.setBackgroundDrawable(new BitmapDrawable());
        pop_select_street.setOutsideTouchable(false);
        pop_select_street.setAnimationStyle(R.style.popopwindows_in_out);
        wheel_street = (WheelView)contentView.findViewById(R.id.wheel_street);
        wheel_road = (WheelView)contentView.findViewById(R.id.wheel_road);
        text_street_cancel = (TextView)contentView.findViewById(R.id.text_street_cancel);
        text_street_cancel.setOnClickListener(this);
        text_street_commit = (TextView)contentView.findViewById(R.id.text_street_commit);
        text_street_commit.setOnClickListener(this);

        wheel_street.setCyclic(false);
        wheel_street.setVisibleItems(5);
        wheel_street.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_street.setWheelForeground(R.drawable.wheel_val_person_date);
        wheel_road.setCyclic(false);
        wheel_road.setVisibleItems(5);
        wheel_road.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_road.setWheelForeground(R.drawable.wheel_val_person_date);

        wheel_street.setViewAdapter(new StreetAdapter(EditAddressActivity.this,mStreetList));
        // The road wheel starts with the first street's roads; that street exists because the
        // empty case returned above.
        wheel_road.setViewAdapter(new RoadAdapter(EditAddressActivity.this, mRoadMap.get(mStreetList.get(0))));
        pop_select_street.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(EditAddressActivity.this, 1.0f);
            }
        });
        // Picking a street swaps the road wheel to that street's roads and moves it back to the
        // first road, so the road index read on commit stays within the new list.
        wheel_street.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                StreetBean.DataEntity slect = mStreetList.get(wheel_street.getCurrentItem());
                List<StreetBean.DataEntity.RoadListEntity> roadListEntities = mRoadMap.get(slect);
                wheel_road.setViewAdapter(new RoadAdapter(EditAddressActivity.this, roadListEntities));
                wheel_road.setCurrentItem(0);
            }
        });
    }


    /**
     * Fills the form from the address being edited and keeps its county, street and road ids as
     * strings, so an unchanged address resubmits the same codes. It then clears the street data
     * and requests the saved county's streets so the street popup can be rebuilt.
     */
    private void initOldData(){
        edit_consignee_name.setText(dataEntity.getReceiverName());
        edit_consignee_phone.setText(dataEntity.getReceiverMobile());
        edit_user_detailAddress.setText(dataEntity.getAddress());
        text_user_area.setText(dataEntity.getCountyAddr());
        text_user_street.setText(dataEntity.getStreetRoadAddr());
        // String concatenation turns each id into the string form the update request sends.
        selectedArea = "" + dataEntity.getCountyId();
        selectStreetCode = "" + dataEntity.getStreetId();
        selectRoadCode = "" + dataEntity.getRoadId();
        Log.e("1111",selectedArea + "," + selectStreetCode + "," + selectRoadCode);
        reset();
        initStreet(selectedArea);
        // Set before the street response arrives; initStreetWheelView later sets the flag again
        // from the list it actually receives.
        isHaveStreet = true;
    }

    /**
     * 重置
     */
    public void reset(){
        // Empties the street and road data before a new street request, because initStreet appends
        // rather than replaces. The street label is cleared only when no street code is set, which
        // keeps the saved street text in edit mode but empties it after a new county is confirmed.
        mStreetList.clear();
        mRoadMap.clear();
        if(TextUtils.isEmpty(selectStreetCode)){
            text_user_street.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The three edit fields are registered too but match no case,
        // so taps on them change nothing.
        switch (v.getId()) {
            case R.id.btn_delete_address: {
                // The button is disabled on the first tap and is enabled again when the delete
                // does not succeed.
                if(btn_delete_address.isEnabled()){
                    btn_delete_address.setEnabled(false);
                }
                deleteAddress();
            }
            break;
            case R.id.text_select_area_cancel:
                if (pop_select_province.isShowing()) {
                    pop_select_province.dismiss();
                }
                break;
            // Reads all three wheel positions to get the chosen province, city and county, then
            // shows their names joined with no separator; names "A", "B" and "C" give "ABC". The
            // county code becomes selectedArea, street and road codes are emptied before reset so
            // the street label clears, and the new county's streets are requested.
            case R.id.text_select_area_commit:
                //提交
                AreaBean.DataEntity slect1 = mCitylist.get(wheel_left.getCurrentItem());
                int currentItem = wheel_middle.getCurrentItem();
                AreaBean.DataEntity.CitiesEntity slect2 = mProvince2shi.get(slect1).get(currentItem);//用来拿到当前市的小标
                // Follows the same chain as the wheel listeners: province object to city list,
                // city object to county list, then the county at the right wheel's position.
                AreaBean.DataEntity.CitiesEntity.CountyEntity slect3 = mShi2qu.get(slect2).get(wheel_right.getCurrentItem());
                String result = slect1.getName() + slect2.getName() + slect3.getName();
                text_user_area.setText(result);
                if (pop_select_province.isShowing()) {
                    pop_select_province.dismiss();
                }
                selectedArea = slect3.getCode();
                selectStreetCode = "";
                selectRoadCode = "";
                Log.e("2222",selectedArea + "," + selectStreetCode + "," + selectRoadCode);
                reset();
                initStreet(selectedArea);
                break;
            case R.id.text_street_cancel:
                if (pop_select_street.isShowing()) {
                    pop_select_street.dismiss();
                }
                break;
            // The street and road are both read from the wheels' current positions. The road list
            // is looked up again from the current street so it matches what the road wheel is
            // showing.
            case R.id.text_street_commit:
                //街道选择完毕
                if (pop_select_street.isShowing()) {
                    pop_select_street.dismiss();
                }
                // The label shows the street and road names joined with no separator; the matching
                // codes replace selectStreetCode and selectRoadCode.
                String name = mStreetList.get(wheel_street.getCurrentItem()).getName();
                List<StreetBean.DataEntity.RoadListEntity> roadListEntities = mRoadMap.get(mStreetList.get(wheel_street.getCurrentItem()));
                Log.e("dddd", "街道选择" + wheel_road.getCurrentItem());
                StreetBean.DataEntity.RoadListEntity roadListEntity = roadListEntities.get(wheel_road.getCurrentItem());
                String name1 = roadListEntity.getName();
                text_user_street.setText(name + name1);
                selectStreetCode = mStreetList.get(wheel_street.getCurrentItem()).getCode();
                selectRoadCode = roadListEntity.getCode();
                break;
            case R.id.text_user_area:
                //选择区域地址
                DisplayUtils.hintKeyBoard(this);
                if (pop_select_province != null && !pop_select_province.isShowing()) {
                    pop_select_province.showAtLocation(ll_view,
                            Gravity.BOTTOM, 0, 0);
                    // Dims the window behind the popup; the popup's dismiss listener sets the
                    // alpha back to 1.0.
                    DisplayUtils.setBackgroundAlpha(this, 0.4f);
                }
                break;
            // Needs a confirmed county first, then a county that returned streets; either failed
            // check shows a toast and returns before any popup code runs.
            case R.id.text_user_street:
                //选择街道
                if(TextUtils.isEmpty(selectedArea)){
                    showToast("请先选择省市区！");
                    return;
                }
                if(!isHaveStreet){
                    showToast("当前地区没有街道信息");
                    return;
                }
                DisplayUtils.hintKeyBoard(this);
                if (pop_select_street != null && !pop_select_street.isShowing()) {
                    pop_select_street.showAtLocation(ll_view,
                            Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(this, 0.4f);
                }
                break;
        }
    }



    /**
     * 请求所有的地区
     */
    private void getProvinces() {
        // Requests the whole province/city/county tree. On the status "100000" it rebuilds both
        // lookup maps from new HashMaps and creates the area popup; any other status shows the
        // server's message. Fail and Complete do nothing, so after a failed request the area popup
        // stays unavailable.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .GetProvinces("get_pcc", DeviceUtils.getVersionName(this)), new Response() {

            @Override
            public void OK(Object o) {
                AreaBean areaBean = (AreaBean) o;
                if (areaBean.getStatusCode().equals("100000")) {
                    //请求成功
                    mCitylist = areaBean.getData();
                    mProvince2shi = new HashMap<>();
                    mShi2qu = new HashMap<>();
                    // Each province maps to its city list and each city to its county list; the
                    // county list comes from getCities on the city bean.
                    for (AreaBean.DataEntity dataEntity : mCitylist) {
                        List<AreaBean.DataEntity.CitiesEntity> cities = dataEntity.getCities();
                        mProvince2shi.put(dataEntity, cities);
                        for (AreaBean.DataEntity.CitiesEntity citiesEntity : cities) {
                            List<AreaBean.DataEntity.CitiesEntity.CountyEntity> county = citiesEntity.getCities();
                            mShi2qu.put(citiesEntity, county);
                        }
                    }
                    initProvinceAndShiPop();
                } else {
                    showToast(areaBean.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {

            }
        });
    }


    /**
     * 请求某个地区下的所有街区和街道
     *
     * @param areaCode 地区code
     */
    private void initStreet(String areaCode) {
        // Requests the streets of one county by its code. On the status "100000" the streets are
        // appended to mStreetList, each street is mapped to its road list and the street popup is
        // rebuilt. Both callers run reset first, so the list then holds only this county's
        // streets.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .GetStreet("get_street", areaCode, DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                StreetBean streetBean = (StreetBean) o;
                if (streetBean.getStatusCode().equals("100000")) {
                    //请求成功
                    mStreetList.addAll(streetBean.getData());
                    // The loop covers the whole list, not just the new items; any entry already
                    // present is put again with its own road list.
                    for (StreetBean.DataEntity dataEntity : mStreetList) {
                        mRoadMap.put(dataEntity, dataEntity.getRoadList());
                    }
                    initStreetWheelView();
                } else {
                    showToast(streetBean.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * 提交地址到后台
     */
    private void commitAddress() {
        // Checks the form in order (name, phone, area label, street when the county has streets,
        // detail address, network), showing a toast and stopping at the first failure. It then
        // sends the form text with selectedArea, selectStreetCode and selectRoadCode, plus the old
        // id, or an empty id for a new address.
        String userName = edit_consignee_name.getText().toString().trim();
        if(TextUtils.isEmpty(userName)){
            showToast("收货人姓名为空");
            return;
        }
        String userPhone = edit_consignee_phone.getText().toString().trim();
        if(TextUtils.isEmpty(userPhone)){
            showToast("收货人号码为空");
            return;
        }
        // The area check reads the label, not selectedArea, so an address loaded in edit mode
        // passes with its saved county text.
        String addArea = text_user_area.getText().toString().trim();
        if(TextUtils.isEmpty(addArea)){
            showToast("请选择市区地址");
            return;
        }
        String street = text_user_street.getText().toString().trim();
        if(isHaveStreet && TextUtils.isEmpty(street) && street.length() == 0){
            showToast("请选择街道");
            return;
        }
        String userDetailAddress = edit_user_detailAddress.getText().toString().trim();
        if(TextUtils.isEmpty(userDetailAddress)){
            showToast("收货人详细地址为空");
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this)){
            showToast("网络不给力啊");
            return;
        }
        String oldId = dataEntity != null ? dataEntity.getId() : "";
        // firmId and tokenId come from shared preferences; source, sign and the app version name
        // are sent as well.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .UpdateAddress("user_address_update2",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        userName, userPhone, userDetailAddress, oldId,selectedArea,selectStreetCode,selectRoadCode,
                        MyApplication.getSource(), MyApplication.getSign(),DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData resultsData = (ResultsData) o;
                // On the status "100000" the address list screen is opened and this screen is
                // closed.
                if(resultsData.getStatusCode().equals("100000")){
                    showToast("地址提交成功");
                    startActivity(new Intent(EditAddressActivity.this,ManagerAddressActivity.class));
                    finish();
                }else{
                    showToast(resultsData.getStatusStr());
                    // "100400" or "100401" sends the user to the login screen and "300001" opens
                    // the version-update flow; with any other code only the server message is
                    // shown.
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        //token失效 跳到登录页
                        TokenInvalidUtils.gotoLogin(EditAddressActivity.this);
                    }else if(resultsData.getStatusCode().equals("300001")){
                        VersionUpdateUtil.getInstance().create(EditAddressActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                // A request failure shows a toast and leaves the form as it was, so the user can
                // submit again.
                showToast("地址提交失败，请稍后再试");
            }

            @Override
            public void Complete() {

            }
        });
    }


    /**
     * 删除地址
     */
    private void deleteAddress(){
        // Deletes dataEntity by its id. Only the delete button reaches this, and that button is
        // visible only in edit mode, so dataEntity is set. Each path other than success enables
        // the button again: no network, a status other than "100000", or a failed request.
        if(!NetworkUtils.isNetworkAvailable(EditAddressActivity.this)){
            btn_delete_address.setEnabled(true);
            showToast("网络不给力啊");
            return;
        }
        // Unlike the update call, this request sends only tokenId from shared preferences, not
        // firmId.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .DelAddress("user_address_del", SharedPreferencesUtils.getStringValue(SpCode.tokenId), dataEntity.getId(),
                        MyApplication.getSource(), MyApplication.getSign(),DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData resultsData = (ResultsData) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    //删除成功
                    showToast("删除成功");
                    // Opens the address list and closes this form, like the success path in
                    // commitAddress.
                    startActivity(new Intent(EditAddressActivity.this,ManagerAddressActivity.class));
                    finish();
                } else {
                    // Enabled again before the message so the user can retry after a rejected
                    // delete; the status codes are then handled as in commitAddress.
                    btn_delete_address.setEnabled(true);
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        //token失效 跳到登录页
                        TokenInvalidUtils.gotoLogin(EditAddressActivity.this);
                    }else if(resultsData.getStatusCode().equals("300001")){
                        VersionUpdateUtil.getInstance().create(EditAddressActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                btn_delete_address.setEnabled(true);
                showToast("删除失败，请稍后再试");
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Text adapter for the province wheel; each row shows the province name at that index.
     */
    class LeftWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity> cities;  //左边的省份

        /**
         * Constructor
         *
         * @param context the current context
         */
        protected LeftWheelAdapter(Context context, List<AreaBean.DataEntity> datelist) {
            // With 0 passed as the text id, setItemTextResource points the adapter at
            // text_wheel_view inside each inflated item_wheel_view row, where the item text is
            // written.
            super(context, R.layout.item_wheel_view, 0);
            cities = datelist;
            setItemTextResource(R.id.text_wheel_view);
        }

        /**
         * Returns the base class's row unchanged.
         */
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int i) {
            return cities.get(i).getName();
        }

        /**
         * The row count is the province count, so the wheel asks for text only at indexes inside
         * the list.
         */
        @Override
        public int getItemsCount() {
            return cities.size();
        }
    }

    /**
     * Same row setup as the province adapter, over one province's city list; a new instance
     * replaces it each time the left wheel changes.
     */
    class MiddleWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity.CitiesEntity> cities;

        /**
         * Constructor
         *
         * @param context the current context
         */
        protected MiddleWheelAdapter(Context context, List<AreaBean.DataEntity.CitiesEntity> datelist) {
            super(context, R.layout.item_wheel_view, 0);
            cities = datelist;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int i) {
            return cities.get(i).getName();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }
    }

    /**
     * Same row setup over one city's county list; a new instance replaces it whenever the province
     * or the city changes.
     */
    class RightWheelAdapter extends AbstractWheelTextAdapter {
        List<AreaBean.DataEntity.CitiesEntity.CountyEntity> cities;

        /**
         * Constructor
         *
         * @param context the current context
         */
        protected RightWheelAdapter(Context context, List<AreaBean.DataEntity.CitiesEntity.CountyEntity> datelist) {
            super(context, R.layout.item_wheel_view, 0);
            cities = datelist;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int i) {
            return cities.get(i).getName();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }
    }


    /**
     * 街道选择adapter 街区选择adapter
     */
    private class StreetAdapter extends AbstractWheelTextAdapter {
        /**
         * Streets shown on wheel_street, the same list object as mStreetList. There is no getItem
         * override here, so rows come straight from the base class.
         */
        private List<StreetBean.DataEntity> webiteNodeList;

        protected StreetAdapter(Context context, List<StreetBean.DataEntity> list) {
            super(context, R.layout.item_wheel_view, 0);
            this.webiteNodeList = list;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int i) {
            return webiteNodeList.get(i).getName();
        }

        @Override
        public int getItemsCount() {
            return webiteNodeList.size();
        }
    }
    /**
     * Shows the roads of the street currently selected on wheel_street; a new instance replaces it
     * on every street change.
     */
    private class RoadAdapter extends AbstractWheelTextAdapter {
        private List<StreetBean.DataEntity.RoadListEntity> webiteNodeList;

        protected RoadAdapter(Context context, List<StreetBean.DataEntity.RoadListEntity> list) {
            super(context, R.layout.item_wheel_view, 0);
            this.webiteNodeList = list;
            setItemTextResource(R.id.text_wheel_view);
        }

        @Override
        protected CharSequence getItemText(int i) {
            return webiteNodeList.get(i).getName();
        }

        @Override
        public int getItemsCount() {
            return webiteNodeList.size();
        }
    }

}
