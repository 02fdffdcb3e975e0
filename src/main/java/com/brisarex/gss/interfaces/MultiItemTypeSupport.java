package com.brisarex.gss.interfaces;

/**
 * 多布局支持：由条目算出它的类型，再由类型给出要加载的布局
 */
public interface MultiItemTypeSupport<T> {

    /**
     * 布局 id，viewType 为 getItemViewType 的返回值
     */
    int getLayoutId(int itemType);

    /**
     * position 处条目 t 的类型
     */
    int getItemViewType(int position, T t);
}
