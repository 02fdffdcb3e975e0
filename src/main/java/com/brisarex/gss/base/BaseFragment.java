package com.brisarex.gss.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.utils.ToastUtils;

import crm.guss.com.netcenter.NetCenter;

/**
 * Base of the app's fragments. The view is inflated from getContentLayoutRes; once it exists,
 * initView gets it (subclasses find their views on it) and initData runs. customDestroy runs when
 * the view is destroyed, so what initView registers is released before a new view is made.
 */
public abstract class BaseFragment extends Fragment {

    private NetCenter<Object> netCenter;

    /**
     * 碎片的布局
     */
    protected abstract int getContentLayoutRes();

    /**
     * 布局创建后调用，参数是布局的根 View
     */
    protected abstract void initView(View view);

    /**
     * initView 之后调用：加载数据
     */
    protected abstract void initData();

    /**
     * 布局销毁时调用：注销监听、清理 Handler 等
     */
    protected abstract void customDestroy();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        customDestroy();
        super.onDestroyView();
    }

    /**
     * 本碎片共用的网络请求对象
     */
    public NetCenter<Object> getNetCenter() {
        if (netCenter == null) {
            netCenter = new NetCenter<>(getContext());
        }
        return netCenter;
    }

    /**
     * 加载中对话框（和网络请求用的一样），调用方自己 show 和 dismiss
     */
    public Dialog createLoadingDialog(Context context) {
        return getNetCenter().createLoadingDialog(context);
    }

    // 用应用的 Context，碎片已经离开页面时回调里也能提示
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * 在屏幕中间显示的短提示
     */
    public void showCenterToast(String msg) {
        Toast toast = Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 不带参数打开页面
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
