/*
 * Builds a full-width bottom sheet in code for asking someone else to pay an order. It holds a
 * picture panel (the firm name stored in shared preferences, a QR code and the order number), four
 * share options and a cancel row. builder() must run before the other calls because it creates the
 * Dialog and the views they write to. setSharePicture fills in the order number at once but draws
 * the QR code only when the network reply arrives, so the code may appear after show(). Share
 * clicks hand off to the ClickCallBack that is current at click time, then dismiss.
 */
package com.brisarex.gss.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Url.ConstantsCode;

/**
 * 找人代付：底部弹出，上半部分是分享图片（下单客户、代付链接的二维码、订单号），下面是分享方式。
 * setSharePicture(orderCode) 向服务器取这个订单的代付链接（get_pay_for_df_rul）并画成二维码；
 * 「支付宝」「保存图片」把分享图片所在的 LinearLayout 交给调用方保存成图片，
 * 「微信」「微信链接」由调用方分享小程序 / 网页。点任一方式后关闭对话框。
 */
public class PayForAnotherDialog {

    public interface ClickCallBack {
        /**
         * 分享给支付宝好友：传入分享图片的布局，由调用方存成图片
         */
        void shareToAli(LinearLayout llPicture);

        /**
         * 分享微信小程序
         */
        void shareToWx();

        /**
         * 分享网页链接到微信
         */
        void shareToWxLink();

        /**
         * 保存分享图片到本地：传入分享图片的布局
         */
        void localSave(LinearLayout llPicture);
    }

    private final Context context;
    private Dialog dialog;
    /**
     * Kept as a field because the Alipay and save callbacks receive this exact layout, holding
     * whatever QR bitmap it currently shows.
     */
    private LinearLayout llPicture;
    private ImageView ivQrCode;
    private TextView tvOrderCode;
    /**
     * May be set before or after builder(), since the listeners read it only when clicked; a null
     * value just dismisses.
     */
    private ClickCallBack clickCallBack;

    public PayForAnotherDialog(Context context) {
        this.context = context;
    }

