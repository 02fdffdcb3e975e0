/*
 * Binds one goods item into a grid cell whose layout depends on a view type supplied by a
 * MultiItemTypeSupport. For each cell it loads the goods image and sets the name and unit; the
 * price is shown only when the stored login flag is set. It also shows a restocking marker when
 * the stock count minus the sold count is not positive, and a cart count badge taken from a shared
 * cart list. Tapping the cell opens the goods detail screen, while tapping the add button only
 * forwards the image view and position to an AddCartClickListener set by the caller.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.interfaces.MultiItemTypeSupport;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeMainAdapter extends CommonAdapter<GoodsInfo> {
    private Context mContext;
    private AddCartClickListener addCartClickListener;
    private List<CommitCart> commitCarts;
    protected MultiItemTypeSupport<GoodsInfo> mMultiItemTypeSupport;

    public HomeMainAdapter(Context context, List<GoodsInfo> datas, List<CommitCart> commitCarts, MultiItemTypeSupport<GoodsInfo> multiItemTypeSupport) {
        // -1 is passed as the layout because the real layout is chosen per view type in
        // onCreateViewHolder, so the base class's single layout is never used.
        super(context, -1, datas);
        mContext = context;
        // This is the caller's own list object, not a copy, so setCartData here also changes the
        // list the caller holds.
        this.commitCarts = commitCarts;
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public HomeMainAdapter(Context context, List<GoodsInfo> datas, MultiItemTypeSupport<GoodsInfo> multiItemTypeSupport) {
        super(context, -1, datas);
        mContext = context;
        // Without a cart list from the caller, the adapter starts empty, so every badge stays
        // hidden until setCartData is called.
        this.commitCarts = new ArrayList<>();
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public void setCartData(List<CommitCart> commitCarts) {
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is whatever the support object returns; the layout lookup in onCreateViewHolder
        // must then accept that same value.
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        return ViewHolder.createViewHolder(mContext, parent, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsInfo goodsInfo, int position) {
        try {
            ImageView goods_img = holder.getView(R.id.iv_goods_img);
            // RGB_565 decoding, a 200x200 override and skipping the memory cache keep bitmap
            // memory low for the many cells of a grid; images are still cached on disk.
            Glide.with(mContext)
                    .load(goodsInfo.getGoodsLogo())
                    .apply(
                            new RequestOptions()
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.mipmap.default_goods_pic)
                    .error(R.mipmap.default_goods_pic)
                    .into(goods_img);
            ImageView iv_play_video = holder.getView(R.id.iv_play_video);
            if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
                iv_play_video.setVisibility(View.VISIBLE);
            } else {
                iv_play_video.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_goods_name, goodsInfo.getGoodsName());
            holder.setText(R.id.tv_price_unit, goodsInfo.getPriceUnit());
            // The login flag is read on every bind, so logging in or out takes effect the next
            // time cells are redrawn.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                holder.setText(R.id.tv_goods_price, goodsInfo.getGssPrice());
                holder.setText(R.id.tv_price_desc, goodsInfo.getPriceDesc());
            } else {
                holder.setText(R.id.tv_goods_price, "--");
                // Only the whole-price size from the goods info is shown here; the amount itself
                // stays as dashes.
                holder.setText(R.id.tv_price_desc, "约--元/" + goodsInfo.getWholePriceSize() + "");
            }
            //是否补货中
            LinearLayout ll_replenishment = holder.getView(R.id.ll_replenishment);
            // Counts may arrive as decimal strings and are truncated to whole numbers, while an
            // empty or null string counts as 0. For example, initNum "10.0" and saleNum "10" give
            // 0, which shows the restocking marker.
            int initNum = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
            int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
            if ((initNum - saleNum) > 0) {
                ll_replenishment.setVisibility(View.GONE);
            } else {
                ll_replenishment.setVisibility(View.VISIBLE);
            }
            TextView tv_goods_number = holder.getView(R.id.tv_goods_number);

            // The cart badge is filled in when the user is logged in, and hidden otherwise.
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                CommitCart commitCart = null;
                // This is a linear search that stops at the first cart entry whose goods id equals
                // this item's id; later duplicates are ignored.
                for (int i = 0; i < commitCarts.size(); i++) {
                    if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                        commitCart = commitCarts.get(i);
                        break;
                    }
                }
                if (commitCart == null || commitCart.getCount() == 0) {
                    tv_goods_number.setText("0");
                    tv_goods_number.setVisibility(View.GONE);
                } else {
                    if (commitCart.getCount() > 0) {
                        // Counts from 1 to 99 are shown as the number itself and anything above
                        // becomes "99+", so 120 shows "99+".
                        if (commitCart.getCount() <= 99) {
                            tv_goods_number.setText(commitCart.getCount() + "");
                        } else {
                            tv_goods_number.setText("99+");
                        }
                        tv_goods_number.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_goods_number.setText("0");
                tv_goods_number.setVisibility(View.GONE);
            }

            LinearLayout ll_item = holder.getView(R.id.ll_item);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("id", "" + goodsInfo.getId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            ImageView iv_add_cart = holder.getView(R.id.iv_add_cart);
            iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartClickListener != null) {
                        // The position is captured at bind time and refers to the position in
                        // mDatas, which the listener uses to look up the goods item.
                        addCartClickListener.onAddClick(goods_img, position);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * This must be set before taps on the add button do anything; while it is null those taps are
     * ignored.
     */
    public void setAddCartClickListener(AddCartClickListener addCartClickListener) {
        this.addCartClickListener = addCartClickListener;
    }

    public interface AddCartClickListener {
        void onAddClick(View view, int position);
    }
}
