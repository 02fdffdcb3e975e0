/*
 * Shows the lucky-bag items of an order as list rows, one row per bean in the given list. getView
 * inflates a row only when the list view passes no recycled view, caches its child views in a
 * ViewHolder stored as the view's tag, and then fills in the image, name, unit and whole prices
 * and a struck-through price.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.List;

public class OrderDetialToLuckyBagAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailInfo.LuckyBagBean> list;
    private LayoutInflater inflater;
    private boolean showRealCount;

    /**
     * The list is used directly by getCount and getView, so it must not be null.
     */
    public OrderDetialToLuckyBagAdapter(List<OrderDetailInfo.LuckyBagBean> list, boolean showRealCount, Context context) {
        this.list = list;
        this.showRealCount = showRealCount;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the tagged holder and skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the layout parameters on the row's root element are not applied.
            view = inflater.inflate(R.layout.item_ordre_detail_to_luckybag, null);
            holder.iv_luckybag_goods_img = (RoundedImageView) view.findViewById(R.id.iv_luckybag_goods_img);
            holder.tv_luckynag_goods_name = (TextView) view.findViewById(R.id.tv_luckynag_goods_name);
            holder.tv_luckybag_goods_little_price = (TextView) view.findViewById(R.id.tv_luckybag_goods_little_price);
            holder.tv_luckybag_goods_little_unit = (TextView) view.findViewById(R.id.tv_luckybag_goods_little_unit);
            holder.tv_luckybag_goods_big_price = (TextView) view.findViewById(R.id.tv_luckybag_goods_big_price);
            holder.tv_luckybag_goods_big_unit = (TextView) view.findViewById(R.id.tv_luckybag_goods_big_unit);
            holder.tv_luckybag_goods_number = (TextView) view.findViewById(R.id.tv_luckybag_goods_number);
            holder.tv_luckybag_nomal_price = (TextView) view.findViewById(R.id.tv_luckybag_nomal_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OrderDetailInfo.LuckyBagBean bean = list.get(i);
        // Glide shows the default picture while loading and if loading fails, so a recycled row
        // never keeps the previous item's image.
        Glide.with(context).load(bean.getGoodsLogo()).placeholder(R.mipmap.default_goods_pic).error(R.mipmap.default_goods_pic).into(holder.iv_luckybag_goods_img);
        holder.tv_luckynag_goods_name.setText("直播福利." + bean.getGoodsName());
        holder.tv_luckybag_goods_little_price.setText(bean.getGssPrice());
        // The unit follows a fixed currency label; a unit of "box" gives "元/box".
        holder.tv_luckybag_goods_little_unit.setText("元/" + bean.getPriceUnit());
        holder.tv_luckybag_goods_big_price.setText(bean.getWholeGssPrice());
        holder.tv_luckybag_goods_big_unit.setText("元/" + bean.getWholePriceSize());
        // The whole price appears a second time here, prefixed with the yuan sign.
        holder.tv_luckybag_nomal_price.setText("￥" + bean.getWholeGssPrice());
        // OR-ing keeps the existing paint flags. Every row sets the strike-through, so recycled
        // views stay consistent.
        holder.tv_luckybag_nomal_price.getPaint().setFlags(holder.tv_luckybag_nomal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        return view;
    }

    /**
     * Holds the row's child views so rebinding avoids repeated lookups.
     */
    public class ViewHolder {
        RoundedImageView iv_luckybag_goods_img;
        TextView tv_luckynag_goods_name;
        TextView tv_luckybag_goods_little_price;
        TextView tv_luckybag_goods_little_unit;
        TextView tv_luckybag_goods_big_price;
        TextView tv_luckybag_goods_big_unit;
        TextView tv_luckybag_goods_number;
        TextView tv_luckybag_nomal_price;

    }
}
