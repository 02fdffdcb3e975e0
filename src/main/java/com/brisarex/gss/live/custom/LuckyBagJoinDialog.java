/*
 * Shows a full-width bottom sheet inviting a viewer to join a goods lucky-bag draw by posting a
 * set comment, with the prize image, name, reference price, number of copies and a countdown to
 * the draw. After builder() wires the views and the click listener, setData fills them and picks
 * between the join state and the already-joined state; isPartIn can later move the sheet into the
 * joined state. Taps on the rule icon and the submit button reach ClickCallBack before the sheet
 * closes, and cancelling the sheet is reported as onDismiss.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;

public class LuckyBagJoinDialog implements View.OnClickListener {
    private Context context;
    private Display display;
    private Dialog dialog;
    private ImageView iv_rule;
    private Button btn_submit;
    private TextView tv_luckyCountdown;

    private ImageView iv_goods_img;
    private TextView tv_quan_money;
    private TextView tv_quan_name;
    private TextView tv_quan_count;
    private TextView tv_prompt;

    public LuckyBagJoinDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Read when an event fires, so it may be set before or after builder(); when null, taps still
     * close the sheet but nothing is notified.
     */
    private ClickCallBack clickCallBack;

    public LuckyBagJoinDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    /**
     * Must run before show, dismiss, setData, isPartIn or setCountdown, since it assigns the
     * dialog and every view field they use.
     */
    public LuckyBagJoinDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_bag_join, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        iv_rule = view.findViewById(R.id.iv_rule);
        btn_submit = view.findViewById(R.id.btn_submit);
        tv_luckyCountdown = view.findViewById(R.id.tv_luckyCountdown);


        iv_goods_img = view.findViewById(R.id.iv_goods_img);
        tv_quan_name = view.findViewById(R.id.tv_quan_name);
        tv_quan_count = view.findViewById(R.id.tv_quan_count);
        tv_quan_money = view.findViewById(R.id.tv_quan_money);
        tv_prompt = view.findViewById(R.id.tv_prompt);

        iv_rule.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setContentView above must already have attached the view, or getLayoutParams() would
        // return null for a view inflated with a null root. Only the width is forced here.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        // Reached only when the sheet is cancelled; the dismiss() calls elsewhere in this class
        // are not cancels and do not call onDismiss.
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
     * Reads only the first entry of getRelSubjectList(), which must be non-empty. A viewer who has
     * already joined gets a disabled button with the lighter background; otherwise the prompt
     * quotes the comment to post and the button is enabled.
     */
    public LuckyBagJoinDialog setData(LiveLuckyBagBean bean) {
        LiveLuckyBagBean.RelSubjectListBean subjectListBean = bean.getRelSubjectList().get(0);
        // Glide loads the goods logo into the image view and shows the bundled live_guoss image if
        // that load fails.
        Glide.with(context).load(subjectListBean.getGoodsLogo()).error(R.mipmap.live_guoss).into(iv_goods_img);
        tv_quan_name.setText(subjectListBean.getGoodsName());
        tv_quan_money.setText("参考价￥" + subjectListBean.getWholeGssPrice());
        tv_quan_count.setText("共" + bean.getNum() + "份");

        if (bean.isPartIn()) {
            tv_prompt.setText("请勿离开直播间，否则抽奖资格失效");
            btn_submit.setText("已参与 等待开奖");
            btn_submit.setEnabled(false);
            btn_submit.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
        } else {
            tv_prompt.setText("发表评论\"" + bean.getComments() + "\"参与福袋抽奖");
            btn_submit.setText("一键发表评论");
            btn_submit.setEnabled(true);
            btn_submit.setBackgroundResource(R.drawable.shape_arc_orange_10);
        }

        return this;
    }

    /**
     * Repeats the joined branch of setData. False is ignored, so the sheet cannot return to the
     * join state this way.
     */
    public void isPartIn(boolean isPartIn) {
        if (isPartIn) {
            tv_prompt.setText("请勿离开直播间，否则抽奖资格失效");
            btn_submit.setText("已参与 等待开奖");
            btn_submit.setEnabled(false);
            btn_submit.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
        }
    }

    /**
     * The parts are joined unchanged, so "00" and "07" become 00:07 followed by the draw suffix.
     */
    public void setCountdown(String minute, String second) {
        tv_luckyCountdown.setText(minute + ":" + second + " 后开奖");
    }

    /**
     * The callback runs before the sheet closes, in both branches. Clicks from any other id change
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rule:
                if (clickCallBack != null) {
                    clickCallBack.rule();
                }
                dialog.dismiss();
                break;
            case R.id.btn_submit:
                if (clickCallBack != null) {
                    clickCallBack.reportSubmit();
                }
                dialog.dismiss();
                break;
        }
    }

    public interface ClickCallBack {
        void reportSubmit();

        void rule();

        void onDismiss();
    }
}
