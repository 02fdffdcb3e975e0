/*
 * Shows spike-sale goods in a RecyclerView: onCreateViewHolder inflates one row layout,
 * MyViewHolder caches its child views, and onBindViewHolder fills them from the GoodsInfo at the
 * bound position. Besides the main price, each row gets a derived "约…元/unit" description. When the
 * goods floats and the stored factor differs from 1, that description is computed from the price,
 * the factor and one of net weight, piece count or rough weight; otherwise the server's text is
 * used. Login state and factor are read from shared preferences on every bind, and taps reach the
 * listener registered with setOnItemClickListener.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

public class HomeSpikeAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then returns 0 and no row is bound.
     */
    private List<GoodsInfo> list;//需要加载的数据
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public HomeSpikeAdapter(List<GoodsInfo> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Swaps the list reference and rebinds every visible row; there is no per-item change
     * tracking.
     */
    public void setList(List<GoodsInfo> list) {
        this.list = list;
        // 这里你可以添加一些判断机制，例如只有在数据改变的时候才真正去修改视图
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spike, parent, false);
        //这里我把重用的布局设置为整个view，可以根据自己的逻辑进行调整
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // A final copy, so the click listener created below can capture it.
        final int position = pos;
        GoodsInfo data = list.get(position);
         // With these defaults, goods with an empty float flag keep the server price and
         // description.
         int isFloat = 0;
         double factor = 1.0;
        if(!TextUtils.isEmpty(data.getIsFloatGood())) {
            // Parsed as a number, so "1" and "1.0" both mark a floating goods item; text that is
            // not a number throws NumberFormatException.
            double isFloatDouble = Double.parseDouble(data.getIsFloatGood());
            if (isFloatDouble == 1.0) {//产品是否支持浮动
                isFloat = 1;
            }
            //浮动金额的浮动系数
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor))) {
                factor = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor));
            }
        }
        MyViewHolder viewHolder = (MyViewHolder) holder;
        //商品图片
        Glide.with(mContext).load(data.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);
        //是否是视频
        if(DisplayUtils.isShowVoideoBg(data.getGoodsPics())){
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }
        //商品名称
        viewHolder.tv_goods_name.setText(data.getGoodsName());
        // 金额尾部标识（斤、吨...）
        viewHolder.tv_price_unit.setText(data.getPriceUnit());
        // 商品金额
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            // Both a float flag and a non-1 factor are needed for the computed branch; any other
            // case falls to the server strings below.
            if (isFloat != 0 && factor != 1){//产品是否支持浮动&&系数是否不为1
                double gssPrice = Double.parseDouble(data.getGssPrice());
                viewHolder.tv_goods_price.setText(DisplayUtils.doubleBigDecimal(gssPrice * factor));
                // For goods priced per 斤, the description is the price for the whole unit: price
                // 5, netWeight 10 and factor 1.1 give about 55 per getWholePriceSize. An empty net
                // weight counts as 1.
                if(data.getPriceUnit().equals("斤")){
                    double netWeight = !TextUtils.isEmpty(data.getNetWeight()) ? Double.parseDouble(data.getNetWeight()) : 1;
                    String priceSize =  DisplayUtils.doubleBigDecimal(gssPrice * netWeight * factor);
                    viewHolder.tv_price_desc.setText("约"+priceSize+"元/"+data.getWholePriceSize());
                }else{
                    // When a piece count is present, the price is divided per piece: price 30,
                    // goodsGe 10 and factor 1.2 give about 3.6 per getGoodsGeUnit.
                    if(!TextUtils.isEmpty(data.getGoodsGe())){
                        double goodsGe = Double.parseDouble(data.getGoodsGe());
                        String priceSize =  DisplayUtils.doubleBigDecimal(gssPrice / goodsGe * factor);
                        viewHolder.tv_price_desc.setText("约"+priceSize+"元/"+data.getGoodsGeUnit());
                    }else {
                        // With no piece count, the price is divided by the rough weight instead,
                        // and an empty rough weight counts as 1, so the description then equals
                        // the scaled price.
                        double roughWeight = !TextUtils.isEmpty(data.getRoughWeight()) ? Double.parseDouble(data.getRoughWeight()) : 1;
                        String priceSize =  DisplayUtils.doubleBigDecimal(gssPrice / roughWeight * factor);
                        viewHolder.tv_price_desc.setText("约"+priceSize+"元/"+data.getWholePriceSize());
                    }
                }
            }else {
                // Non-floating goods show the server's price and description text unchanged.
                viewHolder.tv_goods_price.setText(data.getGssPrice());
                viewHolder.tv_price_desc.setText(data.getPriceDesc());
            }
        } else {
            //未登录，显示--
            viewHolder.tv_goods_price.setText("--");
            // When logged out, both amounts are hidden, but the description still names the price
            // unit.
            viewHolder.tv_price_desc.setText("约--元/"+data.getPriceUnit());
        }

        // Each bind replaces the recycled holder's listener, so a tap reports the most recently
        // bound position.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run before any listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's child views, looked up once, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private ImageView iv_play_video;
        private RoundedImageView iv_goods_img;
        private TextView tv_goods_name,tv_goods_price,tv_price_unit,tv_price_desc;
        public MyViewHolder(View itemView ) {
            super(itemView);
            this.itemView = itemView;
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
        }

    }

}
