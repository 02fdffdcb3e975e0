/*
 * Shows an order's details by placing one fragment in fl_order_details. The fragment is chosen by
 * the OrderStatus extra and given the OrderCode. The screen hides the base title bar and does no
 * loading of its own.
 */
package com.brisarex.gss.activity;

import androidx.fragment.app.Fragment;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.fragment.order.Fragment_order_cancel;
import com.brisarex.gss.fragment.order.Fragment_order_distributed;
import com.brisarex.gss.fragment.order.Fragment_order_notdeliver;
import com.brisarex.gss.fragment.order.Fragment_order_notpay;
import com.brisarex.gss.fragment.order.Fragment_order_ok;

/**
 * 订单详情。extras：OrderCode（String），OrderStatus（int）。
 * 按订单状态放对应的碎片：1 待发货，2 已配货，3 待支付，4 已完成，其他为已取消。
 * 碎片自己画返回按钮和内容，所以不显示标题栏。
 */
public class OrderDetailsActivity extends BaseActivity {

    private String orderCode;
    private int orderStatus;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        setShowTitle(false);
        orderCode = getIntent().getStringExtra("OrderCode");
        // A missing OrderStatus defaults to 0, which falls to the default branch and shows the
        // cancelled-order fragment.
        orderStatus = getIntent().getIntExtra("OrderStatus", 0);
        // 每次都 replace：页面被系统重建时，恢复出来的碎片没有订单号，换成新的
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_order_details, createFragment(orderStatus, orderCode))
                .commit();
    }

    /**
     * 订单状态对应的详情碎片，状态也作为碎片的 type（商品列表按它显示）
     */
    private Fragment createFragment(int status, String code) {
        // status both selects the fragment class and is passed into it as its type.
        switch (status) {
            case 1://待发货
                return new Fragment_order_notdeliver(status, code, this);
            case 2://已配货
                return new Fragment_order_distributed(status, code, this);
            case 3://待支付
                return new Fragment_order_notpay(status, code, this);
            case 4://已完成
                return new Fragment_order_ok(status, code, this);
            default://已取消
                // Every unlisted status, including 0 and any unexpected value, ends up here.
                return new Fragment_order_cancel(status, code, this);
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
