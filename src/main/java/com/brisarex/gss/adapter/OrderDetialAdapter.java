/*
 * Shows the goods lines of one order, with price, unit, bought count, a per-unit weight and a
 * total weight, plus the cost of each line. The type passed to the constructor decides whether the
 * after-delivery count, weight and money row is visible. Tapping a line opens the goods detail
 * screen for that order line, passing the goods id and the order code.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsToOrderActivity;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.List;

public class OrderDetialAdapter extends BaseAdapter {
    /**
     * Only the values 3 and 4 change the output, by showing the after-delivery row; any other
     * value hides it.
     */
    private int type;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list;

    public OrderDetialAdapter(List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list, Context context, int type) {
        this.list = list;
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderDetailInfo.OrderInfoBean.OrderDetailsListBean bean = list.get(position);
        ViewHolder holder = null;
        //第一次加载的时候创建这个类的转换变量
        if (convertView == null) {
            holder = new ViewHolder();
            //获取当前条目的布局文件
            convertView = inflater.inflate(R.layout.item_ordre_detail, null);
            holder.rl_item = convertView.findViewById(R.id.rl_item);
            holder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            holder.GoodsName = convertView.findViewById(R.id.GoodsName);
            holder.GssPrice = convertView.findViewById(R.id.GssPrice);
            holder.PriceUnit = convertView.findViewById(R.id.PriceUnit);
            holder.WholeGssPrice = convertView.findViewById(R.id.WholeGssPrice);
            holder.WholePriceSize = convertView.findViewById(R.id.WholePriceSize);
            holder.countNum = convertView.findViewById(R.id.countNum);
            holder.goodsWeight = convertView.findViewById(R.id.goodsWeight);
            holder.countdanwei = convertView.findViewById(R.id.countdanwei);
            holder.countzongjia = convertView.findViewById(R.id.countzongjia);
            holder.BuyCount = convertView.findViewById(R.id.BuyCount);
            holder.CostMoney = convertView.findViewById(R.id.CostMoney);
            holder.ll_realContainer = convertView.findViewById(R.id.ll_realContainer);
            holder.tv_realCount = convertView.findViewById(R.id.tv_realCount);
            holder.tv_realWeight = convertView.findViewById(R.id.tv_realWeight);
            holder.tv_realMoney = convertView.findViewById(R.id.tv_realMoney);
            //为ConvertView绑定这个类
            convertView.setTag(holder);
        } else {
            //如果复用原来的cView,获取cView的绑定类
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(bean.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(holder.iv_goods_img);
        holder.GoodsName.setText(bean.getGoodsName());
        holder.GssPrice.setText(DisplayUtils.formatDoule(bean.getGssPrice()));
        holder.PriceUnit.setText(bean.getPriceUnit());
        holder.WholeGssPrice.setText(DisplayUtils.formatDoule(bean.getWholeGssPrice()));
        holder.WholePriceSize.setText(bean.getWholePriceSize());
        holder.countNum.setText(bean.getBuyCount() + "");
        String weight = "0";
        // getPriceUnit must not be null or this call throws. When the unit is "斤", only the net
        // weight is used; otherwise the rough weight is preferred and the net weight is the
        // fallback, with "0" when both are empty.
        if (bean.getPriceUnit().equals("斤")) {
            weight = TextUtils.isEmpty(bean.getNetWeight()) ? "0" : bean.getNetWeight();
        } else {
            if (!TextUtils.isEmpty(bean.getRoughWeight())) {
                weight = bean.getRoughWeight();
            } else if (!TextUtils.isEmpty(bean.getNetWeight())) {
                weight = bean.getNetWeight();
            }
        }
        holder.goodsWeight.setText(weight);
        // The weight string must parse as a number or Double.parseDouble throws; for example, a
        // weight of "2.5" with a buy count of 4 gives a total of 10.0 before formatting.
        holder.countzongjia.setText(DisplayUtils.formatDoule(Double.parseDouble(weight) * bean.getBuyCount()));
        // The total weight is always labelled with this fixed unit, whatever unit the line itself
        // is priced in.
        holder.countdanwei.setText("斤");
        holder.BuyCount.setText(bean.getBuyCount() + "");
        holder.CostMoney.setText(DisplayUtils.formatDoule(bean.getCostMoney()));
        if (type == 3 || type == 4) {
            holder.ll_realContainer.setVisibility(View.VISIBLE);
            // Empty after-delivery count and weight values are shown as "--" followed by their
            // unit, while the money is appended to its unit as it is.
            holder.tv_realCount.setText((TextUtils.isEmpty(bean.getAfterGoodsNum()) ? "--" : bean.getAfterGoodsNum()) + "件");
            holder.tv_realWeight.setText((TextUtils.isEmpty(bean.getAfterGoodsWeight()) ? "--" : bean.getAfterGoodsWeight()) + "斤");
            holder.tv_realMoney.setText(bean.getAfterCostMoney() + "元");
        } else {
            // The row must be hidden on every other bind, or a recycled view would keep the
            // after-delivery row from a type 3 or 4 row.
            holder.ll_realContainer.setVisibility(View.GONE);
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsToOrderActivity.class);
                intent.putExtra("id", "" + bean.getGoodsId());
                intent.putExtra("orderCode", bean.getOrderCode());
                // No new-task flag is added here, so context has to be an Activity for this
                // startActivity call.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds every view of a row so that binding a recycled convertView skips findViewById.
     */
    public class ViewHolder {
        RelativeLayout rl_item;
        RoundedImageView iv_goods_img;
        TextView GoodsName, GssPrice, PriceUnit, WholeGssPrice, WholePriceSize, countNum, goodsWeight,
                countdanwei, countzongjia, BuyCount, CostMoney, tv_realCount, tv_realWeight, tv_realMoney;
        LinearLayout ll_realContainer;
    }
}
