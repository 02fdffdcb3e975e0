/*
 * Binds a list of order-detail line beans to rows inflated from item_ordre_detail for an Android
 * list view. getView reuses recycled rows through a ViewHolder kept as the view tag, so each row's
 * views are looked up only once, when the row is first inflated. Every bound field is rewritten on
 * each call, so nothing from a row's previous item stays visible. The type given to the
 * constructor applies to all rows and decides whether the layshiji section is visible. Prices are
 * formatted with DisplayUtils.formatDoule, and each row's total is computed from the whole count
 * and the buy count.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.OrderDetailInfo2;

import java.util.List;

public class OrderDetialAdapter2 extends BaseAdapter {
    private Context context;
    private List<OrderDetailInfo2.OrderInfoBean.OrderDetailsListBean> list;
    private LayoutInflater inflater;
    /**
     * Shared by every row: only the values 3 and 4 make layshiji visible, and any other value
     * hides it.
     */
    private int type;

    public OrderDetialAdapter2(List<OrderDetailInfo2.OrderInfoBean.OrderDetailsListBean> list, Context context, int type) {
        this.list = list;
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since the count is read from it directly.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent root; the list view attaches it after getView
            // returns.
            convertView = inflater.inflate(R.layout.item_ordre_detail, null);
            holder.GoodsName = convertView.findViewById(R.id.GoodsName);
            holder.GssPrice = convertView.findViewById(R.id.GssPrice);
            holder.WholeGssPrice = convertView.findViewById(R.id.WholeGssPrice);
            holder.WholePriceSize = convertView.findViewById(R.id.WholePriceSize);
            holder.goodsWeight = convertView.findViewById(R.id.goodsWeight);
            holder.CostMoney = convertView.findViewById(R.id.CostMoney);
            holder.PriceUnit = convertView.findViewById(R.id.PriceUnit);
            holder.countzongjia = convertView.findViewById(R.id.countzongjia);
            holder.BuyCount = convertView.findViewById(R.id.BuyCount);
            holder.AfterWholePriceSize = convertView.findViewById(R.id.AfterWholePriceSize);
            holder.AfterCostMoney = convertView.findViewById(R.id.AfterCostMoney);
            holder.afterPriceUnit = convertView.findViewById(R.id.afterPriceUnit);
            holder.countNum = convertView.findViewById(R.id.countNum);
            holder.countdanwei = convertView.findViewById(R.id.countdanwei);
            holder.layshiji = convertView.findViewById(R.id.layshiji);
            // The holder is stored as the tag so a recycled row can skip every findViewById call
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.GoodsName.setText(list.get(position).getGoodsName());

        // The after-price fields are written only when the after-size text is non-empty; otherwise
        // they are cleared so a recycled row does not keep what it last showed.
        if (!TextUtils.isEmpty(list.get(position).getAfterWholePriceSize())) {
            holder.AfterWholePriceSize.setText(list.get(position).getAfterWholePriceSize());
        }
        if (!TextUtils.isEmpty(list.get(position).getAfterWholePriceSize())) {
            holder.AfterCostMoney.setText(DisplayUtils.formatDoule(list.get(position).getAfterCostMoney()));
            holder.afterPriceUnit.setText(list.get(position).getPriceUnit());
        } else {
            holder.AfterWholePriceSize.setText("");
            holder.AfterCostMoney.setText("");
            holder.afterPriceUnit.setText("");
        }

        holder.GssPrice.setText(DisplayUtils.formatDoule(list.get(position).getGssPrice()));

        holder.goodsWeight.setText(list.get(position).getGoodsWholeCount());
        holder.PriceUnit.setText(list.get(position).getPriceUnit());

        holder.countdanwei.setText(list.get(position).getPriceUnit());

        // Both branches set the visibility because a recycled row keeps whatever visibility it
        // last had.
        if (type == 3 || type == 4) {
            holder.layshiji.setVisibility(View.VISIBLE);
        } else {
            holder.layshiji.setVisibility(View.GONE);
        }
        holder.WholeGssPrice.setText(DisplayUtils.formatDoule(list.get(position).getWholeGssPrice()));
        holder.WholePriceSize.setText(list.get(position).getWholePriceSize());
        holder.CostMoney.setText(DisplayUtils.formatDoule(list.get(position).getCostMoney()));

        // The total is the whole count parsed as a double, multiplied by the buy count and shown
        // with Java's default number text. For example, a count of "2.5" and 4 bought gives 10.0.
        // A count that is null or not a number makes parseDouble throw, so getView fails for that
        // row.
        holder.countzongjia.setText((Double.parseDouble(list.get(position).getGoodsWholeCount()) * list.get(position).getBuyCount()) + "");

        // The same buy count is written to two separate views, BuyCount and countNum.
        holder.BuyCount.setText("" + list.get(position).getBuyCount());
        holder.countNum.setText(list.get(position).getBuyCount() + "");

        return convertView;
    }

    /**
     * Holds one row's views so getView can reach them without searching the row again; one holder
     * exists per inflated row.
     */
    public class ViewHolder {
        TextView GoodsName;
        TextView CostMoney;
        TextView AfterWholePriceSize;
        TextView AfterCostMoney;
        TextView GssPrice;
        TextView WholeGssPrice;
        TextView WholePriceSize;
        TextView goodsWeight;
        TextView PriceUnit;
        TextView countzongjia;
        TextView BuyCount;

        TextView countNum;
        TextView afterPriceUnit;
        TextView countdanwei;
        LinearLayout layshiji;
    }
}
