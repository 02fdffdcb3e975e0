/*
 * Shows a past order's details. It reads OrderCode and OrderStatus from the intent, chooses a
 * history fragment by status, and places it in fl_order_details. Unlike the current-order screen,
 * it keeps the base title bar with a back button that finishes the screen.
 */
package com.brisarex.gss.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.fragment.order.Fragment_history_order_cancel;
import com.brisarex.gss.fragment.order.Fragment_history_order_distributed;
import com.brisarex.gss.fragment.order.Fragment_history_order_notdeliver;
import com.brisarex.gss.fragment.order.Fragment_history_order_notpay;
import com.brisarex.gss.fragment.order.Fragment_history_order_ok;

/**
 * 历史订单详情。extras：OrderCode（String），OrderStatus（int），isFrom（"history"）。
 * 按订单状态放对应的历史订单碎片：1 待发货，2 已配货，3 待支付，4 已完成，其他为已取消。
 */
public class OrderDetailsToHistoryActivity extends BaseActivity {

    private String orderCode;
    private int orderStatus;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_details_history;
    }

    @Override
    protected void initView() {
        // 历史订单碎片没有自己的返回按钮，用标题栏
        setTitle("订单详情");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderCode = getIntent().getStringExtra("OrderCode");
        // A missing OrderStatus defaults to 0, so the cancelled-order history fragment is shown.
        orderStatus = getIntent().getIntExtra("OrderStatus", 0);
        // replace swaps out whatever the container already holds, including a fragment the system
        // restored, so the fragment always gets the current extras.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_details, createFragment(orderStatus, orderCode))
                .commit();
    }

    /**
     * Follows the same status-to-fragment mapping as OrderDetailsActivity, but with the history
     * fragment classes; status is also passed as the fragment type.
     */
    private Fragment createFragment(int status, String code) {
        switch (status) {
            case 1://待发货
                return new Fragment_history_order_notdeliver(status, code, this);
            case 2://已配货
                return new Fragment_history_order_distributed(status, code, this);
            case 3://待支付
                return new Fragment_history_order_notpay(status, code, this);
            case 4://已完成
                return new Fragment_history_order_ok(status, code, this);
            default://已取消
                // Status 0 and any value outside 1 to 4 fall back to the cancelled fragment.
                return new Fragment_history_order_cancel(status, code, this);
        }
    }

    @Override
    protected void initNetData() {
        // 订单数据由碎片自己加载
    }

    @Override
    protected void customDestroy() {

    }
}
