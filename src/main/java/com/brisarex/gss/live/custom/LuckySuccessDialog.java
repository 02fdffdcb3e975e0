/*
 * Builds and shows a centered modal card for a lucky-bag win, with the first linked goods item's
 * picture, name and price. The constructor captures the default display. builder() inflates the
 * layout, wires both close controls and creates the Dialog at 80% of the display width. setData()
 * fills the views and show() displays the dialog. builder() must run before setData() or show(),
 * because it creates the views and the dialog those two methods use.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;

public class LuckySuccessDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Optional; while it is null, both close controls do nothing, not even dismiss the dialog.
     */
    private ClickCallBack clickCallBack;

    /**
     * Captured once in the constructor and read by builder() to size the dialog.
     */
    private Display display;
    private Button btn_close;
    private ImageView iv_close;
    private RoundedImageView iv_goods_img;
    private TextView tv_quan_name, tv_quan_money;

    public interface ClickCallBack {
        void close();
    }

    public LuckySuccessDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LuckySuccessDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LuckySuccessDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_lucky_success, null);

        btn_close = (Button) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dismissal, and both happen only when a callback has
                // been registered.
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        tv_quan_name = (TextView) view.findViewById(R.id.tv_quan_name);
        tv_quan_money = (TextView) view.findViewById(R.id.tv_quan_money);
        iv_goods_img = view.findViewById(R.id.iv_goods_img);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the card do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width is 80% of the display width, truncated to int: a 1080 px wide display gives 864
        // px.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public LuckySuccessDialog setData(LiveLuckyBagBean bean) {
        // Only the first entry of the related-subject list is shown, so the list must be non-null
        // and non-empty.
        LiveLuckyBagBean.RelSubjectListBean hits = bean.getRelSubjectList().get(0);
        // Glide loads the logo asynchronously into the image view and shows the app's default
        // image if loading fails.
        Glide.with(context).load(hits.getGoodsLogo()).error(R.mipmap.live_guoss).into(iv_goods_img);
        tv_quan_name.setText(hits.getGoodsName());
        tv_quan_money.setText(hits.getWholeGssPrice());
        return this;
    }

}
