/*
 * Home screen of the score centre: it shows the user's remaining score balance and opens the
 * related score screens. initView hides the shared title bar and routes the close area and six
 * rows through one onClick, which either finishes the activity or starts the matching activity
 * with no extras. initNetData requests the balance once, and a successful response writes it into
 * tv_score_value; token and version error codes are sent on to the login and update helpers.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ScoreBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * 果币中心
 */
public class ScoreHomePageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_close;
    private TextView tv_score_value;
    /**
     * Row containers; each one is bound to a layout id in initView and handled by id in onClick.
     */
    private RelativeLayout rl_score_detail, rl_score_record, rl_exchange_product, rl_exchange_coupon, rl_score_lottery, rl_score_privilige;


    @Override
    protected void initView() {
        // The title bar is hidden, and the layout's ll_close area does the job of the back
        // control.
        setShowTitle(false);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        tv_score_value = (TextView) findViewById(R.id.tv_score_value);
        rl_score_detail = (RelativeLayout) findViewById(R.id.score_detail);
        rl_score_record = (RelativeLayout) findViewById(R.id.score_exchange_record);
        rl_exchange_product = (RelativeLayout) findViewById(R.id.rl_exchange_product);
        rl_exchange_coupon = (RelativeLayout) findViewById(R.id.rl_exchange_coupon);
        rl_score_lottery = (RelativeLayout) findViewById(R.id.rl_score_lottery);
        // The field spelled "privilige" is bound to the id spelled "previlige", and onClick
        // matches that same id.
        rl_score_privilige = (RelativeLayout) findViewById(R.id.rl_score_previlige);
        ll_close.setOnClickListener(this);
        rl_score_record.setOnClickListener(this);
        rl_score_detail.setOnClickListener(this);
        rl_exchange_product.setOnClickListener(this);
        rl_exchange_coupon.setOnClickListener(this);
        rl_score_lottery.setOnClickListener(this);
        rl_score_privilige.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        // This is the only call that loads the balance; nothing else in this class reloads it.
        getFirmScoreInfo();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_home_page;
    }

    /**
     * Nothing needs releasing here, because this screen queues no handler messages.
     */
    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch except close and the privilege row starts a new
        // activity without extras and leaves this screen on the back stack.
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.score_detail:
                Intent intent = new Intent(this, ScoreDetailListActivity.class);
                startActivity(intent);
                break;
            case R.id.score_exchange_record:
                Intent record = new Intent(this, ScoreRecordsActivity.class);
                startActivity(record);
                break;
            case R.id.rl_exchange_product://果币兑换商品
                Intent intent1 = new Intent(this, ScoreGoodsActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_exchange_coupon://兑换代金券
                Intent intent2 = new Intent(this, ScoreCouponActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_score_lottery://积分抽奖
                Intent intent3 = new Intent(this, ScoreLotteryActivity.class);
                startActivity(intent3);
                break;
            // This case has no statements, so a tap on the privilege row does nothing.
            case R.id.rl_score_previlige://尊贵会员

                break;
        }
    }

    /**
     * 果币中心首页
     */
    public void getFirmScoreInfo() {
        // Requests the balance with the stored firm id and token plus source, sign and app
        // version.
        getNetCenter().GetNetCenter(
                this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).
                        GetFirmScore("firm_score_info",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void OK(Object arg) {
                        ResultsData<ScoreBean> resultsData = (ResultsData<ScoreBean>) arg;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // Converts the payload to JSON and parses it back as ScoreBean to get
                            // a typed object.
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ScoreBean bean = new Gson().fromJson(json, ScoreBean.class);
                            // Concatenating with "" turns whatever getSurplusScore returns into
                            // text for the view.
                            ScoreHomePageActivity.this.tv_score_value.setText("" + bean.getSurplusScore());
                        } else {
                            ScoreHomePageActivity.this.showToast(resultsData.getStatusStr());
                            // Codes "100400" and "100401" lead to login and "300001" to the
                            // version update flow; any other code only shows its toast.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreHomePageActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(ScoreHomePageActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }
                }
        );
    }
}
