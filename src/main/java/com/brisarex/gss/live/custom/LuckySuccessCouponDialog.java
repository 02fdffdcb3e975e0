/*
 * Shows a centred result modal, 80% of the screen width, with a coupon's amount, minimum order and
 * expiry date, and a close button and close icon that both run the same handler. Callers construct
 * it, set the callback, call builder(), then call setData and show. Touching outside does not
 * close it.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.TimeUtils;

import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;

public class LuckySuccessCouponDialog {
    private Context context;
    private Display display;
    private Dialog dialog;

    private ImageView iv_close;
    private Button btn_close;
    private TextView tv_quan_money;
    private TextView tv_quan_condition;
    private TextView tv_quan_validity;

    public LuckySuccessCouponDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be set for the close controls to work: both handlers call close and dismiss only inside
     * the null check.
     */
    private ClickCallBack clickCallBack;

    public LuckySuccessCouponDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }


    /**
     * Must run before setData and show, because they use the views and the dialog that are
     * assigned here.
     */
    public LuckySuccessCouponDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_success_coupon, null);

        //btn
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });
        //iv_close
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        tv_quan_money = view.findViewById(R.id.tv_quan_money);
        tv_quan_condition = view.findViewById(R.id.tv_quan_condition);
        tv_quan_validity = view.findViewById(R.id.tv_quan_validity);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 80% of the default display's width, so a 1080 px wide screen gives 864 px.
        // getLayoutParams() is non-null only because setContentView has already attached the view.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);


        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Reads only the first entry of getRelSubjectList(), which must be non-empty. The
     * minimum-order line wraps the amount in fixed text, e.g. 100 shows as 满100可用.
     */
    public LuckySuccessCouponDialog setData(LiveLuckyBagBean bean) {

        LiveLuckyBagBean.RelSubjectListBean subjectListBean = bean.getRelSubjectList().get(0);
        tv_quan_money.setText(subjectListBean.getCouponMoney());
        tv_quan_condition.setText("满" + subjectListBean.getLeastOrderMoney() + "可用");
        // An empty realDays shows activeTime unchanged. Otherwise realDays must be an integer
        // string, or Integer.parseInt throws NumberFormatException; the parsed number and
        // activeTime are passed to TimeUtils.dateAddition, and its result is the date that is
        // shown.
        if (TextUtils.isEmpty(subjectListBean.getRealDays())) {
            tv_quan_validity.setText("有效期至" + subjectListBean.getActiveTime());
        } else {
            tv_quan_validity.setText("有效期至" + TimeUtils.dateAddition(subjectListBean.getActiveTime(), Integer.parseInt(subjectListBean.getRealDays())));
        }

        return this;
    }

    public interface ClickCallBack {
        void close();
    }
}
