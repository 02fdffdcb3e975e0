/*
 * Binds GoodsInfo items to item_goods_spike_buy rows. Each row shows image, name, price, a
 * sold-share progress bar with status text, a restocking overlay and a cart-count badge. The stock
 * figures from getInitNum and getSaleNum drive both the bar and the overlay. The login flag, read
 * on every bind, decides between real prices and dashes and whether the badge may show. setList
 * and setCartData replace the data and redraw all rows, and taps go to a single
 * OnItemClickListener with the bound position.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class GoodsToSpikeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoodsInfo> list;
    /**
     * Cart lines searched on every bind; with the three-argument constructor this is the caller's
     * own list object.
     */
    private List<CommitCart> commitCarts;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the cart list by reference, so setCartData later clears and refills the list the
     * caller passed in.
     */
    public GoodsToSpikeAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        this.commitCarts = commitCarts;
    }

    /**
     * Starts with an empty private cart list, so no badge shows until setCartData runs.
     */
    public GoodsToSpikeAdapter(List<GoodsInfo> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        this.commitCarts = new ArrayList<>();
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list in place rather than storing the argument, then redraws every row
     * so badges are recomputed.
     */
    public void setCartData(List<CommitCart> commitCarts) {
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share the item_goods_spike_buy layout; viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spike_buy, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GoodsInfo goodsInfo = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        Glide.with(mContext).load(goodsInfo.getGoodsLogo())
                .error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);
        // Set in both branches so a recycled holder never keeps a stale video icon.
        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }

        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        // Login is checked on each bind, so rows rebound after a login change switch between real
        // prices and dashes.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
            viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            viewHolder.tv_goods_price.setText("--");
            viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }

        //上下架提示
        double initNumber = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0.00 : Double.parseDouble(goodsInfo.getInitNum());
        double saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0.00 : Double.parseDouble(goodsInfo.getSaleNum());
        // Stock strings are parsed as doubles, with an empty string counting as 0. A zero initial
        // stock skips the division and shows a full bar with the sold-out text.
        if (initNumber != 0.00) {
            // rate is the percentage of the initial stock already sold; for example, 50 sold of
            // 200 gives 25.
            double rate = (saleNum * 100) / initNumber;
            // The bar starts at 60 and maps the sold share onto the remaining 40 points. At 25
            // percent that is 60 + 10 = 70, and at 100 percent it is 100.
            viewHolder.pb_buy.setProgress(60 + (int) (40 * rate / 100));
            // Only an exact 100 shows the sold-out text; every other rate prints the rounded
            // share.
            if (rate == 100) {
                viewHolder.tv_buy_status.setText("已抢完");
            } else {
                // Math.rint rounds to the nearest whole number, sending halves to the even
                // neighbour, so 12.5 prints 12 and 13.5 prints 14.
                viewHolder.tv_buy_status.setText("已抢" + (int) Math.rint(rate) + "%");
            }
        } else {
            viewHolder.pb_buy.setProgress(100);
            viewHolder.tv_buy_status.setText("已抢完");
        }
        // Compared as doubles without truncation, so 10.8 initial and 10.2 sold leaves 0.6 and
        // hides the overlay.
        if (initNumber - saleNum > 0) {//有货
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        } else {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        }

        //购物车数量
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cart = null;
            // Stops at the first cart line whose goods id equals this item's id; later lines for
            // the same id are ignored.
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                    cart = commitCarts.get(i);
                    break;
                }
            }

            // A missing cart line or a zero count hides the badge and resets its text.
            if (cart == null || cart.getCount() == 0) {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            } else if (cart.getCount() > 0) {
                // Counts from 1 to 99 show as they are, and 100 or more display as 99+.
                if (cart.getCount() <= 99) {
                    viewHolder.tv_goods_number.setText("" + cart.getCount());
                } else {
                    viewHolder.tv_goods_number.setText("99+");
                }
                viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_goods_number.setText("0");
            viewHolder.tv_goods_number.setVisibility(View.GONE);
        }

        //加入购物车
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Hands on the goods image view, not the tapped icon, with the position
                    // captured at bind time.
                    onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                }
            }
        });


        //商品
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The whole row, ll_item, is the tap target, and the tapped view itself is
                    // passed on.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding never reads from it.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView and hides that field inside the holder.
         */
        public View itemView;

        private LinearLayout ll_item;//商品所有项父布局
        private LinearLayout ll_replenishment;//补货中蒙层


        private RoundedImageView iv_goods_img;//商品图
        private ImageView iv_play_video;//是否有视频
        private TextView tv_goods_name;//商品品名
        private TextView tv_goods_price;//现在价格
        private TextView tv_price_unit;//计量单位
        private TextView tv_price_desc;//建议零售价
        private ProgressBar pb_buy;//下架提示进度条
        private TextView tv_buy_status;//下架提示

        private ImageView iv_add_cart;//加入购物车
        private TextView tv_goods_number;//添加购物车成功后商品数量

        public MyViewHolder(View mItemView) {
            super(mItemView);
            itemView = mItemView;

            // Views are found once per holder and reused on every rebind.
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_replenishment = itemView.findViewById(R.id.ll_replenishment);

            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
            pb_buy = itemView.findViewById(R.id.pb_buy);
            tv_buy_status = itemView.findViewById(R.id.tv_buy_status);
            iv_add_cart = itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * At most one listener is held; both callbacks receive the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        /**
         * 加入购物车
         */
        void onAddClick(View view, int position);

        /**
         * 条目点击
         */
        void onItemClick(View view, int position);
    }
}
