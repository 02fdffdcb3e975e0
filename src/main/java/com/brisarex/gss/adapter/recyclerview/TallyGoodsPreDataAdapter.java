/*
 * Fills the same item_goods_tally_data row layout as the CommitCart goods list, but from an
 * order's detail entries. Each row shows the image, name, buy count, prices, unit and a weight
 * chosen by price unit. It computes two totals: weight times buy count, and whole price times buy
 * count. An empty weight or whole price counts as 0, so an entry with blank fields still produces
 * totals. setList swaps the entries and rebinds every row.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.List;

//商品清单数据适配器
public class TallyGoodsPreDataAdapter extends RecyclerView.Adapter {

    /**
     * Order detail entries shown one per row. The list may be null until the constructor or
     * setList provides one.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list;
    private Context mContext;

    public TallyGoodsPreDataAdapter(Context mContext, List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setList(List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        RoundedImageView iv_goods_img;
        TextView GoodsName;
        TextView PriceUnit;
        TextView GssPrice;
        TextView WholeGssPrice;
        TextView WholePriceSize;
        TextView countNum;
        TextView goodsWeight;
        TextView countdanwei;
        TextView countzongjia;
        TextView CostMoney;
        TextView BuyCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            GoodsName = itemView.findViewById(R.id.GoodsName);
            PriceUnit = itemView.findViewById(R.id.PriceUnit);
            GssPrice = itemView.findViewById(R.id.GssPrice);
            WholeGssPrice = itemView.findViewById(R.id.WholeGssPrice);
            WholePriceSize = itemView.findViewById(R.id.WholePriceSize);
            countNum = itemView.findViewById(R.id.countNum);
            goodsWeight = itemView.findViewById(R.id.goodsWeight);
            countdanwei = itemView.findViewById(R.id.countdanwei);
            countzongjia = itemView.findViewById(R.id.countzongjia);
            CostMoney = itemView.findViewById(R.id.CostMoney);
            BuyCount = itemView.findViewById(R.id.BuyCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_tally_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;

        OrderDetailInfo.OrderInfoBean.OrderDetailsListBean item = list.get(position);

        // Glide loads the logo and shows default_goods_pic when the load fails.
        Glide.with(mContext).load(item.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(holder1.iv_goods_img);
        holder1.GoodsName.setText(item.getGoodsName());
        // The buy count is turned into a String so setText does not read it as a resource id. It
        // is shown in both BuyCount and countNum.
        holder1.BuyCount.setText(item.getBuyCount() + "");
        holder1.GssPrice.setText(item.getGssPrice());
        holder1.PriceUnit.setText(item.getPriceUnit());
        holder1.WholeGssPrice.setText(item.getWholeGssPrice());
        holder1.WholePriceSize.setText(item.getWholePriceSize());
        holder1.countNum.setText(item.getBuyCount() + "");

        // Same choice as for cart rows. With unit "斤" only the net weight is used. Otherwise the
        // rough weight is preferred, then the net weight, then "0", so parseDouble always receives
        // a number string when the fields are empty.
        String dinjia;
        if (item.getPriceUnit().equals("斤")){
            if (TextUtils.isEmpty(item.getNetWeight())){
                dinjia = "0";
            }else {
               dinjia = item.getNetWeight();
            }
        }else {
            if (TextUtils.isEmpty(item.getRoughWeight())){
                if (TextUtils.isEmpty(item.getNetWeight())){
                    dinjia = "0";
                }else {
                    dinjia = item.getNetWeight();
                }
            }else {
                dinjia = item.getRoughWeight();
            }
        }


        holder1.goodsWeight.setText(dinjia);

        // For example, dinjia "1.2" with a buy count of 5 gives 6.0, which formatDoule renders for
        // display.
        double zongjia = Double.parseDouble(dinjia) * item.getBuyCount();
        holder1.countzongjia.setText(DisplayUtils.formatDoule(zongjia));

        // An empty whole price counts as 0 instead of being parsed. For example, "8" with a buy
        // count of 2 gives 16.0, while "" with any count gives 0.0.
        double CostMoney = (TextUtils.isEmpty(item.getWholeGssPrice()) ? 0 : Double.parseDouble(item.getWholeGssPrice())) * item.getBuyCount();

        // Both totals in this row go through formatDoule, so they are displayed the same way.
        holder1.CostMoney.setText(DisplayUtils.formatDoule(CostMoney));


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is bound until entries exist.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
