/*
 * Backs a list of goods rows: each row shows the goods image, name, description, price, unit and
 * price note, plus a seckill badge, a restock marker and the quantity already in the cart. The
 * adapter holds two lists: the rows to show and the cart entries, which are matched to rows by
 * goods id. setData and setCartData refill those lists in place and redraw. A tap on the
 * add-to-cart icon hands the row's image view and position to the registered listener.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsToSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so setData's clear and addAll change the caller's list as well.
     */
    private List<GoodsInfo> searchResult;
    /**
     * Read in getView only to find each row's cart quantity.
     */
    private List<CommitCart> commitCarts;

    public AddGoodsToSearchAdapter(Context context, List<GoodsInfo> searchResult, List<CommitCart> commitCarts) {
        this.context = context;
        this.searchResult = searchResult;
        this.commitCarts = commitCarts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Starts with an empty cart list, so every quantity badge stays hidden until setCartData
     * supplies entries.
     */
    public AddGoodsToSearchAdapter(List<GoodsInfo> searchResult, Context context) {
        this.context = context;
        this.searchResult = searchResult;
        this.commitCarts = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchResult.size();
    }

    /**
     * Replaces the rows in place and asks the list view to redraw them.
     */
    public void setData(List<GoodsInfo> list) {
        searchResult.clear();
        searchResult.addAll(list);
        notifyDataSetChanged();
    }

    //刷新购物车
    public void setCartData(List<CommitCart> list) {
        // Cart entries are replaced the same way, so badges refresh without the rows being
        // reloaded.
        commitCarts.clear();
        commitCarts.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public Object getItem(int i) {
        return searchResult.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a goods item across setData calls.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means a new row; otherwise the holder saved as the tag is reused and
        // only the bound values change.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            viewHolder.tv_spike_stutus = convertView.findViewById(R.id.tv_spike_stutus);
            viewHolder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_show = convertView.findViewById(R.id.tv_goods_show);
            viewHolder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
            viewHolder.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
            viewHolder.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
            viewHolder.tv_goods_number= convertView.findViewById(R.id.tv_goods_number);
            viewHolder.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
            viewHolder.vip_level = convertView.findViewById(R.id.vip_level);
            viewHolder.iv_play_video = convertView.findViewById(R.id.iv_play_video);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        //商品图片
        final GoodsInfo goodsInfo = searchResult.get(position);
        // The same default image serves as placeholder while loading and as the fallback on a
        // failed load.
        Glide.with(context).load(goodsInfo.getGoodsLogo()).placeholder(R.mipmap.default_goods_pic)
                .error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);
        // Visibility is set in both branches because a recycled row may still show the play icon
        // from an earlier item.
        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())){
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }

        //秒杀专享
        viewHolder.tv_spike_stutus.setVisibility(View.GONE);

        // The type may arrive as a decimal string, so it is parsed as a double and truncated:
        // "2.0" gives 2, which shows the seckill badge, and an empty value gives 0.
        int activityType = TextUtils.isEmpty(goodsInfo.getActivityType())?0:(int) Double.parseDouble(goodsInfo.getActivityType());
        if (activityType == 2) {//秒杀
            viewHolder.tv_spike_stutus.setVisibility(View.VISIBLE);
        }
        //商品名称
        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        //商品描述
        viewHolder.tv_goods_show.setText(goodsInfo.getGoodsShows().trim());
        //商品价格单位
        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        //商品价格
        viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
        //商品价格描述
        viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());

        // Both counts are parsed the same way and truncated, so "5.9" becomes 5.
        int initNum = TextUtils.isEmpty(goodsInfo.getInitNum())?0:(int) Double.parseDouble(goodsInfo.getInitNum());
        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum())?0:(int) Double.parseDouble(goodsInfo.getSaleNum());

        // Stock left is initNum minus saleNum: with 10 and 3 the result is 7 and the restock
        // marker hides, while 10 and 10 give 0 and the marker shows.
        if ((initNum - saleNum) > 0)
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        else {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        }

        // Linear scan for the first cart entry whose goods id equals this row's id; this runs once
        // for each bound row.
        CommitCart commitCart = null;
        for (int i = 0; i < commitCarts.size(); i++) {
            if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                commitCart = commitCarts.get(i);
                break;
            }
        }
        // No matching entry or a zero count hides the badge.
        if (commitCart == null || commitCart.getCount() == 0) {
            viewHolder.tv_goods_number.setText("" + 0);
            viewHolder.tv_goods_number.setVisibility(View.GONE);
        } else if (commitCart.getCount() > 0) {
            // Counts up to 99 are shown as numbers, and larger counts such as 120 are shown as
            // "99+".
            if (commitCart.getCount() <= 99) {
                viewHolder.tv_goods_number.setText("" + commitCart.getCount());
            } else {
                viewHolder.tv_goods_number.setText("99+");
            }
            viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
        }

        final ViewHolder finalHolder = viewHolder;
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addCartClickListener != null) {
                    // The goods image view is passed, not the tapped icon.
                    addCartClickListener.onAddClick(finalHolder.iv_goods_img, position);
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {

        RoundedImageView iv_goods_img;//商品图片
        TextView tv_spike_stutus;//秒杀专享
        TextView tv_goods_name;//商品名称
        TextView tv_goods_show;//商品描述
        TextView tv_goods_price;//商品价格
        TextView tv_price_unit;//商品价格单位
        TextView tv_price_desc;//商品价格描述
        ImageView iv_add_cart;//添加到购物车
        TextView tv_goods_number;//加车的数量
        LinearLayout ll_replenishment;//补货中
        ImageView vip_level;
        ImageView  iv_play_video;
    }

    /**
     * Optional: while it is null, taps on the add icon do nothing.
     */
    private AddCartClickListener addCartClickListener;

    public void setAddCartClickListener(AddCartClickListener addCartClickListener) {
        this.addCartClickListener = addCartClickListener;
    }

    /**
     * Receives the goods image view and the row position of the tapped item.
     */
    public interface AddCartClickListener {

        void onAddClick(View view, int position);

    }
}
