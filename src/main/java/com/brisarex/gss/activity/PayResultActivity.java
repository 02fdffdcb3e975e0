/*
 * Shows the paid order's code and amount from the OrderCode and OrderMoney extras and only leaves
 * toward MainActivity. The title back button, onBackPressed and the hardware back key in onKeyDown
 * all call goToMain, while the save button opens MainActivity with GO_TO_MAIN set to goods.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;

/**
 * 支付成功的页面
 */
public class PayResultActivity extends BaseActivity {

    private TextView codenumber, ordermoney;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        setTitle("订单支付");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMoreFruit();
            }
        });

        codenumber = findViewById(R.id.codenumber);
        ordermoney = findViewById(R.id.ordermoney);

        codenumber.setText(getIntent().getStringExtra("OrderCode"));
        ordermoney.setText(getIntent().getStringExtra("OrderMoney"));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToMain();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by opening MainActivity and finishing; super.onKeyDown is
        // not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void customDestroy() {

    }


    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Same as goToMain, but it also passes GO_TO_MAIN as goods and an empty GO_TO_MAIN_DATA.
     */
    private void goToMoreFruit() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
        intent.putExtra(MyApplication.GO_TO_MAIN_DATA,"");
        startActivity(intent);
        this.finish();
    }


}
