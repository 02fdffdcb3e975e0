/*
 * Lists the goods offered in a live stream, one row per GoodsInfo. Each row shows a logo, name,
 * origin and size line, price, a restock panel and a 1-based sequence number. The price fields
 * depend on the stored login flag, read at bind time, so rows redrawn after login show real
 * prices. Remaining stock is computed from initial and sold counts that arrive as strings. Taps on
 * the add button and on the row go to one optional listener with two callbacks, and the add button
 * first sends logged-out users to the login screen.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

public class LiveCartAdapter extends RecyclerView.Adapter<LiveCartAdapter.ViewHolder> {


    private Context mContext;
    private List<GoodsInfo> datas;

    public LiveCartAdapter(Context context, List<GoodsInfo> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<GoodsInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_cart, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        GoodsInfo bean = datas.get(position);

        Glide.with(mContext).load(bean.getGoodsLogo())
                .error(R.mipmap.live_guoss).into(holder.riv_logo);

        holder.tv_goods_name.setText(bean.getGoodsName());

        holder.tv_goods_spec.setText("产地 " + bean.getSourceCityName() + " 规格 " + bean.getSizeDesc());
        holder.tv_price_unit.setText(bean.getPriceUnit());

        // Logged-out users see "--" instead of the price, and an estimate per whole size with the
        // amount blanked.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            holder.tv_goods_price.setText(bean.getGssPrice());
            holder.tv_price_desc.setText(bean.getPriceDesc());
        } else {
            holder.tv_goods_price.setText("--");
            holder.tv_price_desc.setText("约--元/" + bean.getWholePriceSize());
        }

        int initNum;

        //初始库存
        if (TextUtils.isEmpty(bean.getInitNum())) {
            initNum = 0;
        } else {
            // Counts arrive as decimal strings; they are parsed as double and truncated toward
            // zero, so "12.9" becomes 12. A null or empty string counts as 0, and a non-numeric
            // string throws NumberFormatException.
            initNum = (int) Double.parseDouble(bean.getInitNum());
        }

        int saleNum;

        //已售库存
        if (TextUtils.isEmpty(bean.getSaleNum())) {
            saleNum = 0;
        } else {
            saleNum = (int) Double.parseDouble(bean.getSaleNum());
        }

        // For initial "10" and sold "10.0" this is 0, so the restock panel shows. A negative
        // result also shows it.
        int actualNum = initNum - saleNum;

        // Both branches set visibility because holders are recycled; without this, a panel state
        // from an earlier row would carry over.
        if (actualNum > 0) {
            holder.ll_replenishment.setVisibility(View.GONE);
        } else {
            holder.ll_replenishment.setVisibility(View.VISIBLE);
        }

        // The int sum is formed before the empty string is appended, so position 0 displays "1"
        // rather than "01".
        holder.tv_goodsNum.setText(position + 1 + "");
        //加入购物车
        holder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap opens LoginActivity and never reaches addCart. A logged-in tap
                // reaches addCart only when a listener is set.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.addCart(view, position);
                    }
                }
            }
        });

        //商品点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the add button, a row tap ignores the login state.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_replenishment;
        public RoundedImageView riv_logo;
        public TextView tv_goods_name, tv_goods_spec, tv_goods_price, tv_price_unit,tv_price_desc;
        public LinearLayout ll_add;
        public TextView tv_goodsNum;

        public ViewHolder(View view) {
            super(view);
            ll_replenishment = view.findViewById(R.id.ll_replenishment);
            riv_logo = view.findViewById(R.id.riv_logo);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_spec = view.findViewById(R.id.tv_goods_spec);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_price_unit = view.findViewById(R.id.tv_price_unit);
            tv_price_desc = view.findViewById(R.id.tv_price_desc);
            ll_add = view.findViewById(R.id.ll_add);
            tv_goodsNum = view.findViewById(R.id.tv_goodsNum);

        }
    }


    /**
     * Both callbacks receive the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void addCart(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
