/*
 * Fills a ListView with lucky-bag prize records, showing each as a coupon-style row built from the
 * first entry of the record's RelSubjectList. mType is fixed at construction and selects either a
 * not-won listing or a won listing. The not-won listing shows the prize and a red status. The won
 * listing also shows a validity line and a state parsed from the subject. In both listings, a
 * record type of 2 is rendered as a goods prize with a picture, and any other type as a cash
 * coupon with an amount and a minimum order. Rows are recycled through a Holder kept in each row's
 * tag.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.LiveLuckyBagRecordBean;

import java.util.ArrayList;
import java.util.List;

public class LiveWiningRecordAdapter extends BaseAdapter {

    /**
     * Always overwritten by the constructor, so passing a null list makes getCount throw.
     */
    private List<LiveLuckyBagRecordBean> quanlist = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    //1 未中奖
    private int mType = 1;

    /**
     * A type of 1 selects the not-won rows; any other value selects the won rows with validity and
     * claim state.
     */
    public LiveWiningRecordAdapter(Context context, List<LiveLuckyBagRecordBean> quanlist,int type) {
        this.context = context;
        this.quanlist = quanlist;
        this.mType = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return quanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return quanlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View rowView;
        // Inflation and view lookups happen only for new rows; a recycled row reuses the Holder
        // saved in its tag.
        if (convertView == null) {
            // With a null root, the layout parameters on the layout's root are not applied, and
            // the ListView supplies its defaults.
            rowView = inflater.inflate(R.layout.item_live_coupon, null);
            holder = new Holder();
            holder.iv_goods_img = (RoundedImageView) rowView.findViewById(R.id.iv_goods_img);
            holder.ll_quan_money = rowView.findViewById(R.id.ll_quan_money);
            holder.tv_quan_rmb = rowView.findViewById(R.id.tv_quan_rmb);
            holder.tv_quan_money = (TextView) rowView.findViewById(R.id.tv_quan_money);
            holder.tv_quan_condition = (TextView) rowView.findViewById(R.id.tv_quan_condition);
            holder.tv_quan_name = (TextView) rowView.findViewById(R.id.tv_quan_name);
            holder.tv_quan_validity = (TextView) rowView.findViewById(R.id.tv_quan_validity);
            holder.tv_quan_status = (TextView) rowView.findViewById(R.id.tv_quan_status);
            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            rowView = convertView;
        }
        LiveLuckyBagRecordBean bean = quanlist.get(position);
        // Only the first related subject is shown; a record with an empty RelSubjectList throws
        // IndexOutOfBoundsException here.
        LiveLuckyBagRecordBean.RelSubjectListBean c = bean.getRelSubjectList().get(0);

        // Not-won rows hide the validity line and set the same red status text whatever the prize
        // type.
        if (mType == 1){
            holder.tv_quan_validity.setVisibility(View.GONE);
            holder.tv_quan_status.setText("未中奖");
            holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.red));
            //商品
            if (bean.getType() == 2){
                // Goods prizes swap the amount block for the goods picture, which falls back to
                // the placeholder if Glide cannot load it.
                holder.iv_goods_img.setVisibility(View.VISIBLE);
                holder.ll_quan_money.setVisibility(View.GONE);

                Glide.with(context).load(c.getGoodsLogo()).error(R.mipmap.live_guoss).into(holder.iv_goods_img);
                holder.tv_quan_name.setText(c.getGoodsName());
            }
