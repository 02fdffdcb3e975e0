package com.brisarex.gss.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.ToastUtils;

import java.lang.ref.WeakReference;

import crm.guss.com.netcenter.NetCenter;

/**
 * Base of the app's screens. onCreate puts the screen's layout (getContentLayoutRes) under a title
 * bar drawn here, then runs initView and initNetData; onDestroy runs customDestroy.
 * The title bar has a back button with text on the left, the title in the middle and, on the
 * right, either a text button (setActionView) or a cart icon with a count badge (getCartIcon,
 * getCartNumber). setShowTitle(false) hides it for screens that draw their own header.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    // 最近创建或回到前台的页面，弱引用，页面销毁时清掉
    private static WeakReference<Activity> currentActivity;

    private View titleBar;
    private View titleLine;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvAction;
    private View flCart;
    private ImageView ivCart;
    private TextView tvCartNumber;

    private NetCenter<Object> netCenter;

    /**
     * 页面自己的布局，放在标题栏下面
     */
    protected abstract int getContentLayoutRes();

    /**
     * 布局放好后调用：找控件、设标题和监听
     */
    protected abstract void initView();

    /**
     * initView 之后调用一次：加载数据
     */
    protected abstract void initNetData();

    /**
     * onDestroy 时调用：注销监听、清理 Handler 等
     */
    protected abstract void customDestroy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = new WeakReference<Activity>(this);
        setContentView(R.layout.base_title_activity);

        titleBar = findViewById(R.id.base_title_bar);
        titleLine = findViewById(R.id.base_title_line);
        tvBack = findViewById(R.id.base_title_back);
        tvTitle = findViewById(R.id.base_title_text);
        tvAction = findViewById(R.id.base_title_action);
        flCart = findViewById(R.id.base_title_cart);
        ivCart = findViewById(R.id.base_title_cart_icon);
        tvCartNumber = findViewById(R.id.base_title_cart_number);
        // 默认点返回关闭页面（见 onClick），setBackAndLeftTitle 的调用方可以换成自己的监听
        tvBack.setOnClickListener(this);

        FrameLayout content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getContentLayoutRes(), content, true);

        initView();
        initNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onDestroy() {
        customDestroy();
        if (currentActivity != null && currentActivity.get() == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 当前页面：最近一次创建或回到前台的 BaseActivity，没有时为 null
     */
    public static Activity getActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * 子类先调 super.onClick(v)：这里处理标题栏返回（关闭页面），其他 id 由子类处理
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_title_back) {
            finish();
        }
    }

    /**
     * 显示或隐藏整个标题栏（连同下面的分割线）
     */
    public void setShowTitle(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        titleLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏中间的标题；setTitle(int) 也走这里
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 左边返回按钮的文字（可以是 ""，只剩箭头），返回这个按钮以便设置点击
     */
    public TextView setBackAndLeftTitle(String text) {
        tvBack.setText(text);
        tvBack.setVisibility(View.VISIBLE);
        return tvBack;
    }

    /**
     * 右边显示文字按钮，返回它以便设置颜色和点击
     */
    public TextView setActionView(String text) {
        flCart.setVisibility(View.GONE);
        tvAction.setText(text);
        tvAction.setVisibility(View.VISIBLE);
        return tvAction;
    }

    /**
     * 右边显示购物车图标，返回图标以便设置点击
     */
    public ImageView getCartIcon() {
        tvAction.setVisibility(View.GONE);
        flCart.setVisibility(View.VISIBLE);
        return ivCart;
    }

    /**
     * 购物车图标上的数量角标，取用时显示出来，文字由调用方设置
     */
    public TextView getCartNumber() {
        tvCartNumber.setVisibility(View.VISIBLE);
        return tvCartNumber;
    }

    /**
     * 本页面共用的网络请求对象
     */
    public NetCenter<Object> getNetCenter() {
        if (netCenter == null) {
            netCenter = new NetCenter<>(this);
        }
        return netCenter;
    }

    /**
     * 加载中对话框（和网络请求用的一样），调用方自己 show 和 dismiss
     */
    public Dialog createLoadingDialog(Context context) {
        return getNetCenter().createLoadingDialog(context);
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * 不带参数打开页面
     */
    public void StartActivityByNoIntent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
