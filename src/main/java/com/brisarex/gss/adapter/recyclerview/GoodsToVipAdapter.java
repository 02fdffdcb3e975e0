/*
 * Binds a list of GoodsInfo items into two row layouts, chosen for each item by its VIP grade.
 * Rows with a grade below 1 show purchase limits for four VIP levels. The other rows show four VIP
 * prices and highlight the signed-in user's level. Each bind reads the login state and the user's
 * grade from SharedPreferencesUtils, hides prices when logged out, marks rows whose sold count has
 * reached the initial stock, and shows a cart badge from the first CommitCart whose goods id
 * matches. Goods and cart data come in through the constructors, setList and setCartData, each
 * refresh redraws every row, and taps go to the listener registered with setOnItemClickListener.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购功能分类适配器
 */
public class GoodsToVipAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference, not copied, so later changes the caller makes to this list reach the rows
     * only after a notify call such as the one in setList.
     */
    private List<GoodsInfo> list;
    /**
     * Scanned in order on every logged-in bind to find the cart entry for the row's goods item, so
     * it must not be null when rows are bound.
     */
    private List<CommitCart> commitCarts;
    /**
     * View type for rows whose VIP grade, truncated to an int, is 0 or less; these rows use
     * item_goods_vip1 and MyViewHolder1.
     */
    final int TYPE_1 = 1;
    /**
     * View type for rows whose truncated VIP grade is above 0; these rows use item_goods_vip2 and
     * MyViewHolder2.
     */
    final int TYPE_2 = 2;

    /**
     * This constructor starts with an empty cart list, so cart data comes only from setCartData.
     */
    public GoodsToVipAdapter(List<GoodsInfo> recyclerData, Context context) {
        this.mContext = context;
        this.list = recyclerData;
        this.commitCarts = new ArrayList<>();
    }

    /**
     * Stores cartData itself, so a later setCartData clears and refills the caller's own list
     * object.
     */
    public GoodsToVipAdapter(List<GoodsInfo> recyclerData, List<CommitCart> cartData, Context context) {
        this.mContext = context;
        this.list = recyclerData;
        this.commitCarts = cartData;
    }

    /**
     * 设置数据
     */
    public void setList(List<GoodsInfo> list) {
        // Replaces the reference and redraws every row; null is accepted and makes getItemCount
        // return 0.
        this.list = list;
        GoodsToVipAdapter.this.notifyDataSetChanged();
    }

    /**
     * 设置购物车数据
     */
    public void setCartData(List<CommitCart> cartData) {
        // Because clear runs first, cartData must be a different list object from the one held
        // here, or addAll finds it already empty.
        this.commitCarts.clear();
        this.commitCarts.addAll(cartData);
        GoodsToVipAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // The grade string is parsed as a double and cut toward zero, so "1.5" gives 1 and TYPE_2,
        // while "0.9" gives 0 and TYPE_1; a null or non-numeric grade makes Double.parseDouble
        // throw.
        if ((int) (Double.parseDouble(list.get(position).getVipGrade())) > 0) {

            return TYPE_2;

        } else {

            return TYPE_1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Any view type other than TYPE_1 gets the second layout, which matches getItemViewType
        // because it returns only TYPE_1 or TYPE_2.
        if (viewType == TYPE_1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_vip1, parent, false);
            return new MyViewHolder1(view);

        } else {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_vip2, parent, false);
            return new MyViewHolder2(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The position captured here is also used by the click listeners below, so they report the
        // index the row had when it was bound.
        final GoodsInfo goodsInfo = list.get(position);
        // Declared once for both layouts; each branch assigns it from its own cart scan.
        CommitCart finalCommitCart;
        if (holder instanceof MyViewHolder1) {
            final MyViewHolder1 viewHolder = (MyViewHolder1) holder;

            //设置商品图片
            Glide.with(mContext)
                    .load(goodsInfo.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .into(viewHolder.iv_goods_img);

            //商品是否有视频
            if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
                //展示
                viewHolder.iv_play_video.setVisibility(View.VISIBLE);

            } else {
                //隐藏
                viewHolder.iv_play_video.setVisibility(View.GONE);
            }

            //商品名字
            viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());

            //每件多少斤
            viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());

            //设置VIP等级限购
            viewHolder.tv_vip1_value.setText("限购" + goodsInfo.getVipFirstCount());
            viewHolder.tv_vip2_value.setText("限购" + goodsInfo.getVipSecondCount());
            viewHolder.tv_vip3_value.setText("限购" + goodsInfo.getVipThirdCount());
            viewHolder.tv_vip4_value.setText("限购" + goodsInfo.getVipFourthCount());

            // Login state is read again on every bind. When logged out, prices show "--" and the
            // cart badge is hidden.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {

                //价格
                viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());

                //大件多少斤
                viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());

                //当前VIP等级
                double vipGrade = 0;
                // An empty stored grade leaves vipGrade at 0, which falls through to the final
                // branch below.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                }

                // Compared as doubles, so a stored "2.0" matches grade 2; any grade outside 1 to 4
                // shows a current limit of 0.
                if (vipGrade == 1) {
                    //当前可购买数量
                    viewHolder.tv_current_buy_count.setText("当前\n限购" + goodsInfo.getVipFirstCount());

                } else if (vipGrade == 2) {
                    //当前可购买数量
                    viewHolder.tv_current_buy_count.setText("当前\n限购" + goodsInfo.getVipSecondCount());

                } else if (vipGrade == 3) {
                    //当前可购买数量
                    viewHolder.tv_current_buy_count.setText("当前\n限购" + goodsInfo.getVipThirdCount());

                } else if (vipGrade == 4) {
                    //当前可购买数量
                    viewHolder.tv_current_buy_count.setText("当前\n限购" + goodsInfo.getVipFourthCount());
                } else {
                    //当前可购买数量
                    viewHolder.tv_current_buy_count.setText("当前\n限购0");
                }
            } else {
                //价格
                viewHolder.tv_goods_price.setText("--");

                //大件多少斤
                viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
            }

            //商品已抢光
            //还有多少
            int SYCount = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            // Both counts are parsed as doubles and truncated, and an empty string counts as 0;
            // for example, initNum "10.5" and saleNum "10" give 10 − 10 = 0.
            int ysCount = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());

            // Only a positive remainder hides the sold-out overlay, so equal counts, a sale count
            // above the initial stock, or both values empty all show it.
            if (SYCount - ysCount > 0) {
                viewHolder.ll_replenishment.setVisibility(View.GONE);
            } else {
                viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
            }

            //数量
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {

                // 购物车是否有此产品 --- 忽略规格
                CommitCart commitCart = null;
                // Linear scan that stops at the first matching goods id, so any later entries for
                // the same goods item are not shown.
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                        commitCart = commitCarts.get(i);
                        break;
                    }
                }

                finalCommitCart = commitCart;
                // No entry, or a zero count, hides the badge and resets its text; this matters
                // because a recycled holder may still carry the badge from an earlier row.
                if (finalCommitCart == null || finalCommitCart.getCount() == 0) {
                    viewHolder.tv_goods_number.setText("0");
                    viewHolder.tv_goods_number.setVisibility(View.GONE);
                } else {
                    // A negative count matches neither branch, so the badge text and visibility
                    // stay as the previous bind left them.
                    if (finalCommitCart.getCount() > 0) {
                        // Counts above 99 collapse to a fixed label, so a count of 150 shows
                        // "99+".
                        if (finalCommitCart.getCount() <= 99) {
                            viewHolder.tv_goods_number.setText(finalCommitCart.getCount() + "");
                        } else {
                            viewHolder.tv_goods_number.setText("99+");
                        }
                        viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so that a recycled holder reports its current
            // row; onAddClick receives the goods image view rather than the tapped button, and a
            // null listener makes the tap do nothing.
            viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                    }
                }
            });

            // A tap anywhere in ll_item reports the tapped view with the position captured at bind
            // time.
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {

            // A holder that is not MyViewHolder1 can only have come from the else branch of
            // onCreateViewHolder, so it is a MyViewHolder2.
            final MyViewHolder2 viewHolder = (MyViewHolder2) holder;

            //设置商品图片
            Glide.with(mContext)
                    .load(goodsInfo.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .into(viewHolder.iv_goods_img);

            //商品是否有视频
            if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
                //展示
                viewHolder.iv_play_video.setVisibility(View.VISIBLE);

            } else {
                //隐藏
                viewHolder.iv_play_video.setVisibility(View.GONE);
            }

            //商品名字
            viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());

            //每斤多少钱
            viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());

            // This layout has no current-limit text; instead, the user's grade decides which of
            // the four VIP price rows gets a background.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {

                //价格
                viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());

                //大件多少斤
                viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());

                //vip 价格
                viewHolder.tv_vip1_value.setText(goodsInfo.getVipFirstPrice() + "/" + goodsInfo.getPriceUnit());
                viewHolder.tv_vip2_value.setText(goodsInfo.getVipSecondPrice() + "/" + goodsInfo.getPriceUnit());
                viewHolder.tv_vip3_value.setText(goodsInfo.getVipThirdPrice() + "/" + goodsInfo.getPriceUnit());
                viewHolder.tv_vip4_value.setText(goodsInfo.getVipFourthPrice() + "/" + goodsInfo.getPriceUnit());

                //当前VIP等级
                double vipGrade = 0;
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                }

                // Each branch sets all four backgrounds, highlighting one and clearing the rest,
                // because a recycled holder may still show another row's highlight; a grade
                // outside 1 to 4 clears all four.
                if (vipGrade == 1) {

                    //用户等级 颜色背景
                    viewHolder.ll_vip1.setBackgroundResource(R.drawable.shape_arc_black_15);
                    viewHolder.ll_vip2.setBackground(null);
                    viewHolder.ll_vip3.setBackground(null);
                    viewHolder.ll_vip4.setBackground(null);

                } else if (vipGrade == 2) {

                    //用户等级 颜色背景
                    viewHolder.ll_vip2.setBackgroundResource(R.drawable.shape_arc_black_15);
                    viewHolder.ll_vip1.setBackground(null);
                    viewHolder.ll_vip3.setBackground(null);
                    viewHolder.ll_vip4.setBackground(null);

                } else if (vipGrade == 3) {

                    //用户等级 颜色背景
                    viewHolder.ll_vip3.setBackgroundResource(R.drawable.shape_arc_black_15);
                    viewHolder.ll_vip1.setBackground(null);
                    viewHolder.ll_vip2.setBackground(null);
                    viewHolder.ll_vip4.setBackground(null);

                } else if (vipGrade == 4) {

                    //用户等级 颜色背景
                    viewHolder.ll_vip4.setBackgroundResource(R.drawable.shape_arc_black_15);
                    viewHolder.ll_vip1.setBackground(null);
                    viewHolder.ll_vip2.setBackground(null);
                    viewHolder.ll_vip3.setBackground(null);
                } else {
                    viewHolder.ll_vip1.setBackground(null);
                    viewHolder.ll_vip2.setBackground(null);
                    viewHolder.ll_vip3.setBackground(null);
                    viewHolder.ll_vip4.setBackground(null);
                }
            } else {
                //价格
                viewHolder.tv_goods_price.setText("--");

                //大件多少斤
                viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());

                //vip 价格
                viewHolder.tv_vip1_value.setText("--" + "/" + goodsInfo.getPriceUnit());
                // Logged-out rows keep the price unit but replace every VIP price with "--".
                viewHolder.tv_vip2_value.setText("--" + "/" + goodsInfo.getPriceUnit());
                viewHolder.tv_vip3_value.setText("--" + "/" + goodsInfo.getPriceUnit());
                viewHolder.tv_vip4_value.setText("--" + "/" + goodsInfo.getPriceUnit());
            }


            //商品已抢光
            //还有多少
            int SYCount = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            int ysCount = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());

            // Same stock rule as in the first layout: only a remaining count above 0 hides the
            // sold-out overlay.
            if (SYCount - ysCount > 0) {
                viewHolder.ll_replenishment.setVisibility(View.GONE);
            } else {
                viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
            }

            //数量
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {

                // 购物车是否有此产品 --- 忽略规格
                CommitCart commitCart = null;
                // Same first-match cart scan as in the first layout, ignoring any later entries
                // with the same goods id.
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                        commitCart = commitCarts.get(i);
                        break;
                    }
                }

                finalCommitCart = commitCart;
                if (finalCommitCart == null || finalCommitCart.getCount() == 0) {
                    viewHolder.tv_goods_number.setText("0");
                    viewHolder.tv_goods_number.setVisibility(View.GONE);
                } else {
                    if (finalCommitCart.getCount() > 0) {
                        // Unlike the first layout, this one has no 99+ cap, so a count of 150 is
                        // shown as "150".
                        viewHolder.tv_goods_number.setText(finalCommitCart.getCount() + "");
                        viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            }

            viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                    }
                }
            });

            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * 创建ViewHolder
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        /**
         * Holds the same root view that is passed to super, and the lookups below search within
         * it.
         */
        public View itemView;

        private LinearLayout ll_item, ll_replenishment;
        private ImageView iv_goods_img, iv_play_video;
        private TextView tv_goods_name, tv_goods_price, tv_price_unit, tv_price_desc;
        private TextView tv_vip1_value, tv_vip2_value, tv_vip3_value, tv_vip4_value, tv_current_buy_count;
        private ImageView iv_add_cart;
        private TextView tv_goods_number;

        /**
         * Looks up every child once at creation so each bind reuses the references; the ids are
         * searched in the item_goods_vip1 layout.
         */
        public MyViewHolder1(View view) {
            super(view);
            itemView = view;
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_replenishment = itemView.findViewById(R.id.ll_replenishment);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
            tv_vip1_value = itemView.findViewById(R.id.tv_vip1_value);
            tv_vip2_value = itemView.findViewById(R.id.tv_vip2_value);
            tv_vip3_value = itemView.findViewById(R.id.tv_vip3_value);
            tv_vip4_value = itemView.findViewById(R.id.tv_vip4_value);
            tv_current_buy_count = itemView.findViewById(R.id.tv_current_buy_count);
            iv_add_cart = itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Holder for item_goods_vip2 rows; it adds the four ll_vip containers used to highlight the
     * user's grade and has no current-limit text.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        public View itemView;

        private LinearLayout ll_item, ll_replenishment;
        private ImageView iv_goods_img, iv_play_video;
        private TextView tv_goods_name, tv_goods_price, tv_price_unit, tv_price_desc;
        private TextView tv_vip1_value, tv_vip2_value, tv_vip3_value, tv_vip4_value;
        private LinearLayout ll_vip1, ll_vip2, ll_vip3, ll_vip4;
        private ImageView iv_add_cart;
        private TextView tv_goods_number;

        public MyViewHolder2(View view) {
            super(view);
            itemView = view;
            ll_replenishment = itemView.findViewById(R.id.ll_replenishment);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
            ll_vip1 = itemView.findViewById(R.id.ll_vip1);
            ll_vip2 = itemView.findViewById(R.id.ll_vip2);
            ll_vip3 = itemView.findViewById(R.id.ll_vip3);
            ll_vip4 = itemView.findViewById(R.id.ll_vip4);
            tv_vip1_value = itemView.findViewById(R.id.tv_vip1_value);
            tv_vip2_value = itemView.findViewById(R.id.tv_vip2_value);
            tv_vip3_value = itemView.findViewById(R.id.tv_vip3_value);
            tv_vip4_value = itemView.findViewById(R.id.tv_vip4_value);
            iv_add_cart = itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        /**
         * Called with the tapped row view and the position captured at bind time.
         */
        void onItemClick(View v, int pos);

        /**
         * Called with the row's goods image view, not the add button, together with the bound
         * position.
         */
        void onAddClick(View v, int pos);
    }

    /**
     * Null until setOnItemClickListener runs, and every tap before that is ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) shows no rows.
        return list == null ? 0 : list.size();
    }
}
