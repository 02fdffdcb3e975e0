/*
 * Shows recommended goods as RecyclerView cards, each with a square image sized from the screen
 * width, a name, a price, a restock overlay and a cart-count badge. The constructor reads the
 * screen width once. onBindViewHolder then fills a MyViewHolder from the goods list and looks the
 * item up in the commitCarts list to set the badge. setCartData replaces the cart contents in
 * place and redraws every row, and taps go out through OnItemClickListener with the position bound
 * at that time. Prices and badges are shown only while the stored isLogin flag is true, and that
 * flag is read again on each bind.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView2;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

public class CartRecommendAdapter extends RecyclerView.Adapter {
    private List<GoodsInfo> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Cart lines used only to find the count badge. setCartData refills this same list object, so
     * the list the caller passed to the constructor changes too.
     */
    private List<CommitCart> commitCarts;
    /**
     * Display width in pixels, read once in the constructor; the image and the restock overlay are
     * sized from 30% of it.
     */
    private int screenWidth = 0;

    public CartRecommendAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context context) {
        super();
        this.mContext = context;
        this.list = list;
        this.commitCarts = commitCarts;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Taken from the default display at construction, so a later change in width is not seen
        // until a new adapter is made.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setCartData(List<CommitCart> commitCarts) {
        // Clears and then adds into the held list; if the argument is that same list object, clear
        // empties it first and the cart ends up empty.
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        // Rebinds every row so each badge is looked up again.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_recommend_to_cart, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes the list directly, so changing the list without a notify call can put
        // this index out of range.
        final GoodsInfo goodsInfo = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // The square side is 30% of the screen width minus 10dp. For example, a width of 1080 px
        // gives 324, and if dp2px returns 30 the side is 294 px. The image below gets the same
        // size.
        viewHolder.ll_replenishment.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.3) - DisplayUtils.dp2px(mContext, 10)
                , (int) (screenWidth * 0.3) - DisplayUtils.dp2px(mContext, 10)));
        viewHolder.iv_goods_img.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.3) - DisplayUtils.dp2px(mContext, 10)
                , (int) (screenWidth * 0.3) - DisplayUtils.dp2px(mContext, 10)));
        // Decodes at most 200x200 in RGB_565 and keeps the result in the disk cache but not the
        // memory cache. The default picture shows while loading and on error.
        Glide.with(mContext)
                .load(goodsInfo.getGoodsLogo())
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200)
                .placeholder(R.mipmap.default_goods_pic)
                .error(R.mipmap.default_goods_pic)
                .into(viewHolder.iv_goods_img);

        // Visibility is set both ways on each bind because a recycled holder may carry the other
        // state.
        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }
        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        viewHolder.tv_goods_show.setText(goodsInfo.getGoodsShows().trim());
        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        //判断是否登录
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
            viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            viewHolder.tv_goods_price.setText("--");
            // Logged out, the price is masked as "--" and the description keeps only the
            // whole-price size.
            viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }
        //判断商品是否补货中
        int count = 0;
        if (TextUtils.isEmpty(goodsInfo.getInitNum())) {
            count = 0;
        } else {
            // Fractional text is parsed and then truncated toward zero, so "12.7" becomes 12. Text
            // that parseDouble cannot read throws NumberFormatException here.
            count = (int) Double.parseDouble(goodsInfo.getInitNum());
        }
        int saleNum = 0;
        if (TextUtils.isEmpty(goodsInfo.getSaleNum())) {
            saleNum = 0;
        } else {
            saleNum = (int) Double.parseDouble(goodsInfo.getSaleNum());
        }
        // The overlay shows when nothing is left: initNum 10 and saleNum 10 give 0, so it shows,
        // while initNum 10 and saleNum 3 give 7, so it hides. Two empty fields give 0 - 0, which
        // also shows it.
        if (count - saleNum > 0) {
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        } else {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        }
        // The badge is hidden when logged out, so a recycled holder does not keep its earlier
        // badge.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cart = null;
            // Linear scan that matches each cart line's goodsId against this item's getId; if ids
            // repeat, the first match wins.
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                    cart = commitCarts.get(i);
                    break;
                }
            }
            // A missing line or a count of 0 hides the badge. Counts above 0 are shown without a
            // cap.
            if (cart == null || cart.getCount() == 0) {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            } else {
                if (cart.getCount() > 0) {
                    viewHolder.tv_goods_number.setText("" + cart.getCount());
                    viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHolder.tv_goods_number.setText("0");
            viewHolder.tv_goods_number.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so the captured position matches the current row. The
        // listener field is read at tap time, so one set after binding is still used.
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the goods image as the view, not the tapped add button.
                    onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                }
            }
        });
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    //创建viewholder
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as the inherited itemView, assigned in the constructor.
         */
        public View itemView;
        private LinearLayout ll_item;
        private LinearLayout ll_replenishment;
        private RoundedImageView2 iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_name;
        private TextView tv_goods_show;
        private TextView tv_goods_price;
        private TextView tv_price_unit;
        private TextView tv_price_desc;
        private ImageView iv_add_cart;
        private TextView tv_goods_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_replenishment = (LinearLayout) itemView.findViewById(R.id.ll_replenishment);
            iv_goods_img = (RoundedImageView2) itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = (ImageView) itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_show = (TextView) itemView.findViewById(R.id.tv_goods_show);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            iv_add_cart = (ImageView) itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = (TextView) itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Read at tap time by the row listeners; with null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onAddClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null goods list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
