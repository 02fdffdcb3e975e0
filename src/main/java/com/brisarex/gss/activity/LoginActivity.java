/*
 * Runs the login screen, where the user picks SMS-code login or password login. Each path checks
 * its input on the device, requires the agreement checkbox, then sends a request through
 * getNetCenter with a callback. A reply with status "100000" goes to saveLoginData, which writes
 * user and firm fields to SharedPreferences and opens MainActivity. Other codes show a toast,
 * start a version-update check, or open dialogs about a pending account cancellation; one of those
 * dialogs can call cancel to restore the account and log in. A Handler runs the resend countdown
 * on the code button, and a full-screen PopupWindow shows the agreement text fetched by
 * getProtocol.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.Md5Utils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TimeUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.UserInforBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Flipped by each tap on iv_agree. Both login buttons stop before sending anything while it is
     * false, and it starts false each time the screen is created.
     */
    private boolean isAgree = false;
    private ImageView iv_agree;
    /**
     * Two tabs that switch between the code layout and the password layout. Only their colours and
     * backgrounds change, so the selected tab is shown purely by style.
     */
    private TextView tv_dynamic_login, tv_pwd_login;
    /**
     * Holds the phone field, the code field and both code buttons. It is shown by the dynamic tab
     * and hidden by the password tab.
     */
    private LinearLayout lay_login_yanzheng;
    private EditText et_phone, et_number;
    private Button btn_get_yanzheng, btn_login_yanzhengma;

    /**
     * Holds the password login fields. Tab clicks keep its visibility opposite to
     * lay_login_yanzheng, so only one form is visible after a tab is tapped.
     */
    private LinearLayout lay_login_mima;
    private EditText et_account, et_password;
    private Button btn_login_mima;

    private TextView protocol, protocol2;

    /**
     * Built once in initView and reused for every agreement display. getProtocol fills
     * broadcast_title and broadcast_content each time before showing it.
     */
    private PopupWindow pop;
    private TextView broadcast_title, broadcast_content, platform;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setActionView("申请服务").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action item opens the service application screen and does not touch any
                // login state.
                StartActivityByNoIntent(RegistServiceActivity.class);
            }
        });

        iv_agree = findViewById(R.id.iv_agree);
        tv_dynamic_login = findViewById(R.id.tv_dynamic_login);
        tv_pwd_login = findViewById(R.id.tv_pwd_login);
        lay_login_yanzheng = findViewById(R.id.lay_login_yanzheng);
        et_phone = findViewById(R.id.et_phone);
        et_number = findViewById(R.id.et_number);
        btn_get_yanzheng = findViewById(R.id.btn_get_yanzheng);
        btn_login_yanzhengma = findViewById(R.id.btn_login_yanzhengma);

        lay_login_mima = findViewById(R.id.lay_login_mima);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        btn_login_mima = findViewById(R.id.btn_login_mima);

        protocol = findViewById(R.id.protocol);
        protocol2 = findViewById(R.id.protocol2);

        // Inflated with a null parent because the view becomes the popup's content and is not
        // added to the activity layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.broadcast_view_large, null);
        broadcast_title = contentView.findViewById(R.id.broadcast_title);
        broadcast_content = contentView.findViewById(R.id.broadcast_content);
        platform = contentView.findViewById(R.id.platform);
        // The popup covers the whole window, so any tap lands on contentView or its children.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take input focus while it is open, so keys and touches go to it
        // instead of the login form.
        pop.setFocusable(true);
        contentView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // A tap anywhere on the content also closes the popup. The isShowing check skips dismiss
        // when the window is already closed.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        // All these views go to the single onClick switch below, which picks the action from the
        // clicked view's id.
        iv_agree.setOnClickListener(this);
        tv_dynamic_login.setOnClickListener(this);
        tv_pwd_login.setOnClickListener(this);
        btn_get_yanzheng.setOnClickListener(this);
        btn_login_yanzhengma.setOnClickListener(this);
        btn_login_mima.setOnClickListener(this);
        protocol.setOnClickListener(this);
        protocol2.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        String bigDecimal = DisplayUtils.doubleBigDecimal(Double.parseDouble("42.00") * 1.1);
        System.out.println("向上取整结果----：" + bigDecimal);
        String dd1 = TimeUtils.dateAddition("2024-02-20 12:45:03", 3);
        System.out.println("结束时间：" + dd1);
        String dd2 = TimeUtils.dateAddition("2024-02-20 12:45:03", 8);
        System.out.println("结束时间：" + dd2);
        String dd3 = TimeUtils.dateAddition("2024-02-20 12:45:03", 9);
        System.out.println("结束时间：" + dd3);
        String dd4 = TimeUtils.dateAddition("2024-02-20 12:45:03", 15);
        System.out.println("结束时间：" + dd4);
    }

    @Override
    protected void customDestroy() {
        // Drops every pending countdown message, so no delayed tick updates the code button after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //动态验证码重发
    int time = 60;
    /**
     * Drives the resend countdown with the field time, which holds the seconds left. Message 0
     * shows one tick and schedules the next tick one second later. Message 1 restores the button.
     * getSmsCode starts the chain and disables the button.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                et_number.setEnabled(true);
                // Text goes from "(60s后可重试)" down to "(0s后可重试)". That is 61 ticks about one second
                // apart before the button is enabled again.
                btn_get_yanzheng.setText("(" + time + "s后可重试)");
                btn_get_yanzheng.setBackgroundResource(R.drawable.radius_white_10);
                btn_get_yanzheng.setTextColor(getResources().getColor(R.color.orange));
                // Worked trace: the first tick shows 60 and stores 59. The tick that shows 0 finds
                // time == 0 and sends message 1 instead of scheduling another tick.
                if (time == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    time--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                // Resetting to 60 here means the next getSmsCode call starts a full countdown
                // again.
                time = 60;
                btn_get_yanzheng.setBackgroundResource(R.drawable.shape_arc_orange_10);
                btn_get_yanzheng.setTextColor(Color.WHITE);
                btn_get_yanzheng.setText("重新获取");
                btn_get_yanzheng.setEnabled(true);
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree:
                // The icon reflects the new state. icon_chose_b is set when the box is being
                // checked and icon_chose_a when it is being cleared, and only after that is the
                // flag inverted.
                if (!isAgree) {
                    iv_agree.setImageResource(R.mipmap.icon_chose_b);
                } else {
                    iv_agree.setImageResource(R.mipmap.icon_chose_a);
                }
                isAgree = !isAgree;
                break;
            case R.id.tv_dynamic_login:
                // Selecting the code tab shows the code form and hides the password form. The
                // field contents are kept, so switching back restores what was typed.
                tv_dynamic_login.setTextColor(getResources().getColor(R.color.black));
                tv_dynamic_login.setBackgroundResource(R.drawable.shape_arc_gray_white);
                tv_pwd_login.setTextColor(getResources().getColor(R.color.gray));
                tv_pwd_login.setBackgroundResource(R.drawable.shape_arc_gray_little);
                lay_login_yanzheng.setVisibility(View.VISIBLE);
                lay_login_mima.setVisibility(View.GONE);
                break;
            case R.id.tv_pwd_login:
                tv_dynamic_login.setTextColor(getResources().getColor(R.color.gray));
                tv_dynamic_login.setBackgroundResource(R.drawable.shape_arc_gray_little);
                tv_pwd_login.setTextColor(getResources().getColor(R.color.black));
                tv_pwd_login.setBackgroundResource(R.drawable.shape_arc_gray_white);
                lay_login_yanzheng.setVisibility(View.GONE);
                lay_login_mima.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_get_yanzheng:
                // The trimmed phone must pass DisplayUtils.isPhoneNumber before any SMS request is
                // sent. Otherwise only a prompt toast appears and the countdown does not start.
                if (DisplayUtils.isPhoneNumber(et_phone.getText().toString().trim())) {
                    getSmsCode(et_phone.getText().toString().trim());
                } else {
                    showToast(getResources().getString(R.string.input_phone_number_prompt));
                }
                break;
            case R.id.btn_login_yanzhengma:
                // Checks run in order: phone format, empty code, code length, agreement. The first
                // failure shows its toast and returns, so later checks are not reached.
                String phone = et_phone.getText().toString().trim();
                String code = et_number.getText().toString().trim();
                if (!DisplayUtils.isPhoneNumber(phone)) {
                    showToast(getResources().getString(R.string.input_phone_number_prompt));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(getResources().getString(R.string.input_sms_code_prompt));
                    return;
                }
                // The code must be exactly 6 characters after trimming. For example, "12345" stops
                // here with the length prompt.
                if (code.length() != 6) {
                    showToast(getResources().getString(R.string.input_sms_code_length_prompt));
                    return;
                }
                if (!isAgree) {
                    showToast("同意相关隐私政策才可登录");
                    return;
                }
                loginToCode(phone, code);
                break;
            case R.id.btn_login_mima:
                String phoneMima = et_account.getText().toString().trim();
                String pwd = et_password.getText().toString().trim();
                if (!DisplayUtils.isPhoneNumber(phoneMima)) {
                    showToast(getResources().getString(R.string.input_phone_number_prompt));
                    return;
                }
                // Any non-empty trimmed password passes; no length or format is checked on the
                // device.
                if (TextUtils.isEmpty(pwd)) {
                    showToast(getResources().getString(R.string.input_pwd_prompt));
                    return;
                }
                if (!isAgree) {
                    showToast("同意相关隐私政策才可登录");
                    return;
                }
                loginToPwd(phoneMima, pwd);
                break;
            case R.id.protocol:
                getProtocol();
                break;
            case R.id.protocol2:
                // Opens SafetyDescActivity with descType "3". The other agreement link instead
                // fetches its text from the server into the popup.
                Intent intent = new Intent(LoginActivity.this, SafetyDescActivity.class);
                intent.putExtra("descType", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * 账号已提交注销申请，是否放弃注销？
     *
     * @param cuserId 用户ID
     * @param recordId 申请记录ID
     */
    private void deleteIngNotice(String cuserId, String recordId) {
        // Cannot be closed by tapping outside, so the user must choose a button. Cancel has no
        // listener. "放弃注销" calls cancel, which logs in on success.
        new AlertDialog(LoginActivity.this)
                .builder()
                .setCanceledOnTouchOutside(false)
                .setTitle("您的账号已提交注销申请，将在后台审核完成后删除？")
                .setMsg("如您想放弃注销流程，请点击“放弃注销”；如确定注销此账号，点击“取消”后通过其他账号进行登陆。")
                .setNegativeButton("取消", R.color.gray, null)
                .setPositiveButton("放弃注销", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(cuserId, recordId);
                    }
                }).show();
    }

    /**
     * 您的账号所在商家已提交注销申请，将在后台审核完成后删除
     *
     * @param tel    客服电话
     * @param mobile 提交注销的主账号
     */
    private void deleteSuccNotice(String tel, String mobile) {
        // Only informs the user. The dialog is not dismissable by an outside tap, and its button
        // does nothing beyond what AlertDialog does itself.
        new AlertDialog(LoginActivity.this)
                .builder()
                .setCanceledOnTouchOutside(false)
                .setTitle("您的账号所在商家已提交注销申请，将在后台审核完成后删除")
                .setMsg("具体问题可咨询\n1.提交注销主账号:" + mobile + "\n2.示例商城客服电话: " + tel)
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * 登录存储
     *
     * @param data 登录返回的用户信息
     */
    private void saveLoginData(UserInforBean data) {
        // Both firmInfo and cuserInfo must be non-null; the getter calls below would otherwise
        // throw a NullPointerException.
        UserInforBean.FirmInfoBean firmInfo = data.getFirmInfo();
        UserInforBean.CuserInfoBean cuserInfo = data.getCuserInfo();

        SharedPreferencesUtils.saveValue(SpCode.userId, cuserInfo.getId());
        SharedPreferencesUtils.saveValue(SpCode.userMobile, cuserInfo.getMobile());

        SharedPreferencesUtils.saveValue(SpCode.firmId, firmInfo.getId());
        SharedPreferencesUtils.saveValue(SpCode.firmName, firmInfo.getFirmName());
        // firmMobile takes the user's mobile, not a firm field, so it holds the same value as
        // userMobile.
        SharedPreferencesUtils.saveValue(SpCode.firmMobile, cuserInfo.getMobile());
        SharedPreferencesUtils.saveValue(SpCode.firmPwd, cuserInfo.getPassword());
        SharedPreferencesUtils.saveValue(SpCode.firmIsMain, cuserInfo.getIsMain());
        //浮动系数
        SharedPreferencesUtils.saveValue(SpCode.floatingFactor, firmInfo.getFloatingFactor());
        SharedPreferencesUtils.saveValue(SpCode.userVipGrade, firmInfo.getVipGrade());
        SharedPreferencesUtils.saveValue(SpCode.userVipStatus, firmInfo.getVip());
        SharedPreferencesUtils.saveValue(SpCode.faceImg, firmInfo.getFaceImgUrl());
        SharedPreferencesUtils.saveValue(SpCode.websiteName, firmInfo.getWebsiteNodeName());
        SharedPreferencesUtils.saveValue(SpCode.websiteNode, firmInfo.getWebsiteNode());
        //秘钥
        SharedPreferencesUtils.saveValue(SpCode.secretKey, data.getSecretKey());
        SharedPreferencesUtils.saveValue(SpCode.tokenId, data.getTokenId());

        //客服信息
        SharedPreferencesUtils.saveValue(SpCode.staffName, firmInfo.getStaffName());
        SharedPreferencesUtils.saveValue(SpCode.staffTel, firmInfo.getStaffTel());

        // Both flags are set only on this success path. Failed or cancelled logins leave them as
        // they were.
        SharedPreferencesUtils.saveValue(SpCode.isLogin, true);
        SharedPreferencesUtils.saveValue(SpCode.isLoginToMethod, true);
        //清除老数据
        SharedPreferencesUtils.saveValue(SpCode.homeGoodsTimeToDay, "");
        SharedPreferencesUtils.saveValue(SpCode.homeGoodsPath, "");

        // The "home" extra under GO_TO_MAIN is passed to MainActivity; finish() then removes the
        // login screen, so back does not return to it.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "home");
        startActivity(intent);
        showToast("登录成功");
        finish();
    }

    /**
     * 获取用户协议
     */
    private void getProtocol() {
        // The key is the stored websiteNode plus "#HZ-DESC", falling back to "3301". With no
        // stored node the request sends "3301#HZ-DESC".
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetProtocol("gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301") + "#HZ-DESC",
                        DeviceUtils.getVersionName(LoginActivity.this)
                ), new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData datas = (ResultsData) o;
                        // On success the data is cast to ProtocolBean. A reply whose data has
                        // another type would throw a ClassCastException here.
                        if (datas.getStatusCode().equals("100000")) {
                            broadcast_title.setText(((ProtocolBean) datas.getData()).getTitle());
                            broadcast_content.setText(((ProtocolBean) datas.getData()).getDesc());
                            // tv_dynamic_login serves only as the anchor supplying the window
                            // token. The popup is centred with no offset.
                            pop.showAtLocation(tv_dynamic_login, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(datas.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号码
     */
    private void getSmsCode(String phone) {
        // Called only after the phone passed isPhoneNumber in onClick. The trimmed number is sent
        // with the app version name.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSmsCode("gss_sms",
                        "1",
                        phone,
                        DeviceUtils.getVersionName(LoginActivity.this)
                ), new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData datas = (ResultsData) o;
                        if (datas.getStatusCode().equals("100000")) {
                            showToast("验证码发送成功");
                        } else {
                            showToast(datas.getStatusStr());
                            // Status "300001" shows the server message and then starts
                            // VersionUpdateUtil's update flow.
                            if (datas.getStatusCode().equals("300001")) {
                                //检查更新
                                VersionUpdateUtil.getInstance().create(LoginActivity.this);
                            }
                        }
                        // The countdown starts whether the server accepted or rejected the
                        // request. removeMessages(0) stops any running chain first, so two chains
                        // never decrement time together and halve the wait.
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(0);
                        // Disabled right after queuing message 0. The handler runs later on the
                        // same thread and only message 1 enables the button again.
                        btn_get_yanzheng.setEnabled(false);
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * 动态验证码登录
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    private void loginToCode(String phone, String code) {
        // This call passes the activity as the first argument to GetNetCenter, unlike getProtocol
        // and getSmsCode. The reply handling below matches loginToPwd exactly.
        getNetCenter().GetNetCenter(LoginActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).LoginToDynamic("user_dynamic_login2",
                phone,
                code,
                DeviceUtils.getVersionName(LoginActivity.this)
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData datas = (ResultsData) o;
                if (datas.getStatusCode().equals("100000")) {
                    // The whole response object is stored as JSON under UserInfo before the data
                    // part is parsed.
                    SharedPreferencesUtils.saveValue(SpCode.UserInfo, ParseUtils.beanToJson(o));
                    String result = ParseUtils.beanToJson(datas.getData());
                    // getData is turned back into JSON with beanToJson, then Gson builds the typed
                    // UserInforBean, whatever object type the reply data was read into.
                    UserInforBean data = new Gson().fromJson(result, UserInforBean.class);
                    saveLoginData(data);
                } else if (datas.getStatusCode().equals("100200")) {
                    //账号存在注销申请记录，以弹框通知用户
                    String msg = ParseUtils.beanToJson(datas.getData());
                    try {
                        JSONObject object = new JSONObject(msg);
                        // Status "100200" expects a "records" object with id, cuserId, isSubmit
                        // and mobile. A missing key throws JSONException, and then no dialog
                        // appears.
                        JSONObject records = object.getJSONObject("records");
                        String recordId = records.getString("id");
                        String cuserId = records.getString("cuserId");
                        int isSubmit = records.getInt("isSubmit");
                        String mobile = records.getString("mobile");
                        // isSubmit == 1 offers to undo the user's own request. Any other value
                        // shows the firm notice, using the stored feedback_method value as the
                        // phone shown.
                        if (isSubmit == 1) {
                            //用户注销
                            deleteIngNotice(cuserId, recordId);
                        } else {
                            //组织注销
                            deleteSuccNotice(SharedPreferencesUtils.getStringValue(SpCode.feedback_method), mobile);
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed. The user sees no toast and stays on the
                        // login screen.
                        e.printStackTrace();
                    }
                } else if (datas.getStatusCode().equals("100621")) {
                    //用户所在商家已提交注销申请
                    String msg = ParseUtils.beanToJson(datas.getData());
                    // Status "100621" reads customer_service_telephone and mobile from the top
                    // level of the data, not from "records".
                    try {
                        JSONObject object = new JSONObject(msg);
                        String tel = object.getString("customer_service_telephone");
                        String mobile = object.getString("mobile");
                        deleteSuccNotice(tel, mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other status shows the server's status text; "300001" also opens the
                    // version-update flow.
                    showToast(datas.getStatusStr());
                    if (datas.getStatusCode().equals("300001")) {
                        //检查更新
                        VersionUpdateUtil.getInstance().create(LoginActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable error) {

            }
        });
    }

    /**
     * 密码登录
     *
     * @param ac       账号
     * @param password 密码
     */
    private void loginToPwd(String ac, String password) {
        // The password is sent as the result of Md5Utils.GetMD5Code, not as typed. It is trimmed
        // first in onClick.
        getNetCenter().GetNetCenter(LoginActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).Login("user_login3",
                ac,
                Md5Utils.GetMD5Code(password),
                DeviceUtils.getVersionName(LoginActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                // Branches by status exactly as loginToCode does: success, own cancellation
                // record, firm cancellation, or error toast.
                ResultsData datas = (ResultsData) o;
                if (datas.getStatusCode().equals("100000")) {
                    SharedPreferencesUtils.saveValue(SpCode.UserInfo, ParseUtils.beanToJson(o));
                    String result = ParseUtils.beanToJson(datas.getData());
                    UserInforBean data = new Gson().fromJson(result, UserInforBean.class);
                    saveLoginData(data);
                } else if (datas.getStatusCode().equals("100200")) {
                    //账号存在注销申请记录，以弹框通知用户
                    String msg = ParseUtils.beanToJson(datas.getData());
                    try {
                        JSONObject object = new JSONObject(msg);
                        JSONObject records = object.getJSONObject("records");
                        String recordId = records.getString("id");
                        String cuserId = records.getString("cuserId");
                        int isSubmit = records.getInt("isSubmit");
                        String mobile = records.getString("mobile");
                        if (isSubmit == 1) {
                            //用户注销
                            deleteIngNotice(cuserId, recordId);
                        } else {
                            //组织注销
                            deleteSuccNotice(SharedPreferencesUtils.getStringValue(SpCode.feedback_method), mobile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (datas.getStatusCode().equals("100621")) {
                    //用户所在商家已提交注销申请
                    String msg = ParseUtils.beanToJson(datas.getData());
                    try {
                        JSONObject object = new JSONObject(msg);
                        String tel = object.getString("customer_service_telephone");
                        String mobile = object.getString("mobile");
                        deleteSuccNotice(tel, mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(datas.getStatusStr());
                    if (datas.getStatusCode().equals("300001")) {
                        //检查更新
                        VersionUpdateUtil.getInstance().create(LoginActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable error) {

            }
        });
    }

    /**
     * 放弃注销（恢复账号）
     *
     * @param cuserId  用户ID
     * @param recordId 申请记录ID
     */
    private void cancel(String cuserId, String recordId) {
        // Reached only from the positive button in deleteIngNotice, with the ids read from the
        // "100200" reply.
        getNetCenter().GetNetCenter(LoginActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).userCancel("backout_cancellation",
                cuserId,
                recordId,
                DeviceUtils.getVersionName(LoginActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData datas = (ResultsData) o;
                // A successful restore returns user data and logs in directly through
                // saveLoginData, with no second login request.
                if (datas.getStatusCode().equals("100000")) {
                    SharedPreferencesUtils.saveValue(SpCode.UserInfo, ParseUtils.beanToJson(o));
                    String result = ParseUtils.beanToJson(datas.getData());
                    UserInforBean data = new Gson().fromJson(result, UserInforBean.class);
                    saveLoginData(data);
                } else {
                    showToast(datas.getStatusStr());
                    if (datas.getStatusCode().equals("300001")) {
                        //检查更新
                        VersionUpdateUtil.getInstance().create(LoginActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable error) {

            }
        });
    }
}
