/*
 * Shows the result of a settled prepaid order. initView reads the "OrderCode" extra and queries
 * the server, and the success callback fills in the headline, amount, order number and
 * dispatch-time tip. The callback also stores orderCode, which the button handler later forwards
 * to the order details screen, so the button carries a server code only after the query has
 * succeeded. An "isAdd" extra of 1 switches the wording from a submitted order to an add-on
 * purchase.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * @description 订单结算成功后跳转的页面
 */


public class TallyResultToPreActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_order_id;
    private TextView text_order_money;
    private Button btn_check_order;
    /**
     * Set only from a successful query response, not from the launching intent, so it stays null
     * until a success status arrives.
     */
    private String orderCode;
    private String orderMoney;
    private TextView text_tally_result_tips;
    private TextView text_tally_result_tips2;
    private TextView tv_type;
    /**
     * Read from the "isAdd" intent extra inside the response callback. 1 means add-on purchase;
     * any other value, including the default 0 when the extra is absent, means a new order.
     */
    private int isAdd;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_tally_result_pre;
    }

    @Override
    protected void initView() {

        setTitle("订单结算");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_type = findViewById(R.id.tv_type);
        text_order_money = findViewById(R.id.text_order_money);
        text_order_id = findViewById(R.id.text_order_id);
        text_tally_result_tips = findViewById(R.id.text_tally_result_tips);
        text_tally_result_tips2 = findViewById(R.id.text_tally_result_tips2);
        btn_check_order = findViewById(R.id.btn_check_order);

        btn_check_order.setOnClickListener(this);

        // The incoming code is used only to run the query. The code shown on screen and passed on
        // by the button is the one the server returns.
        String pre_ordercode = getIntent().getStringExtra("OrderCode");
        getPreOrdercode(pre_ordercode);


    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_check_order:

                // Opens order details with the server's order code and status 1, then finishes so
                // this result page is not left on the back stack.
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("OrderCode", orderCode);
                intent.putExtra("OrderStatus", 1);
                startActivity(intent);
                finish();

                break;

            default:
                break;

        }

    }

    //获取预约单订单结算成功之后的数据
    private void getPreOrdercode(String pre_code) {

        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .getPreOrdercode("prepay_order_query",pre_code,
                        "01", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                        MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object object) {

                        ResultsData data = (ResultsData) object;

                        // Only status code "100000" counts as success. Any other code shows the
                        // server's status text as a toast and leaves the views at their layout
                        // defaults.
                        if (data.getStatusCode().equals("100000")) {
                            // Relies on getData() holding a PreOrderCodeBean for this query
                            // action.
                            PreOrderCodeBean.PrepayOrderBean prepayOrder = ((PreOrderCodeBean) data.getData()).getPrepayOrder();
                            orderCode = prepayOrder.getOrderCode();
                            orderMoney = prepayOrder.getRealPayMoney();
                            isAdd=getIntent().getIntExtra("isAdd",0);
                            if (isAdd==1){
                                tv_type.setText("加购商品成功！");
                                text_order_money.setText("加购金额：" + DisplayUtils.formatDoule(orderMoney) + "元");
                            }else {
                                tv_type.setText("订单提交成功！");
                                text_order_money.setText("预付款金额：" + DisplayUtils.formatDoule(orderMoney) + "元");
                            }
                            text_order_id.setText("订单编号：" + orderCode);
                            //送货时间
                            text_tally_result_tips.setText(SharedPreferencesUtils.getStringValue(SpCode.default_dispatch_time));
                            // The second tip repeats the same formatted amount, without the label
                            // or the 元 unit.
                            text_tally_result_tips2.setText(DisplayUtils.formatDoule(orderMoney));


                        } else {

                            showToast(data.getStatusStr());

                        }

                    }

                    @Override
                    public void Fail(Throwable error) {

                        // Failures are only logged. No message is shown, and orderCode keeps its
                        // previous value.
                        Log.e("", String.valueOf(error.getMessage()));


                    }

                    @Override
                    public void Complete() {

                    }
                });


    }
}
