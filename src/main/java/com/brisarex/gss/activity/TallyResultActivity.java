/*
 * Shows the outcome of an order submission from the statusCode, statusStr and orderCode intent
 * extras. initNetData calls switchView, which picks the result texts and visibility and, in the
 * branches that keep the action button visible, builds gointent for OrderDetailsActivity. Tapping
 * the button starts that intent and finishes this screen.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

public class TallyResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_tally_result, text_order_id, text_cancel_order;
    private LinearLayout ll_tally_result_tips;
    private TextView text_tally_result_tips;
    private Button btn_check_order;

    /**
     * Filled once from the intent in switchView and not changed afterwards.
     */
    private String statusCode;
    private String statusStr;
    private String orderCode;

    /**
     * Set only in the branches that leave btn_check_order visible; onClick relies on that pairing.
     */
    private Intent gointent;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_tally_result;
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

        text_tally_result = findViewById(R.id.text_tally_result);
        text_order_id = findViewById(R.id.text_order_id);
        ll_tally_result_tips = findViewById(R.id.ll_tally_result_tips);
        text_tally_result_tips = findViewById(R.id.text_tally_result_tips);
        btn_check_order = findViewById(R.id.btn_check_order);
        text_cancel_order = findViewById(R.id.text_cancel_order);

        btn_check_order.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        switchView();
    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_check_order:
                // Finishing after the start keeps the result screen out of the back stack.
                startActivity(gointent);
                finish();
                break;
        }
    }

    private void switchView() {
        //处理接收到的数据
        statusCode = getIntent().getStringExtra("statusCode");
        statusStr = getIntent().getStringExtra("statusStr");
        orderCode = getIntent().getStringExtra("orderCode");

        if (statusCode.equals("100000")) {
            //下单成功
            text_order_id.setText("订单编号：" + orderCode);
            text_tally_result.setText("订单提交成功！");

            ll_tally_result_tips.setVisibility(View.VISIBLE);
            // The tip text shown on success is the stored default dispatch time from shared
            // preferences.
            text_tally_result_tips.setText(SharedPreferencesUtils.getStringValue(SpCode.default_dispatch_time));
            btn_check_order.setText("查看订单");

            gointent = new Intent(this, OrderDetailsActivity.class);
            gointent.putExtra("OrderCode", orderCode);
            // Success and already-ordered pass OrderStatus 1 to the details page, while the unpaid
            // case passes 3.
            gointent.putExtra("OrderStatus", 1);
        } else if (statusCode.equals("100903")) {
            //下单有未支付订单
            text_order_id.setText("未支付订单编号：" + orderCode);
            text_tally_result.setText("您有订单未支付，请先支付！");

            ll_tally_result_tips.setVisibility(View.INVISIBLE);
            btn_check_order.setText("立即支付");

            gointent = new Intent(this, OrderDetailsActivity.class);
            gointent.putExtra("OrderCode", orderCode);
            gointent.putExtra("OrderStatus", 3);

        } else if (statusCode.equals("100300")) {
            //失败
            text_tally_result.setText("提交订单失败！");
            ll_tally_result_tips.setVisibility(View.INVISIBLE);
            text_order_id.setText("系统服务异常");

            // Hiding the button keeps onClick from running while gointent is still null.
            btn_check_order.setVisibility(View.INVISIBLE);
        } else if (statusCode.equals("100907")) {
            //今天已下单
            text_order_id.setText("订单编号：" + orderCode);
            text_tally_result.setText("您今天已下订单，请勿多次下单！");

            ll_tally_result_tips.setVisibility(View.INVISIBLE);
            // Only this case shows text_cancel_order; the button keeps its text from the layout.
            text_cancel_order.setVisibility(View.VISIBLE);

            gointent = new Intent(this, OrderDetailsActivity.class);
            gointent.putExtra("OrderCode", orderCode);
            gointent.putExtra("OrderStatus", 1);
        } else {
            //其他失败
            text_order_id.setText(statusStr);
            text_tally_result.setText("提交订单失败！");
            ll_tally_result_tips.setVisibility(View.INVISIBLE);

            btn_check_order.setVisibility(View.INVISIBLE);
        }
    }
}
