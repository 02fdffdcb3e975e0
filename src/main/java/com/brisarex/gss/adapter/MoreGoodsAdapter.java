/*
 * Binds a list of goods items into four row layouts: a VIP limit row, a VIP price-tier row, a
 * flash-sale row with a sold-progress bar, and a plain goods row. The layout for every row is
 * picked from the adapter-wide activityType string set through setData, plus each item's VIP grade
 * when that type is "1". getView inflates or recycles a view, keeps the matching holder in the
 * view's tag, and then fills it from the GoodsInfo at that position. The fill uses the login flag
 * and user VIP grade read from SharedPreferencesUtils and the cart list passed to setCartData.
 * Clicks on the add-cart icon and the info area go to a single optional AddCartClickListener.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The type More goods adapter.
 */
public class MoreGoodsAdapter extends BaseAdapter {
    /**
     * Used both to build the LayoutInflater and as the Glide context for every image load.
     */
    private Context context;
    /**
     * Held by reference, and both setData overloads clear and refill it in place, so the list the
     * caller passed to the constructor changes along with the adapter.
     */
    private List<GoodsInfo> moreGoods;
    private LayoutInflater inflater;
    /**
     * Stays null until the two-argument setData runs; while it is null or empty, getItemViewType
     * returns TYPE_3 for every row.
     */
    private String activityType;
    /**
     * Reported by getViewTypeCount. It must stay larger than every value getItemViewType can
     * return, which are the four type constants 0 to 3 below.
     */
    final int VIEW_TYPE = 4;
    final int TYPE_VIP1 = 0;
    final int TYPE_VIP2 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;
    /**
     * Searched by goods id while a row is bound, to find the quantity shown in the row's cart
     * badge.
     */
    private List<CommitCart> commitCarts;
    /**
     * May be null. Every click handler checks for null first, so clicks do nothing until
     * setAddCartClickListener is called.
     */
    private MoreGoodsAdapter.AddCartClickListener addCartClickListener;

    /**
     * The interface Add cart click listener.
     */
    public interface AddCartClickListener {
        /**
         * Detail onclick.
         *
         * @param view     the view
         * @param position the position
         */
        void onDetailsClick(View view, int position);

        /**
         * Add cart onclick.
         *
         * @param view     the view
         * @param position the position
         */
        void onAddClick(View view, int position);
    }

