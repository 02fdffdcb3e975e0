/*
 * Turns a list of home-page activity sections into list rows, each showing a section icon, a title
 * header and a grid of that section's goods. Each row builds a fresh HomeMainAdapter over the
 * section's goods and a vertical staggered grid whose column count and item layout both come from
 * the section's goodsNum. Header taps and add-to-cart taps go out through HomeClickCallBack, so a
 * caller must set it before taps do anything. The cart list is handed by reference to every inner
 * adapter, so setCartData refreshes the badges once the rows are redrawn.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.interfaces.MultiItemTypeSupport;
import com.brisarex.gss.widget.AutoLoadRecyclerView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.List;

/**
 * Both lists given to the constructor must be non-null and mutable, because setData appends to the
 * first and setCartData clears and refills the second.
 */
public class HomeActivityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeBean.MainActivityBean> list;
    private HomeClickCallBack homeClickCallBack;
    private List<CommitCart> commitCarts;

    public HomeActivityAdapter(Context context, List<HomeBean.MainActivityBean> list, List<CommitCart> commitCarts) {
        this.context = context;
        this.list = list;
        this.commitCarts = commitCarts;
        inflater = LayoutInflater.from(context);
    }

    public HomeClickCallBack getHomeClickCallBack() {
        return homeClickCallBack;
    }

    public void setHomeClickCallBack(HomeClickCallBack homeClickCallBack) {
        this.homeClickCallBack = homeClickCallBack;
    }

    /**
     * Appends rather than replaces, so each call adds more sections after the ones already shown;
     * an empty argument only triggers a redraw.
     */
    public void setData(List<HomeBean.MainActivityBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list object instead of swapping in a new one, because the inner
     * adapters already built for visible rows hold this same reference.
     */
    public void setCartData(List<CommitCart> commitCarts) {
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeBean.MainActivityBean mainActivityBean = list.get(position);
        MyHolder holder = null;
        //第一次加载的时候创建这个类的转换变量
        if (convertView == null) {
            //获取当前条目的布局文件
            convertView = inflater.inflate(R.layout.item_goods_style, null);
            //创建 ViewHolder 对象
            holder = new MyHolder();
            //利用 findViewById 为 viewHolder 的控件赋值
            holder.ll_lab_1 = convertView.findViewById(R.id.ll_lab_1);
            holder.iv_iconUrl = convertView.findViewById(R.id.iv_iconUrl);
            holder.lab_1 = convertView.findViewById(R.id.lab_1);
            holder.item_new_like_list = convertView.findViewById(R.id.item_new_like_list);
            //为ConvertView绑定这个类
            convertView.setTag(holder);
        } else {
            //如果复用原来的cView,获取cView的绑定类
            holder = (MyHolder) convertView.getTag();
        }
        // The default goods picture covers both loading and failure, so a recycled row never shows
        // the previous section's icon.
        Glide.with(context).load(mainActivityBean.getIconUrl()).placeholder(R.mipmap.default_goods_pic).error(R.mipmap.default_goods_pic).into(holder.iv_iconUrl);
        holder.lab_1.setText(mainActivityBean.getActivityTitle());

        // The listener is set again on every bind so that a recycled row reports the section it
        // now shows, not the one it was first built for.
        holder.ll_lab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeClickCallBack != null) {
                    // The third argument is always an empty string from this adapter; only
                    // jumpType and linkUrl identify the target.
                    homeClickCallBack.moreClick(mainActivityBean.getJumpType(), mainActivityBean.getLinkUrl(), "");
                }
            }
        });

        // goodsNum must parse as an integer or Integer.valueOf throws; for example "2" gives a
        // two-column grid. Turning off vertical scrolling lets the grid lay out all its items
        // inside the list row, so the outer list does the scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(Integer.valueOf(mainActivityBean.getGoodsNum()), StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.item_new_like_list.setLayoutManager(staggeredGridLayoutManager);
        MultiItemTypeSupport<GoodsInfo> typeSupport = new MultiItemTypeSupport<GoodsInfo>() {
            @Override
            public int getItemViewType(int position, GoodsInfo item) {
                // Every goods item in a section gets the same view type, namely the section's
                // goodsNum, so one section never mixes layouts.
                return Integer.valueOf(mainActivityBean.getGoodsNum());
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 1 picks style1, type 2 picks style2, and any other value, such as 3 or 0,
                // falls back to style3.
                if (itemType == 1) {
                    return R.layout.item_goods_style1;
                }else if (itemType == 2) {
                    return R.layout.item_goods_style2;
                }else {
                    return R.layout.item_goods_style3;
                }
            }
        };

        // A new inner adapter is created on every getView, which redraws the whole grid each time
        // the row is rebound.
        HomeMainAdapter homeMainAdapter = new HomeMainAdapter(context, mainActivityBean.getGoodsInfoVOS(), commitCarts, typeSupport);
        holder.item_new_like_list.setAdapter(homeMainAdapter);
        homeMainAdapter.setAddCartClickListener(new HomeMainAdapter.AddCartClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                if (homeClickCallBack != null) {
                    // The position comes from the inner adapter and indexes the same goods list
                    // passed to it, so the two stay aligned as long as that list is not changed
                    // between bind and tap.
                    homeClickCallBack.addClick(view, mainActivityBean.getGoodsInfoVOS().get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views in the tag of convertView so recycled rows skip findViewById.
     */
    public class MyHolder {
        private LinearLayout ll_lab_1;
        private ImageView iv_iconUrl;
        private TextView lab_1;
        private AutoLoadRecyclerView item_new_like_list;
    }

    public interface HomeClickCallBack {
        void moreClick(int jumpType, String linkUrl, String id);

        /**
         * The view passed in is the goods image of the tapped item, not the add button itself.
         */
        void addClick(View view, GoodsInfo goodsInfo);
    }
}
