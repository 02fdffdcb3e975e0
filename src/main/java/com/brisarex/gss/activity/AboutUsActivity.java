/*
 * Shows the "about us" screen with a customer-service phone number read from SharedPreferences
 * under the key SpCode.feedback_method. Tapping the number opens a confirmation dialog, and
 * confirming hands the number to the phone's dialer.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.AlertDialog;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvServicePhoneNumber;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        //顶部导航
        setTitle("关于我们");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvServicePhoneNumber = findViewById(R.id.tv_service_phone_number);
        // The displayed text is also the number that gets dialled, because onClick reads it back
        // from this view instead of from preferences.
        tvServicePhoneNumber.setText(SharedPreferencesUtils.getStringValue(SpCode.feedback_method));
        tvServicePhoneNumber.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_phone_number:
                // The number is captured when the row is tapped and trimmed so stray spaces do not
                // end up in the tel: URI; the final local is what the dialog's button listener
                // uses later.
                final String mobile = tvServicePhoneNumber.getText().toString().trim();
                // The dialog can only be closed by one of its two buttons, since outside touches
                // are disabled; "取消" passes a null listener.
                new AlertDialog(this).builder().setGone()
                        .setCanceledOnTouchOutside(false)
                        .setMsg(mobile)
                        .setNegativeButton("取消", R.color.main_color, null)
                        .setPositiveButton("呼叫", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_DIAL only fills in the dialer with the number, for
                                // example "tel:4001234567"; the user still has to press call
                                // there.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void customDestroy() {

    }
}