//            现金券
            else{
                holder.iv_goods_img.setVisibility(View.GONE);
                holder.ll_quan_money.setVisibility(View.VISIBLE);
                holder.tv_quan_name.setText(c.getCouponName());
                holder.tv_quan_money.setText(c.getCouponMoney());
                // The least-order amount is placed between a fixed prefix and suffix, so a value
                // of 100 shows as 满100可用.
                holder.tv_quan_condition.setText("满" + c.getLeastOrderMoney() + "可用");
            }
        } else {
            // Won rows show the validity line, and its label and color depend on the parsed state.
            holder.tv_quan_validity.setVisibility(View.VISIBLE);
            //商品
            if (bean.getType() == 2){
                holder.iv_goods_img.setVisibility(View.VISIBLE);
                holder.ll_quan_money.setVisibility(View.GONE);

                int status;
                // Goods prizes take their state from claimStatus; a null or empty value is treated
                // as -1, and a non-numeric value makes parseInt throw NumberFormatException.
                if (TextUtils.isEmpty(c.getClaimStatus())){
                    status = -1;
                } else {
                    status = Integer.parseInt(c.getClaimStatus());
                }
                // 1-待使用 2-使用过  -1 已过期

                if (status == 1){//待使用
                    // Pending goods show the name in black, a validity label with the end time,
                    // and red status text.
                    Glide.with(context).load(c.getGoodsLogo()).error(R.mipmap.live_guoss).into(holder.iv_goods_img);
                    holder.tv_quan_name.setText(c.getGoodsName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_quan_validity.setText("有效期至：" + c.getEndTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_status.setText("待使用");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.red));
                } else if (status == 2){//已使用
                    // Used goods show the claim time instead of the end time, and the status uses
                    // the black33 color.
                    Glide.with(context).load(c.getGoodsLogo()).error(R.mipmap.live_guoss).into(holder.iv_goods_img);
                    holder.tv_quan_name.setText(c.getGoodsName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_quan_validity.setText("使用时间：" + c.getClaimTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_status.setText("已使用");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.black33));
                } else if (status == -1){//已过期
                    // Expired goods set the name to black33, set the validity and status to gray,
                    // and show the end time as the expiry.
                    Glide.with(context).load(c.getGoodsLogo()).error(R.mipmap.live_guoss).into(holder.iv_goods_img);
                    holder.tv_quan_name.setText(c.getGoodsName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_validity.setText("过期时间：" + c.getEndTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_quan_status.setText("已过期");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }

//            现金券
            else{
                // Coupon prizes hide the goods picture and show the currency and amount block
                // instead.
                holder.iv_goods_img.setVisibility(View.GONE);
                holder.ll_quan_money.setVisibility(View.VISIBLE);

                int status;
                // Coupons read the status field instead of claimStatus, but apply the same
                // null-or-empty-to-minus-one and parse rules.
                if (TextUtils.isEmpty(c.getStatus())){
                    status = -1;
                } else {
                    status = Integer.parseInt(c.getStatus());
                }
                // 1-待使用 2-使用过 -1已过期
                if (status == 1){//待使用
                    // Pending and used coupons both keep the currency symbol and amount red; only
                    // the status text and its color tell them apart.
                    holder.tv_quan_rmb.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_quan_money.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_quan_money.setText(c.getCouponMoney());
                    holder.tv_quan_condition.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_condition.setText("满" + c.getLeastOrderMoney() + "可用");
                    holder.tv_quan_name.setText(c.getCouponName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_quan_validity.setText("有效期至：" + c.getEndTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_status.setText("待使用");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.red));
                }
                else if (status == 2){//已使用
                    holder.tv_quan_rmb.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_quan_money.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_quan_money.setText(c.getCouponMoney());
                    holder.tv_quan_condition.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_condition.setText("满" + c.getLeastOrderMoney() + "可用");
                    holder.tv_quan_name.setText(c.getCouponName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_quan_validity.setText("使用时间：" + c.getEndTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_status.setText("已使用");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.black33));
                }
                else if (status == -1){//已过期
                    // Expired coupons switch the currency symbol and amount to red33 and the
                    // condition to gray.
                    holder.tv_quan_rmb.setTextColor(context.getResources().getColor(R.color.red33));
                    holder.tv_quan_money.setText(c.getCouponMoney());
                    holder.tv_quan_money.setTextColor(context.getResources().getColor(R.color.red33));
                    holder.tv_quan_condition.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_quan_condition.setText("满" + c.getLeastOrderMoney() + "可用");
                    holder.tv_quan_name.setText(c.getCouponName());
                    holder.tv_quan_name.setTextColor(context.getResources().getColor(R.color.black33));
                    holder.tv_quan_validity.setText("过期时间：" + c.getEndTime());
                    holder.tv_quan_validity.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_quan_status.setText("已过期");
                    holder.tv_quan_status.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        }
        // The row is returned whether newly inflated or recycled, so the ListView can hand it back
        // as convertView later.
        return rowView;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; its fields are assigned only when
     * getView inflates a new row.
     */
    public class Holder {
        private TextView tv_quan_name, tv_quan_money, tv_quan_condition, tv_quan_validity, tv_quan_status, tv_quan_rmb;
        private RoundedImageView iv_goods_img;
        private LinearLayout ll_quan_money;
    }

}