    /**
     * Instantiates a new More goods adapter.
     *
     * @param context   the context
     * @param moreGoods the more goods
     */
    public MoreGoodsAdapter(Context context, List<GoodsInfo> moreGoods) {
        // The goods list is kept by reference and later cleared and refilled by setData.
        // commitCarts starts empty with this constructor until setCartData fills it.
        this.context = context;
        this.moreGoods = moreGoods;
        this.commitCarts = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Instantiates a new More goods adapter.
     *
     * @param context     the context
     * @param moreGoods   the more goods
     * @param commitCarts the commit carts
     */
    public MoreGoodsAdapter(Context context, List<GoodsInfo> moreGoods, List<CommitCart> commitCarts) {
        // Keeps the caller's cart list by reference. setCartData later clears and refills that
        // same list, and the binding loops read it, so it must not be null.
        this.context = context;
        this.moreGoods = moreGoods;
        this.commitCarts = commitCarts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Set data.
     *
     * @param goodsInfos   goodsInfos
     * @param activityType activityType
     */
    public void setData(List<GoodsInfo> goodsInfos, String activityType) {
        // The type is stored before notifyDataSetChanged so that the re-layout already sees the
        // new row types.
        this.activityType = activityType;
        // The list is cleared before the copy. If goodsInfos is the adapter's own list, it is
        // emptied first and the adapter ends up with no rows.
        moreGoods.clear();
        moreGoods.addAll(goodsInfos);
        notifyDataSetChanged();
    }

    /**
     * Set data.
     *
     * @param goodsInfos goodsInfos
     */
    public void setData(List<GoodsInfo> goodsInfos) {
        // Leaves activityType as it was, so rows keep the layout type chosen by the last
        // two-argument call.
        moreGoods.clear();
        moreGoods.addAll(goodsInfos);
        notifyDataSetChanged();
    }

    /**
     * Set cart data.
     *
     * @param cart cart
     */
    public void setCartData(List<CommitCart> cart) {
        // With the two-argument constructor, commitCarts starts as an empty list.
        commitCarts.clear();
        // Replaces the cart contents in place, then redraws every row so the cart badges match the
        // new quantities.
        commitCarts.addAll(cart);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moreGoods.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1, as List.get
        // does.
        return moreGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever setData reorders or
        // replaces the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, using this count. That is why a recycled
        // convertView always matches the type that getView asks for.
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: activityType "1" with item grade "2.0" gives TYPE_VIP2; "1" with grade "0"
        // gives TYPE_VIP1; "2" gives TYPE_2; null, empty or any other string gives TYPE_3.
        if (!TextUtils.isEmpty(activityType)) {
            if (activityType.equals("1")) {
                // The item's grade is parsed as a double and then truncated, so "0.5" becomes 0
                // and gives TYPE_VIP1. A null or non-numeric grade throws here, and it does so
                // during layout.
                if ((int) Double.parseDouble(moreGoods.get(position).getVipGrade()) > 0) {
                    return TYPE_VIP2;
                } else {
                    return TYPE_VIP1;
                }
            }
            if (activityType.equals("2")) {
                return TYPE_2;
            }
        }
        // This is the fallback for an empty type, and also for any value other than "1" or "2".
        return TYPE_3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder locals are final so that the anonymous click listeners below can capture
        // them. Each branch sets exactly one of them and nulls the other three.
        final Viewholder normalHolder;
        final VipViewHolder1 vipHolder1;
        final VipViewHolder2 vipHolder2;
        final SpikeViewHolder spikeHolder;
        int type = getItemViewType(position);
        // A fresh view is inflated and its holder filled only when ListView has no view of this
        // type to recycle. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            if (type == TYPE_VIP1) {
                vipHolder2 = null;
                spikeHolder = null;
                normalHolder = null;
                // The layout is inflated with no parent, so the root layout parameters in the XML
                // are not applied against the list.
                convertView = inflater.inflate(R.layout.item_goods_vip_1, null);

                vipHolder1 = new VipViewHolder1();
                vipHolder1.ll_good_info = convertView.findViewById(R.id.ll_good_info);
                vipHolder1.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
                vipHolder1.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
                vipHolder1.iv_play_video = convertView.findViewById(R.id.iv_play_video);
                vipHolder1.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
                vipHolder1.tv_vip1_value = convertView.findViewById(R.id.tv_vip1_value);
                vipHolder1.tv_vip2_value = convertView.findViewById(R.id.tv_vip2_value);
                vipHolder1.tv_vip3_value = convertView.findViewById(R.id.tv_vip3_value);
                vipHolder1.tv_vip4_value = convertView.findViewById(R.id.tv_vip4_value);
                vipHolder1.tv_current_buy_count = convertView.findViewById(R.id.tv_current_buy_count);
                vipHolder1.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
                vipHolder1.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
                vipHolder1.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
                vipHolder1.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
                vipHolder1.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);

                // The holder is stored as the tag, so the findViewById lookups happen only once
                // per inflated view.
                convertView.setTag(vipHolder1);
            } else if (type == TYPE_VIP2) {
                spikeHolder = null;
                vipHolder1 = null;
                normalHolder = null;
                convertView = inflater.inflate(R.layout.item_goods_vip_2, null);

                vipHolder2 = new VipViewHolder2();
                vipHolder2.ll_good_info = convertView.findViewById(R.id.ll_good_info);
                vipHolder2.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
                vipHolder2.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
                vipHolder2.iv_play_video = convertView.findViewById(R.id.iv_play_video);
                vipHolder2.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
                vipHolder2.ll_vip1 = convertView.findViewById(R.id.ll_vip1);
                vipHolder2.ll_vip2 = convertView.findViewById(R.id.ll_vip2);
                vipHolder2.ll_vip3 = convertView.findViewById(R.id.ll_vip3);
                vipHolder2.ll_vip4 = convertView.findViewById(R.id.ll_vip4);
                vipHolder2.tv_vip1_value = convertView.findViewById(R.id.tv_vip1_value);
                vipHolder2.tv_vip2_value = convertView.findViewById(R.id.tv_vip2_value);
                vipHolder2.tv_vip3_value = convertView.findViewById(R.id.tv_vip3_value);
                vipHolder2.tv_vip4_value = convertView.findViewById(R.id.tv_vip4_value);
                vipHolder2.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
                vipHolder2.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
                vipHolder2.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
                vipHolder2.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
                vipHolder2.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);

                convertView.setTag(vipHolder2);

            } else if (type == TYPE_2) {
                vipHolder2 = null;
                vipHolder1 = null;
                normalHolder = null;
                convertView = inflater.inflate(R.layout.item_goods_spike_buy, null);

                spikeHolder = new SpikeViewHolder();
                spikeHolder.ll_good_info = convertView.findViewById(R.id.ll_good_info);
                spikeHolder.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
                spikeHolder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
                spikeHolder.iv_play_video = convertView.findViewById(R.id.iv_play_video);
                spikeHolder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
                spikeHolder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
                spikeHolder.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
                spikeHolder.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
                spikeHolder.pb_buy = convertView.findViewById(R.id.pb_buy);
                spikeHolder.tv_buy_status = convertView.findViewById(R.id.tv_buy_status);
                spikeHolder.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
                spikeHolder.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);