    public PayForAnotherDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(12);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top corners are rounded, and the bottom edge sits flush with the screen.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        TextView tvTitle = text("找人代付", 17, "#333333");
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, dp(16), 0, dp(12));
        root.addView(tvTitle, matchWrap());

        // 分享图片
        llPicture = new LinearLayout(context);
        llPicture.setOrientation(LinearLayout.VERTICAL);
        llPicture.setGravity(Gravity.CENTER_HORIZONTAL);
        llPicture.setBackgroundColor(Color.parseColor("#FFF4E8"));
        llPicture.setPadding(dp(16), dp(16), dp(16), dp(16));
        // Read once while building, so a change to the stored name after builder() is not
        // reflected.
        String firmName = SharedPreferencesUtils.getStringValue(SpCode.firmName);
        TextView tvFirm = text(firmName + "希望你帮他付款", 16, "#333333");
        tvFirm.setTypeface(Typeface.DEFAULT_BOLD);
        llPicture.addView(tvFirm, matchWrap());
        ivQrCode = new ImageView(context);
        ivQrCode.setBackgroundColor(Color.WHITE);
        ivQrCode.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shown at 180 dp square, the same pixel size setSharePicture asks qrBitmap to draw.
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(dp(180), dp(180));
        qrParams.topMargin = dp(12);
        qrParams.bottomMargin = dp(12);
        llPicture.addView(ivQrCode, qrParams);
        llPicture.addView(text("打开支付宝扫一扫，帮我付款", 14, "#666666"), matchWrap());
        // Empty until setSharePicture writes the order number.
        tvOrderCode = text("", 12, "#999999");
        tvOrderCode.setPadding(0, dp(6), 0, 0);
        llPicture.addView(tvOrderCode, matchWrap());
        LinearLayout.LayoutParams pictureParams = matchWrap();
        pictureParams.leftMargin = dp(24);
        pictureParams.rightMargin = dp(24);
        root.addView(llPicture, pictureParams);

        // 分享方式
        LinearLayout llShare = new LinearLayout(context);
        llShare.setOrientation(LinearLayout.HORIZONTAL);
        llShare.setPadding(0, dp(16), 0, dp(16));
        // Each option runs its callback, if one is set, and then dismisses. The Alipay and save
        // options pass llPicture so the caller can render it to an image.
        llShare.addView(shareItem("支付宝", "#1677FF", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.shareToAli(llPicture);
                }
                dialog.dismiss();
            }
        }), weight());
        llShare.addView(shareItem("微信", "#07C160", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.shareToWx();
                }
                dialog.dismiss();
            }
        }), weight());
        llShare.addView(shareItem("微信链接", "#07C160", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.shareToWxLink();
                }
                dialog.dismiss();
            }
        }), weight());
        llShare.addView(shareItem("保存图片", "#FF8800", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.localSave(llPicture);
                }
                dialog.dismiss();
            }
        }), weight());
        root.addView(llShare, matchWrap());

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 6 dp grey band separates the share options from the cancel row.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(6)));

        TextView tvCancel = text("取消", 16, "#333333");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and never reaches the ClickCallBack.
                dialog.dismiss();
            }
        });
        root.addView(tvCancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Clearing the decor view padding, together with the MATCH_PARENT width, lets the
            // sheet span the full screen width at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * 分享图片：显示订单号，并取这个订单的代付链接画成二维码
     */
    public PayForAnotherDialog setSharePicture(String orderCode) {
        // Shown immediately, independent of the network reply.
        tvOrderCode.setText("订单号：" + orderCode);
        // The request carries the order code, the stored token, and the app's source, sign and
        // version name. The reply arrives asynchronously through the Response callback.
        new NetCenter<ResultsData<String>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .get_pay_for_df_rul(ConstantsCode.get_pay_for_df_rul, orderCode,
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(context)),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> resultsData) {
                        // The QR code is drawn only when the status code equals this literal and
                        // the data string is non-empty. Otherwise the server's status text is
                        // shown in a toast, and the QR area stays as it was.
                        if ("100000".equals(resultsData.getStatusCode()) && !TextUtils.isEmpty(resultsData.getData())) {
                            // If encoding fails, qrBitmap returns null and the image view is left
                            // without a bitmap.
                            ivQrCode.setImageBitmap(qrBitmap(resultsData.getData(), dp(180)));
                        } else {
                            Toast.makeText(context, resultsData.getStatusStr(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return this;
    }

    public PayForAnotherDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public void show() {
        dialog.show();
    }

    private View shareItem(String name, String color, View.OnClickListener listener) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // 图标位置用一个带首字的彩色圆
        TextView icon = text(name.substring(0, 1), 18, "#FFFFFF");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(color));
        icon.setBackground(circle);
        item.addView(icon, new LinearLayout.LayoutParams(dp(46), dp(46)));
        TextView tvName = text(name, 13, "#666666");
        tvName.setPadding(0, dp(6), 0, 0);
        item.addView(tvName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The listener sits on the whole item, so tapping either the circle or the label triggers
        // it.
        item.setOnClickListener(listener);
        return item;
    }

    private TextView text(String text, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // Every helper text is centred; callers adjust padding and typeface afterwards.
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams weight() {
        // Width 0 with weight 1 gives each of the four share items a quarter of the row.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    private int dp(float value) {
        // The cast truncates; for example, 180 dp at density 3.0 gives 540 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 把链接画成二维码（黑白方块）
     */
    private static Bitmap qrBitmap(String content, int size) {
        try {
            // The matrix is requested at size×size, and the loops below copy it cell by cell into
            // a bitmap of the same size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Makes one setPixel call per pixel, for example 540 × 540 = 291,600 calls for 180 dp
            // at density 3.0. Set cells become black and the rest white.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // A failed encode yields null instead of throwing, and setSharePicture passes that
            // null straight to the image view.
            return null;
        }
    }
}
