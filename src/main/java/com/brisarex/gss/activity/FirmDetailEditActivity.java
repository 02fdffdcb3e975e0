/*
 * Loads the logged-in firm's profile from the server, shows it in editable fields, and sends the
 * edited name, address, settlement card and contact person back. initNetData starts getFirmDetail,
 * whose success callback passes the parsed bean to showDetail; the Save action runs
 * updateFirmInfo, which checks the required fields before posting and closes the screen on
 * success. Tapping the grade link fetches a description into a full-screen popup that
 * initUserGradePop builds once and the callback only fills and shows. All three requests treat
 * status "100000" as success and send the user to login on "100400" or "100401".
 */
package com.brisarex.gss.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.FirmAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyListView;

import crm.guss.com.netcenter.Bean.FirmDetailBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class FirmDetailEditActivity extends BaseActivity {
    /**
     * Shows the firm's user list from the loaded bean through FirmAdapter.
     */
    private MyListView lv;
    private FirmAdapter adapter;
    private EditText et_firmName;//企业名称
    private EditText et_idno;//客户编号
    private EditText et_score;//兑换积分
    private EditText et_userGrade;//等级
    private EditText et_address;//企业地址
    private EditText et_saleCard;//结算卡
    private EditText et_linkTel;//联系电话
    private EditText et_linkMan;//联系人
    private EditText et_agreement;//交易协议
    private EditText et_authStatus;//认证状态
    private TextView dengji;//等级详情
    /**
     * Full-screen popup for the grade description; created once and reused, so its text views are
     * overwritten on every grade request.
     */
    private PopupWindow pop;
    private TextView broadcast_title, broadcast_content, platform;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        setTitle("企业信息");
        // Leaves without saving; edited fields are discarded.
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionView("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFirmInfo();
            }
        });
        // Several of these fields (number, score, grade, agreement, status) are only displayed;
        // the save request reads just name, address, settlement card and contact person.
        et_firmName = (EditText) findViewById(R.id.et_firmName);
        et_idno = (EditText) findViewById(R.id.et_idno);
        et_score = (EditText) findViewById(R.id.et_score);
        et_userGrade = (EditText) findViewById(R.id.et_userGrade);
        et_address = (EditText) findViewById(R.id.et_address);
        et_saleCard = (EditText) findViewById(R.id.et_saleCard);
        et_linkTel = (EditText) findViewById(R.id.et_linkTel);

        et_linkMan = (EditText) findViewById(R.id.et_linkMan);
        et_agreement = (EditText) findViewById(R.id.et_agreement);
        et_authStatus = (EditText) findViewById(R.id.et_authStatus);
        dengji = (TextView) findViewById(R.id.dengji);
        lv = (MyListView) findViewById(R.id.lv);
        dengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserGradeDesc();
            }
        });
        // The popup and its text views must exist before the grade callback sets text on them and
        // shows the popup.
        initUserGradePop();
    }

    @Override
    protected void initNetData() {
        getFirmDetail();


    }

    @Override
    protected void customDestroy() {

    }

    private void initUserGradePop() {
        // Inflated with no parent, so the popup size comes from the MATCH_PARENT values passed
        // below rather than the layout root.
        View view = LayoutInflater.from(this).inflate(R.layout.broadcast_view_refer, null);
        broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);
        platform = (TextView) view.findViewById(R.id.platform);
        //全屏显示
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it instead of closing
        // the activity.
        pop.setFocusable(true);
        //取消
        view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        //点击区域外消失
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    private void showDetail(final FirmDetailBean bean) {
        et_firmName.setText(bean.getFirmName());
        // Shows the id with a prefix; for example, id 1024 is shown as "NO.1024".
        et_idno.setText("NO." + bean.getId());
        // Concatenating with an empty string turns the numeric exp value into text.
        et_score.setText(bean.getExp() + "");
        et_userGrade.setText(bean.getUserGrade());
        et_address.setText(bean.getAddress());
        et_saleCard.setText(bean.getSaleCard());
        et_linkTel.setText(bean.getLinkTel());
        et_linkMan.setText(bean.getLinkMan());
        et_agreement.setText(bean.getDealNum());
        // A status of 1 shows as verified and 0 shows as pending; any other value, such as 2 or
        // -1, shows as not passed.
        et_authStatus.setText(bean.getAuthStatus() == 1 ? "已认证" : bean.getAuthStatus() == 0 ? "待认证" : "未通过");
        // A new adapter is built on each load, replacing any earlier list.
        adapter = new FirmAdapter(bean.getCuserInfoList(), this);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /*
       获取企业信息
     */
    private void getFirmDetail() {
        // Requests action "firm_info_show" with the stored firm id and token, plus the source,
        // sign and app version sent with every call here.
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetFirmDetail(
                "firm_info_show",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData resultsData = (ResultsData) result;
                if (resultsData.getStatusCode().equals("100000")) {
                    // The generic data object is re-serialized to JSON so Gson can map it onto
                    // FirmDetailBean.
                    String t = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    FirmDetailBean baseNewsBean = gson.fromJson(t, FirmDetailBean.class);
                    showDetail(baseNewsBean);
                } else {
                    // The server's message is shown for any failure code; the branches below add a
                    // login redirect or a version-update prompt for specific codes.
                    showToast(resultsData.getStatusStr());
                    //token过期
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(FirmDetailEditActivity.this);
                        //版本过期
                    } else if (resultsData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(FirmDetailEditActivity.this);
                    }
                }

            }

            @Override
            public void Fail(Throwable e) {
                // On a transport failure only a toast appears, and the fields stay as they were.
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void Complete() {

            }
        });
    }

    private void getUserGradeDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetUserGradeDesc(
                "gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#HYDJ-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData resultsData = (ResultsData) result;
                if (resultsData.getStatusCode().equals("100000")) {
                    String t = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    ProtocolBean protocolBean = gson.fromJson(t, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    // The dengji view only supplies the window to attach to; the popup is centered
                    // with zero offsets.
                    pop.showAtLocation(dengji, Gravity.CENTER, 0, 0);
                } else {
                    // Unlike the detail load, this handler has no version-expired branch, so
                    // "300001" only shows the toast.
                    showToast(resultsData.getStatusStr());
                    //token过期
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(FirmDetailEditActivity.this);

                    }
                }

            }

            @Override
            public void Fail(Throwable e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void Complete() {

            }
        });
    }

    private void updateFirmInfo() {
        // Trimming makes a value of only spaces count as empty, so it is rejected.
        String firmName = et_firmName.getText().toString().trim();
        if (TextUtils.isEmpty(firmName)) {
            showToast("企业名称不能为空");
            return;
        }
        String address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("地址不能为空");
            return;
        }
        // The settlement card is optional and may be sent as an empty string.
        String saleCard = et_saleCard.getText().toString().trim();
        String linkMan = et_linkMan.getText().toString().trim();
        if (TextUtils.isEmpty(linkMan)) {
            showToast("联系人不能为空");
            return;
        }
        // Sends action "firm_info_update" with the stored firm id and user id, the trimmed form
        // values, and the same token, source, sign and version as the other calls.
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).UpdateFirmInfo(
                "firm_info_update",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                firmName,
                SharedPreferencesUtils.getStringValue(SpCode.userId),
                address,
                linkMan,
                saleCard,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData resultsData = (ResultsData) result;
                if (resultsData.getStatusCode().equals("100000")) {
                    showToast("修改成功");
                    // The screen closes on success without returning a result, so the previous
                    // screen must reload to see the changes.
                    finish();
                } else {
                    showToast(resultsData.getStatusStr());
                    //token过期
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(FirmDetailEditActivity.this);

                    }
                }

            }

            @Override
            public void Fail(Throwable e) {
                // A failed save keeps the screen open with the user's edits, so Save can be tapped
                // again.
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void Complete() {

            }
        });
    }


}
