/*
 * Shows the new-customer gift screen. On open, getNewCustomerBg fetches the picture and the
 * eligibility flags into newCustomerBean, loads the image with a fallback, and sets the button
 * through showGetButton. Pressing the button calls getNewCustomer. On success, it sets alreadyGet
 * locally and refreshes the button without fetching again. Both requests send non-success codes to
 * handleError.
 */
package com.brisarex.gss.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.NewCustomerBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Url.ConstantsCode;

/**
 * 新客有礼：显示领取图（NewCustomerBean.bgPic），新客户且还没领过时可以领取。
 * isNewCustomer、alreadyGet 为 1 表示是。
 */
public class NewCustomerActivity extends BaseActivity {

    private ImageView iv_new_customer;
    private Button btn_get;
    /**
     * Filled by the first successful fetch. getNewCustomer and showGetButton both read it without
     * checking for null.
     */
    private NewCustomerBean newCustomerBean;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_new_customer;
    }

    @Override
    protected void initView() {
        setTitle("新客有礼");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_new_customer = findViewById(R.id.iv_new_customer);
        btn_get = findViewById(R.id.btn_get);
        btn_get.setOnClickListener(this);
        // The button stays disabled until the first fetch succeeds, because claiming before
        // newCustomerBean exists would dereference null.
        btn_get.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // super.onClick is called first so the base class can handle its own clicks before this
        // one is checked.
        super.onClick(v);
        if (v.getId() == R.id.btn_get) {
            getNewCustomer();
        }
    }

    @Override
    protected void initNetData() {
        getNewCustomerBg();
    }

    /**
     * 领取图和领取状态
     */
    private void getNewCustomerBg() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力啊");
            return;
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).getNewCustomerBg(ConstantsCode.coupon_mould_bg_pic,
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response<ResultsData<Object>>() {
            @Override
            public void OK(ResultsData<Object> data) {
                if (data.getStatusCode().equals("100000")) {
                    newCustomerBean = new Gson().fromJson(ParseUtils.beanToJson(data.getData()), NewCustomerBean.class);
                    // Gson returns null when the data is JSON null. A fresh bean is used instead
                    // so that showGetButton has an object to read.
                    if (newCustomerBean == null) {
                        newCustomerBean = new NewCustomerBean();
                    }
                    // The bundled bg_new_customer image is shown when the picture URL fails to
                    // load.
                    Glide.with(NewCustomerActivity.this).load(newCustomerBean.getBgPic())
                            .error(R.mipmap.bg_new_customer).into(iv_new_customer);
                    showGetButton();
                } else {
                    handleError(data);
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
     * 领取新客礼包，data 是服务器的提示
     */
    private void getNewCustomer() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力啊");
            return;
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).getNewCustomer(ConstantsCode.a_key_get_coupon_mould,
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response<ResultsData<String>>() {
            @Override
            public void OK(ResultsData<String> data) {
                if (data.getStatusCode().equals("100000")) {
                    // The server may send a message in data; an empty one falls back to 领取成功.
                    showToast(TextUtils.isEmpty(data.getData()) ? "领取成功" : data.getData());
                    // Updated locally so the button switches to 已领取 straight away without a second
                    // request.
                    newCustomerBean.setAlreadyGet(1);
                    showGetButton();
                } else {
                    handleError(data);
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

    private void showGetButton() {
        // The not-new check comes first. A customer who is not new sees 仅限新客户领取 whatever
        // alreadyGet says. Example: isNewCustomer 1 with alreadyGet 0 enables 立即领取.
        if (newCustomerBean.getIsNewCustomer() != 1) {
            btn_get.setText("仅限新客户领取");
            btn_get.setEnabled(false);
        } else if (newCustomerBean.getAlreadyGet() == 1) {
            btn_get.setText("已领取");
            btn_get.setEnabled(false);
        } else {
            btn_get.setText("立即领取");
            btn_get.setEnabled(true);
        }
    }

    /**
     * Shared error path: it shows the server message, sends 100400 and 100401 to login, and sends
     * 300001 to the version update flow.
     */
    private void handleError(ResultsData<?> data) {
        showToast(data.getStatusStr());
        if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
            TokenInvalidUtils.gotoLogin(this);
        } else if (data.getStatusCode().equals("300001")) {
            VersionUpdateUtil.getInstance().create(this);
        }
    }

    @Override
    protected void customDestroy() {

    }
}
