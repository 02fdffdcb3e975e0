/*
 * Shows a bottom sheet, 60% of the screen tall, that reports a lucky-bag draw to the host:
 * participant and winner counts, the prize name, a countdown with a running or ended status, and a
 * participant list shown through LiveLuckyParticipantAdapter. Callers construct it, call builder()
 * to inflate and wire the views, then call setData and show. setCountdown(minute, second) is meant
 * to be called again each time the remaining time changes. Cancelling the sheet is reported
 * through ClickCallBack.onDismiss.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.live.adapter.LiveLuckyParticipantAdapter;

import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagFrimBean;

import java.util.List;

public class LuckyAnchorStatusDialog {
    private Context context;
    /**
     * Default display, read once at construction; its width becomes the content view's minimum
     * width in builder().
     */
    private Display display;
    private Dialog dialog;

    private TextView tv_luckyCountdown;
    private TextView tv_total_join;
    private TextView tv_total_winner;
    private TextView tv_luckyStatus;
    private TextView tv_quan_name;

    private LinearLayout ll_no_join; //没有参与人

    private RecyclerView rv_join; //参与人列表
    private LiveLuckyParticipantAdapter joinAdapter;

    public LuckyAnchorStatusDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Read when a cancel happens rather than when builder() runs, so it may be set before or after
     * builder(); null means cancels are not reported.
     */
    private ClickCallBack clickCallBack;

    public LuckyAnchorStatusDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    /**
     * Must run before show, dismiss, setData or either setCountdown, because those use the dialog
     * and view fields that are only assigned here.
     */
    public LuckyAnchorStatusDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_anchor_status, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        tv_luckyCountdown = view.findViewById(R.id.tv_luckyCountdown);
        tv_total_join = view.findViewById(R.id.tv_total_join);
        tv_total_winner = view.findViewById(R.id.tv_total_winner);
        tv_luckyStatus = view.findViewById(R.id.tv_luckyStatus);
        tv_quan_name = view.findViewById(R.id.tv_quan_name);
        ll_no_join = view.findViewById(R.id.ll_no_join);

        //参与人列表
        rv_join = view.findViewById(R.id.rv_join);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_join.setLayoutManager(manager);
        joinAdapter = new LiveLuckyParticipantAdapter(context);
        rv_join.setAdapter(joinAdapter);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // getLayoutParams() is non-null only because setContentView above has already attached the
        // view; inflating with a null root leaves it without params. Height is 60% of the screen
        // height, so a 2000 px tall screen gives a 1200 px sheet.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        view.setLayoutParams(layoutParams);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        // Only cancellation, such as a touch outside, reaches onDismiss; calling dismiss() on this
        // object does not count as a cancel and is not reported.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (clickCallBack != null) {
                    clickCallBack.onDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Requires a non-empty getRelSubjectList(), whose first entry alone supplies the prize name,
     * and a non-null datas list. An empty win count is shown as zero winners. Type 2 shows the
     * goods name; any other type shows the coupon name.
     */
    public LuckyAnchorStatusDialog setData(LiveLuckyBagBean bean, List<LiveLuckyBagFrimBean> datas, boolean isEnd) {
        tv_total_join.setText(bean.getPartNum() + "人已参与");
        tv_total_winner.setText(TextUtils.isEmpty(bean.getWinNum()) ? "0人已获得" : bean.getWinNum() + "人已获得");

        LiveLuckyBagBean.RelSubjectListBean subjectListBean = bean.getRelSubjectList().get(0);
        if (bean.getType() == 2) {
            tv_quan_name.setText("奖品：" + subjectListBean.getGoodsName());
        } else {
            tv_quan_name.setText("奖品：" + subjectListBean.getCouponName());
        }

        // An empty participant list shows the no-participant placeholder; one or more entries hide
        // it.
        if (datas.size() > 0) {
            ll_no_join.setVisibility(View.GONE);
        } else {
            ll_no_join.setVisibility(View.VISIBLE);
        }
        // The same isEnd flag goes to the adapter together with the rows, so the header and the
        // list are refreshed from one value.
        setCountdown(isEnd);
        joinAdapter.setDatas(datas, isEnd);
        return this;
    }

    /**
     * Ended styling is chosen only when both parts are exactly "00"; they are compared as text, so
     * "0" does not count. For example "01" and "30" show 01:30 in the running colours, while "00"
     * and "00" switch the status, countdown and both counts to the ended colours.
     */
    public void setCountdown(String minute, String second) {
        tv_luckyCountdown.setText(minute + ":" + second);
        if (minute.equals("00") && second.equals("00")) {
            tv_luckyStatus.setText("已结束");
            tv_luckyStatus.setTextColor(context.getResources().getColor(R.color.red33));
            tv_luckyCountdown.setTextColor(context.getResources().getColor(R.color.red33));
            tv_total_join.setTextColor(context.getResources().getColor(R.color.gray));
            tv_total_winner.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tv_luckyStatus.setText("开奖中");
            tv_luckyStatus.setTextColor(context.getResources().getColor(R.color.red));
            tv_luckyCountdown.setTextColor(context.getResources().getColor(R.color.red));
            tv_total_join.setTextColor(context.getResources().getColor(R.color.black33));
            tv_total_winner.setTextColor(context.getResources().getColor(R.color.black33));
        }
    }


    /**
     * Only true changes anything: it forces 00:00 and the ended styling. False leaves whatever the
     * last countdown update set, so it never restores the running state.
     */
    public void setCountdown(boolean isEnd) {
        if (isEnd) {
            tv_luckyCountdown.setText("00:00");
            tv_luckyStatus.setText("已结束");
            tv_luckyStatus.setTextColor(context.getResources().getColor(R.color.red33));
            tv_luckyCountdown.setTextColor(context.getResources().getColor(R.color.red33));
            tv_total_join.setTextColor(context.getResources().getColor(R.color.gray));
            tv_total_winner.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    public interface ClickCallBack {
        void onDismiss();
    }
}
