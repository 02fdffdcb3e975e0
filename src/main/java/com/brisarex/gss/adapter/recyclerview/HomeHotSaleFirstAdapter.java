/*
 * Shows a ranked list of hot-selling goods in a RecyclerView: onCreateViewHolder inflates one row
 * layout, MyViewHolder looks up its child views once, and onBindViewHolder fills them from the
 * item at the bound position. The price shown depends on the login flag and the floating factor
 * held in shared preferences, both read at bind time, so a change to either appears only when rows
 * are bound again, for example after setList. A tap on a row goes to the listener registered with
 * setOnItemClickListener, along with that row's position.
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

import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.List;

public class HomeHotSaleFirstAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is never called on it.
     */
    private List<HomeBean.GhListBean.GhList> list;//需要加载的数据
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public HomeHotSaleFirstAdapter(List<HomeBean.GhListBean.GhList> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list reference and rebinds every visible row, because notifyDataSetChanged
     * carries no per-item change information.
     */
    public void setList(List<HomeBean.GhListBean.GhList> list) {
        this.list = list;
        // 这里你可以添加一些判断机制，例如只有在数据改变的时候才真正去修改视图
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_hot_sale_first, parent, false);
        //这里我把重用的布局设置为整个view，可以根据自己的逻辑进行调整
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // A final copy, so the anonymous click listener below can capture it.
        final int position = pos;
        MyViewHolder viewHolder = (MyViewHolder) holder;
        //排名
        if (position == 0) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank1);
        } else if (position == 1) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank2);
        } else if (position == 2) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank3);
        }else {
            // This must be hidden explicitly, because a holder recycled from a top-three row would
            // otherwise keep its rank badge.
            viewHolder.iv_rank.setVisibility(View.GONE);
        }
        HomeBean.GhListBean.GhList data = list.get(position);
        // With these defaults, a goods item with an empty float flag shows the server price
        // unchanged.
        int isfloat = 0;
        double factor = 1.0;
        if(!TextUtils.isEmpty(data.getIsFloatGood())) {
            // The flag is parsed as a number, so both "1" and "1.0" count as floating; text that
            // is not a number throws NumberFormatException.
            double isFloatDouble = Double.parseDouble(data.getIsFloatGood());
            if (isFloatDouble == 1.0) {//产品是否支持浮动
                isfloat = 1;
            }
            //浮动金额的浮动系数
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor))) {
                // The factor is read whenever the flag text is present, even if it is not 1;
                // isfloat still decides whether the factor is used.
                factor = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.floatingFactor));
            }
        }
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
        //销量
        int subSaleNum = data.getSubSaleNum();
        // Only counts above 10000 collapse to the fixed label: 10000 prints "10000" and 10001
        // prints "1W+".
        if (subSaleNum > 10000) {
            viewHolder.tv_sale_number.setText("1W+");
        } else {
            // Appending "" turns the int into text; setText(int) would treat the number as a
            // string resource id.
            viewHolder.tv_sale_number.setText(subSaleNum + "");
        }
        //商品价格
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            // Scaling needs both conditions: a price of "20" with factor 1.05 multiplies to about
            // 21 before DisplayUtils.doubleBigDecimal formats it. Otherwise the server's price
            // string is shown as it is.
            if (isfloat != 0 && factor != 1) {//产品是否支持浮动&&系数是否不为1
                double gssPrice = Double.parseDouble(data.getGssPrice());
                viewHolder.tv_goods_price.setText(DisplayUtils.doubleBigDecimal(gssPrice * factor));
            }else {
                viewHolder.tv_goods_price.setText(data.getGssPrice());
            }
        } else {
            //未登录，显示--
            viewHolder.tv_goods_price.setText("--");
        }

        // A new listener is set on each bind and replaces the one on the recycled holder, so a tap
        // reports the position of the latest bind.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be used before any listener is set.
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
     * Caches the row's child views so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item,ll_replenishment;
        private ImageView iv_rank,iv_play_video;
        private RoundedImageView iv_goods_img;
        private TextView tv_goods_name,tv_goods_price,tv_price_unit,tv_sale_number;
        public MyViewHolder(View itemView ) {
            super(itemView);
            this.itemView = itemView;
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_replenishment = itemView.findViewById(R.id.ll_replenishment);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_sale_number = itemView.findViewById(R.id.tv_sale_number);
        }

    }

}