                convertView.setTag(spikeHolder);

            } else if (type == TYPE_3) {
                vipHolder1 = null;
                vipHolder2 = null;
                spikeHolder = null;
                convertView = inflater.inflate(R.layout.item_goods, null);
                normalHolder = new Viewholder();
                normalHolder.ll_good_info = convertView.findViewById(R.id.ll_good_info);
                normalHolder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
                normalHolder.tv_spike_stutus = convertView.findViewById(R.id.tv_spike_stutus);
                normalHolder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
                normalHolder.tv_goods_show = convertView.findViewById(R.id.tv_goods_show);
                normalHolder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
                normalHolder.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
                normalHolder.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
                normalHolder.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
                normalHolder.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);
                normalHolder.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
                normalHolder.vip_level = convertView.findViewById(R.id.vip_level);
                normalHolder.iv_play_video = convertView.findViewById(R.id.iv_play_video);

                convertView.setTag(normalHolder);
            } else {
                normalHolder = null;
                vipHolder1 = null;
                vipHolder2 = null;
                spikeHolder = null;
            }
        } else {
            // The cast assumes the recycled view was built for the same type. ListView guarantees
            // this because it pools recycled views by getItemViewType.
            if (type == TYPE_VIP1) {
                normalHolder = null;
                vipHolder2 = null;
                spikeHolder = null;
                vipHolder1 = (VipViewHolder1) convertView.getTag();
            } else if (type == TYPE_VIP2) {
                normalHolder = null;
                spikeHolder = null;
                vipHolder1 = null;
                vipHolder2 = (VipViewHolder2) convertView.getTag();
            } else if (type == TYPE_2) {
                normalHolder = null;
                vipHolder1 = null;
                vipHolder2 = null;
                spikeHolder = (SpikeViewHolder) convertView.getTag();
            } else if (type == TYPE_3) {
                spikeHolder = null;
                vipHolder1 = null;
                vipHolder2 = null;
                normalHolder = (Viewholder) convertView.getTag();
            } else {
                spikeHolder = null;
                vipHolder1 = null;
                vipHolder2 = null;
                normalHolder = null;
            }
        }
        // This read happens after the holder setup. Every branch below binds fields from this item
        // into the holder that matches the type.
        GoodsInfo commodity = moreGoods.get(position);
        // VIP limit row: shows the image, name, four per-grade purchase limits, price when logged
        // in, stock state, cart badge and click handlers.
        if (type == TYPE_VIP1) {
            Glide.with(context).load(commodity.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .into(vipHolder1.iv_goods_img);

            //判断是否展示视频播放背景
            if (DisplayUtils.isShowVoideoBg(commodity.getGoodsPics())) {
                vipHolder1.iv_play_video.setVisibility(View.VISIBLE);
            } else {
                vipHolder1.iv_play_video.setVisibility(View.GONE);
            }

            // The name and the four grade limit labels below are always set, whatever the login
            // state.
            vipHolder1.tv_goods_name.setText(commodity.getGoodsName());
            vipHolder1.tv_vip1_value.setText("限购" + commodity.getVipFirstCount());
            vipHolder1.tv_vip2_value.setText("限购" + commodity.getVipSecondCount());
            vipHolder1.tv_vip3_value.setText("限购" + commodity.getVipThirdCount());
            vipHolder1.tv_vip4_value.setText("限购" + commodity.getVipFourthCount());

            // The unit is set before the login check, so it shows even when the price is masked.
            vipHolder1.tv_price_unit.setText(commodity.getPriceUnit());

            // The login flag is read from SharedPreferencesUtils on every bind, so a change only
            // shows after the list is redrawn.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                vipHolder1.tv_goods_price.setText(commodity.getGssPrice());
                vipHolder1.tv_price_desc.setText(commodity.getPriceDesc());
                double tempVipGrade = 0;
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    // The user's grade is parsed as a double and compared exactly. Example: "3" or
                    // "3.0" selects the third-tier limit, "2.5" falls to the else branch and shows
                    // a limit of 0. An empty value stays 0.
                    tempVipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                }
                if (tempVipGrade == 1) {

                    vipHolder1.tv_current_buy_count.setText("当前\n限购" + commodity.getVipFirstCount());
                } else if (tempVipGrade == 2) {
                    vipHolder1.tv_current_buy_count.setText("当前\n限购" + commodity.getVipSecondCount());
                } else if (tempVipGrade == 3) {
                    vipHolder1.tv_current_buy_count.setText("当前\n限购" + commodity.getVipThirdCount());
                } else if (tempVipGrade == 4) {
                    vipHolder1.tv_current_buy_count.setText("当前\n限购" + commodity.getVipFourthCount());
                } else {
                    // This branch covers grade 0, missing grades, fractional grades and any grade
                    // above 4.
                    vipHolder1.tv_current_buy_count.setText("当前\n限购0");
                }
            } else {
                // Logged-out users get dashes instead of prices, with only the whole-price size
                // filled into the description.
                vipHolder1.tv_goods_price.setText( "--");
                vipHolder1.tv_price_desc.setText("约--元/" + commodity.getWholePriceSize());
            }

            // An empty initNum or saleNum string counts as 0. A non-empty, non-numeric value makes
            // parseDouble throw.
            double initNum = 0d;
            if (TextUtils.isEmpty(commodity.getInitNum())) {
                initNum = 0;
            } else {
                initNum = Double.parseDouble(commodity.getInitNum());
            }
            double saleNum = 0d;
            if (TextUtils.isEmpty(commodity.getSaleNum())) {
                saleNum = 0;
            } else {
                saleNum = Double.parseDouble(commodity.getSaleNum());
            }
            // Both values are truncated to int before subtracting. Example: init "5.9" and sold
            // "5.2" give 5 - 5 = 0, so the replenishment bar is shown even though 0.7 units
            // remain.
            if (((int) initNum - (int) saleNum) > 0) {
                vipHolder1.ll_replenishment.setVisibility(View.GONE);
            } else {
                vipHolder1.ll_replenishment.setVisibility(View.VISIBLE);
            }

            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart cartInfo = null;
                // This is a linear scan per bound row, and the first cart entry whose goods id
                // equals this item's id wins. commitCarts must be non-null here; the two-argument
                // constructor starts it empty. A cart entry with a null goods id
                // throws.
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(commodity.getId())) {
                        cartInfo = commitCarts.get(i);
                        break;
                    }
                }
                // Example: a count of 0 or no cart entry hides the badge, 37 shows "37", and 150
                // shows "99+". A negative count matches neither branch, so the badge keeps the
                // text and visibility of the recycled view.
                if (cartInfo == null || cartInfo.getCount() == 0) {
                    vipHolder1.tv_goods_number.setText("0");
                    vipHolder1.tv_goods_number.setVisibility(View.GONE);
                } else if (cartInfo.getCount() > 0) {
                    if (cartInfo.getCount() <= 99) {
                        vipHolder1.tv_goods_number.setText(cartInfo.getCount() + "");
                    } else {
                        vipHolder1.tv_goods_number.setText("99+");
                    }
                    vipHolder1.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                vipHolder1.tv_goods_number.setText("0");
                vipHolder1.tv_goods_number.setVisibility(View.GONE);
            }

            // The listeners are set again on every bind. A recycled view's old listener would
            // otherwise report the position it was first bound to.
            vipHolder1.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        // Passes the goods image view rather than the clicked add icon, together
                        // with the position captured when the row was bound.
                        addCartClickListener.onAddClick(vipHolder1.iv_goods_img, position);
                    }
                }
            });

            vipHolder1.ll_good_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onDetailsClick(v, position);
                    }
                }
            });
        } else if (type == TYPE_VIP2) {
            // VIP price-tier row: shows four grade prices and highlights the tier that matches the
            // logged-in user's grade.
            Glide.with(context).load(commodity.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .into(vipHolder2.iv_goods_img);

            //判断是否展示视频播放背景
            if (DisplayUtils.isShowVoideoBg(commodity.getGoodsPics())) {
                vipHolder2.iv_play_video.setVisibility(View.VISIBLE);
            } else {
                vipHolder2.iv_play_video.setVisibility(View.GONE);
            }

            vipHolder2.tv_goods_name.setText(commodity.getGoodsName());
            vipHolder2.tv_price_unit.setText(commodity.getPriceUnit());

            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                // Each tier label is built as the price, then "/", then the unit. Example: price
                // "12.5" and unit "kg" give "12.5/kg".
                vipHolder2.tv_goods_price.setText(commodity.getGssPrice());
                vipHolder2.tv_price_desc.setText(commodity.getPriceDesc());
                vipHolder2.tv_vip1_value.setText(commodity.getVipFirstPrice() + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip2_value.setText(commodity.getVipSecondPrice() + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip3_value.setText(commodity.getVipThirdPrice() + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip4_value.setText(commodity.getVipFourthPrice() + "/" + commodity.getPriceUnit());

                double tempVipGrade = 0;
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    tempVipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                }
                // Exactly one tier gets the rounded background and the other three are cleared.
                // The other three must be cleared because a recycled view may still hold a
                // highlight from another grade.
                if (tempVipGrade == 1) {
                    vipHolder2.ll_vip1.setBackgroundResource(R.drawable.shape_arc_black_15);
                    vipHolder2.ll_vip2.setBackground(null);
                    vipHolder2.ll_vip3.setBackground(null);
                    vipHolder2.ll_vip4.setBackground(null);
                } else if (tempVipGrade == 2) {
                    vipHolder2.ll_vip2.setBackgroundResource(R.drawable.shape_arc_black_15);
                    vipHolder2.ll_vip1.setBackground(null);
                    vipHolder2.ll_vip3.setBackground(null);
                    vipHolder2.ll_vip4.setBackground(null);
                } else if (tempVipGrade == 3) {
                    vipHolder2.ll_vip3.setBackgroundResource(R.drawable.shape_arc_black_15);
                    vipHolder2.ll_vip1.setBackground(null);
                    vipHolder2.ll_vip2.setBackground(null);
                    vipHolder2.ll_vip4.setBackground(null);
                } else if (tempVipGrade == 4) {
                    vipHolder2.ll_vip4.setBackgroundResource(R.drawable.shape_arc_black_15);
                    vipHolder2.ll_vip1.setBackground(null);
                    vipHolder2.ll_vip2.setBackground(null);
                    vipHolder2.ll_vip3.setBackground(null);
                } else {
                    // With no grade, a fractional grade or a grade above 4, every tier is cleared
                    // and none is highlighted.
                    vipHolder2.ll_vip1.setBackground(null);
                    vipHolder2.ll_vip2.setBackground(null);
                    vipHolder2.ll_vip3.setBackground(null);
                    vipHolder2.ll_vip4.setBackground(null);
                }
            } else {
                // When logged out, the tier prices are masked as "--/" followed by the unit. The
                // tier highlight is left as the recycled view had it, because this branch does not
                // touch it.
                vipHolder2.tv_goods_price.setText( "--");
                vipHolder2.tv_price_desc.setText("约--元/" + commodity.getWholePriceSize());
                vipHolder2.tv_vip1_value.setText("--" + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip2_value.setText("--" + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip3_value.setText("--" + "/" + commodity.getPriceUnit());
                vipHolder2.tv_vip4_value.setText("--" + "/" + commodity.getPriceUnit());
            }

            double initNum = 0d;
            if (TextUtils.isEmpty(commodity.getInitNum())) {
                initNum = 0;
            } else {
                initNum = Double.parseDouble(commodity.getInitNum());
            }
            double saleNum = 0d;
            if (TextUtils.isEmpty(commodity.getSaleNum())) {
                saleNum = 0;
            } else {
                saleNum = Double.parseDouble(commodity.getSaleNum());
            }
            // Uses the same truncated-int stock test as the VIP limit row.
            if (((int) initNum - (int) saleNum) > 0) {
                vipHolder2.ll_replenishment.setVisibility(View.GONE);
            } else {
                vipHolder2.ll_replenishment.setVisibility(View.VISIBLE);
            }

            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart cartInfo = null;
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(commodity.getId())) {
                        cartInfo = commitCarts.get(i);
                        break;
                    }
                }
                // This branch shows the raw count with no "99+" cap. A count of 150 shows "150".
                if (cartInfo == null || cartInfo.getCount() == 0) {
                    vipHolder2.tv_goods_number.setText("0");
                    vipHolder2.tv_goods_number.setVisibility(View.GONE);
                } else if (cartInfo.getCount() > 0) {
                    vipHolder2.tv_goods_number.setText(cartInfo.getCount() + "");
                    vipHolder2.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                vipHolder2.tv_goods_number.setText("0");
                vipHolder2.tv_goods_number.setVisibility(View.GONE);
            }

            vipHolder2.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onAddClick(vipHolder2.iv_goods_img, position);
                    }
                }
            });

            vipHolder2.ll_good_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onDetailsClick(v, position);
                    }
                }
            });
        } else if (type == TYPE_2) {
            // Flash-sale row: the progress bar and status text are derived from the sold share of
            // the initial stock.
            Glide.with(context)
                    .load(commodity.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .into(spikeHolder.iv_goods_img);

            //判断是否展示视频播放背景
            if (DisplayUtils.isShowVoideoBg(commodity.getGoodsPics())) {
                spikeHolder.iv_play_video.setVisibility(View.VISIBLE);
            } else {
                spikeHolder.iv_play_video.setVisibility(View.GONE);
            }

            spikeHolder.tv_goods_name.setText(commodity.getGoodsName());
            spikeHolder.tv_price_unit.setText(commodity.getPriceUnit());

            // Only the main price and description depend on login. The sale progress below is
            // shown to logged-out users too.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                spikeHolder.tv_goods_price.setText(commodity.getGssPrice());
                spikeHolder.tv_price_desc.setText(commodity.getPriceDesc());
            } else {
                spikeHolder.tv_goods_price.setText("--");
                spikeHolder.tv_price_desc.setText("约--元/" + commodity.getWholePriceSize());
            }

            double initNum = 0d;
            if (TextUtils.isEmpty(commodity.getInitNum())) {
                initNum = 0;
            } else {
                initNum = Double.parseDouble(commodity.getInitNum());
            }
            double saleNum = 0d;
            if (TextUtils.isEmpty(commodity.getSaleNum())) {
                saleNum = 0;
            } else {
                saleNum = Double.parseDouble(commodity.getSaleNum());
            }
            // The sold percentage is mapped onto 60 to 100 on the bar. Example: init 200 and sold
            // 50 give 25%, so progress is 60 + 10 = 70 and the label reads 25%. If sold exceeds
            // init, the value goes past 100.
            if (initNum != 0) {
                double spikeValue = saleNum * 100 / initNum;
                spikeHolder.pb_buy.setProgress(60 + (int) (40 * spikeValue / 100));
                // Only an exact 100% shows the sold-out text. Example: 995 of 1000 sold is 99.5%,
                // which Math.rint rounds to 100, so the label shows 100% as a percentage instead.
                if (spikeValue == 100) {
                    spikeHolder.tv_buy_status.setText("已抢完");
                } else {
                    spikeHolder.tv_buy_status.setText("已抢" + (int) Math.rint(spikeValue) + "%");
                }
            } else {
                // An initial stock of 0, including an empty string, is treated as sold out with a
                // full bar. This branch also avoids dividing by zero.
                spikeHolder.pb_buy.setProgress(100);
                spikeHolder.tv_buy_status.setText("已抢完");
            }

            // Unlike the other rows, this compares the doubles without truncating them. Example:
            // init 5.9 and sold 5.2 leave 0.7 > 0, so the replenishment bar stays hidden.
            if ((initNum - saleNum) > 0) {
                spikeHolder.ll_replenishment.setVisibility(View.GONE);
            } else {
                spikeHolder.ll_replenishment.setVisibility(View.VISIBLE);
            }

            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart cartInfo = null;
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(commodity.getId())) {
                        cartInfo = commitCarts.get(i);
                        break;
                    }
                }
                if (cartInfo == null || cartInfo.getCount() == 0) {
                    spikeHolder.tv_goods_number.setText("0");
                    spikeHolder.tv_goods_number.setVisibility(View.GONE);
                } else if (cartInfo.getCount() > 0) {
                    if (cartInfo.getCount() <= 99) {
                        spikeHolder.tv_goods_number.setText(cartInfo.getCount() + "");
                    } else {
                        spikeHolder.tv_goods_number.setText("99+");
                    }
                    spikeHolder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                spikeHolder.tv_goods_number.setText("0");
                spikeHolder.tv_goods_number.setVisibility(View.GONE);
            }

            spikeHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onAddClick(spikeHolder.iv_goods_img, position);
                    }
                }
            });

            spikeHolder.ll_good_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onDetailsClick(v, position);
                    }
                }
            });
        } else if (type == TYPE_3) {
            // Plain goods row. It is the only layout that shows a placeholder while the image
            // loads, as well as the error image.
            Glide.with(context)
                    .load(commodity.getGoodsLogo())
                    .placeholder(R.mipmap.default_goods_pic)
                    .error(R.mipmap.default_goods_pic)
                    .into(normalHolder.iv_goods_img);

            //判断是否展示视频播放背景
            if (DisplayUtils.isShowVoideoBg(commodity.getGoodsPics())) {
                normalHolder.iv_play_video.setVisibility(View.VISIBLE);
            } else {
                normalHolder.iv_play_video.setVisibility(View.GONE);
            }

            // The badge is hidden first on every bind, so a recycled view that showed it for
            // another item does not keep it.
            normalHolder.tv_spike_stutus.setVisibility(View.GONE);
            int goodsType = 0;
            if (!TextUtils.isEmpty(commodity.getActivityType())) {
                // The item's own activity type is parsed and truncated. Example: "2" or "2.0"
                // shows the flash-sale badge, while an empty value counts as 0. A non-numeric
                // value throws.
                goodsType = (int) Double.parseDouble(commodity.getActivityType());
            }
            if (goodsType == 2) {
                normalHolder.tv_spike_stutus.setVisibility(View.VISIBLE);
            }
            normalHolder.tv_goods_name.setText(commodity.getGoodsName());
            // Trims the display text. A null value from getGoodsShows throws here.
            normalHolder.tv_goods_show.setText(commodity.getGoodsShows().trim());
            normalHolder.tv_price_unit.setText(commodity.getPriceUnit());
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                normalHolder.tv_goods_price.setText(commodity.getGssPrice());
                normalHolder.tv_price_desc.setText(commodity.getPriceDesc());
            } else {
                normalHolder.tv_goods_price.setText("--");
                normalHolder.tv_price_desc.setText("约--元/" + commodity.getWholePriceSize());
            }

            double initNum = 0d;
            if (TextUtils.isEmpty(commodity.getInitNum())) {
                initNum = 0;
            } else {
                initNum = Double.parseDouble(commodity.getInitNum());
            }
            double saleNum = 0d;
            if (TextUtils.isEmpty(commodity.getSaleNum())) {
                saleNum = 0;
            } else {
                saleNum = Double.parseDouble(commodity.getSaleNum());
            }
            // Uses the truncated-int stock test, the same as the two VIP rows.
            if (((int) initNum - (int) saleNum) > 0) {
                normalHolder.ll_replenishment.setVisibility(View.GONE);
            } else {
                normalHolder.ll_replenishment.setVisibility(View.VISIBLE);
            }

            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart cartInfo = null;
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(commodity.getId())) {
                        cartInfo = commitCarts.get(i);
                        break;
                    }
                }
                if (cartInfo == null || cartInfo.getCount() == 0) {
                    normalHolder.tv_goods_number.setText("0");
                    normalHolder.tv_goods_number.setVisibility(View.GONE);
                } else if (cartInfo.getCount() > 0) {
                    // This row uses the same badge rules as the VIP limit and flash-sale rows,
                    // including the "99+" cap above 99.
                    if (cartInfo.getCount() <= 99) {
                        normalHolder.tv_goods_number.setText(cartInfo.getCount() + "");
                    } else {
                        normalHolder.tv_goods_number.setText("99+");
                    }
                    normalHolder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                normalHolder.tv_goods_number.setText("0");
                normalHolder.tv_goods_number.setVisibility(View.GONE);
            }

            normalHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onAddClick(normalHolder.iv_goods_img, position);
                    }
                }
            });

            normalHolder.ll_good_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        addCartClickListener.onDetailsClick(v, position);
                    }
                }
            });
        }

        // If the type had matched none of the four branches, this would return the view unbound.
        // getItemViewType only produces the four handled values.
        return convertView;
    }

    /**
     * The adapter keeps only one listener, so each call replaces the one before it. Rows read the
     * field when clicked, so already-bound rows also use the new listener.
     */
    public void setAddCartClickListener(MoreGoodsAdapter.AddCartClickListener addCartClickListener) {
        this.addCartClickListener = addCartClickListener;
    }

    /**
     * Holds the views of the plain goods layout. vip_level is looked up but never bound by this
     * adapter.
     */
    private class Viewholder {
        public LinearLayout ll_good_info, ll_replenishment;

        public RoundedImageView iv_goods_img;
        public ImageView iv_add_cart;
        public ImageView vip_level;
        public ImageView iv_play_video;
        public TextView tv_goods_name;
        public TextView tv_goods_show;
        public TextView tv_goods_price;
        public TextView tv_price_unit;
        public TextView tv_price_desc;
        public TextView tv_spike_stutus;
        public TextView tv_goods_number;
    }

    /**
     * Holds the views of the flash-sale layout, including the progress bar and the sold-status
     * text.
     */
    private class SpikeViewHolder {
        public LinearLayout ll_good_info, ll_replenishment;

        public RoundedImageView iv_goods_img;
        public ImageView iv_add_cart;
        public ImageView iv_play_video;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_price_unit;
        public TextView tv_price_desc;
        public ProgressBar pb_buy;
        public TextView tv_buy_status;
        public TextView tv_goods_number;
    }

    /**
     * Holds the views of the VIP limit layout: four per-grade limit labels and the user's current
     * limit.
     */
    private class VipViewHolder1 {
        public LinearLayout ll_good_info, ll_replenishment;

        public ImageView iv_goods_img, iv_play_video, iv_add_cart;
        public TextView tv_goods_name;
        public TextView tv_vip1_value;
        public TextView tv_vip2_value;
        public TextView tv_vip3_value;
        public TextView tv_vip4_value;
        public TextView tv_current_buy_count;
        public TextView tv_goods_price;
        public TextView tv_price_unit;
        public TextView tv_price_desc;
        public TextView tv_goods_number;
    }

    /**
     * Holds the views of the VIP price-tier layout. The four tier containers are kept so that
     * their backgrounds can be switched to highlight the user's grade.
     */
    private class VipViewHolder2 {
        public LinearLayout ll_good_info, ll_replenishment;

        public ImageView iv_goods_img, iv_play_video, iv_add_cart;
        public TextView tv_goods_name;
        public LinearLayout ll_vip1, ll_vip2, ll_vip3, ll_vip4;
        public TextView tv_vip1_value;
        public TextView tv_vip2_value;
        public TextView tv_vip3_value;
        public TextView tv_vip4_value;
        public TextView tv_goods_price;
        public TextView tv_price_unit;
        public TextView tv_price_desc;
        public TextView tv_goods_number;
    }
}
