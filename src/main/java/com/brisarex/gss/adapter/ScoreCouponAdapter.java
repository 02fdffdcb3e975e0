/*
 * Shows coupons that can be exchanged for points (果币) in a list, one reused row per
 * ScoreCouponBean. getView fills the coupon texts, then styles the whole row by the bean's flag.
 * Flags "1" to "4" grey the row, disable the button and label it with the reason it cannot be
 * exchanged. Any other flag gives the active colours and an enabled 立即兑换 button. A press on that
 * button is not handled here: it is passed with the row position to the listener set through
 * setOnItemButtonClickListener.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.activity.ScoreCouponActivity;

import crm.guss.com.netcenter.Bean.ScoreCouponBean;

import java.util.List;

public class ScoreCouponAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference and is not copied, so changes made to it appear once
     * the caller calls notifyDataSetChanged.
     */
    private List<ScoreCouponBean> list;
    private Context context;
    /**
     * Optional. While it is null, presses on the exchange button are ignored.
     */
    private ScoreCouponActivity.OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(ScoreCouponActivity.OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public ScoreCouponAdapter(Context context, List<ScoreCouponBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * position is final so the anonymous click listener can capture the row it was bound for.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Inflates item_score_coupon only when no recycled row is passed in, and caches its views
        // in a Holder set as the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_score_coupon, null);
            holder = new Holder();
            holder.tv_CouponMoney = view.findViewById(R.id.tv_CouponMoney);//优惠卷结算价格

            holder.tv_CouponName = view.findViewById(R.id.tv_CouponName);//优惠卷名称里面 如：店内补贴优惠券
            holder.tv_EndTime = view.findViewById(R.id.tv_EndTime);//有效期至
            holder.tv_LeastOrderMoney = view.findViewById(R.id.tv_LeastOrderMoney);//最低消费价格广告语：“下单时选择单品/单类满足最低金额即可使用”
            holder.tv_need_score = view.findViewById(R.id.tv_need_score);//需要的什么分
            holder.textView37 = view.findViewById(R.id.textView37);//有效期至
            holder.textView38 = view.findViewById(R.id.textView38);//下面的广告语
            holder.tv_price = view.findViewById(R.id.tv_price);//价钱label

            holder.btn_exchange_now = view.findViewById(R.id.btn_exchange_now);//立即兑换按钮

            holder.ll_coupon = view.findViewById(R.id.ll_coupon);//整个优惠卷布局,
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        //优惠卷
        final ScoreCouponBean bean = list.get(position);
        // Texts are set for every flag before any styling. For example, couponMoney 10 gives "10元"
        // and leastOrderMoney 99 gives "实付满99元".
        holder.tv_CouponMoney.setText(bean.getCouponMoney() + "元");
        holder.tv_CouponName.setText(bean.getKindName());
        holder.tv_EndTime.setText(bean.getRealDays() + "天");
        holder.tv_LeastOrderMoney.setText("实付满" + bean.getLeastOrderMoney() + "元");
        holder.tv_need_score.setText(bean.getNeedScore());
        // Flags are compared as "x".equals(flag), so a null flag does not throw and falls through
        // to the active style. The four disabled branches set the same grey colours, background
        // and disabled state and differ only in button text: "4" gives 已兑完, "3" and "2" give 已兑换,
        // and "1" gives 果币不足.
        if ("4".equals(bean.getFlag())) {
            holder.ll_coupon.setBackgroundResource(R.drawable.quan_score_disable);
            holder.btn_exchange_now.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.tv_CouponMoney.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_CouponName.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_need_score.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.textView38.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.textView37.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_EndTime.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_LeastOrderMoney.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.btn_exchange_now.setText("已兑完");
            // A disabled button receives no clicks, so a listener left on a recycled row by an
            // earlier active bind does not fire.
            holder.btn_exchange_now.setEnabled(false);
            holder.btn_exchange_now.setBackgroundResource(R.drawable.bg_btn_score_exchange_disable);

        }else if ("3".equals(bean.getFlag())) {
            holder.ll_coupon.setBackgroundResource(R.drawable.quan_score_disable);
            holder.btn_exchange_now.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.tv_CouponMoney.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_CouponName.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_need_score.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.textView38.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.textView37.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_EndTime.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_LeastOrderMoney.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.btn_exchange_now.setText("已兑换");
            holder.btn_exchange_now.setEnabled(false);
            holder.btn_exchange_now.setBackgroundResource(R.drawable.bg_btn_score_exchange_disable);

        } else if ("2".equals(bean.getFlag())) {
            holder.ll_coupon.setBackgroundResource(R.drawable.quan_score_disable);
            holder.btn_exchange_now.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.tv_CouponMoney.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_CouponName.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_need_score.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.textView38.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.textView37.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_EndTime.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_LeastOrderMoney.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.btn_exchange_now.setText("已兑换");
            holder.btn_exchange_now.setEnabled(false);
            holder.btn_exchange_now.setBackgroundResource(R.drawable.bg_btn_score_exchange_disable);

        } else if ("1".equals(bean.getFlag())) {
            holder.ll_coupon.setBackgroundResource(R.drawable.quan_score_disable);
            holder.btn_exchange_now.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.tv_CouponMoney.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_CouponName.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.tv_need_score.setTextColor(context.getResources().getColor(R.color.nimahei));
            holder.textView38.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.textView37.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_EndTime.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_LeastOrderMoney.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.nimahei));

            holder.btn_exchange_now.setText("果币不足");
            holder.btn_exchange_now.setEnabled(false);
            holder.btn_exchange_now.setBackgroundResource(R.drawable.bg_btn_score_exchange_disable);

        } else {
            holder.btn_exchange_now.setText("立即兑换");
            holder.ll_coupon.setBackgroundResource(R.drawable.quan_score);
            holder.btn_exchange_now.setTextColor(context.getResources().getColor(R.color.main_color));


            holder.tv_CouponMoney.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tv_CouponName.setTextColor(Color.parseColor("#000000"));
            holder.tv_need_score.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.textView38.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.textView37.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_EndTime.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_LeastOrderMoney.setTextColor(context.getResources().getColor(R.color.nimahui));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.main_color));


            holder.btn_exchange_now.setEnabled(true);
            holder.btn_exchange_now.setBackgroundResource(R.drawable.shape_arc_orange_white_5);

            // The listener reports only the captured position and the pressed view. The adapter
            // changes neither the bean nor the list, so any new flag appears only after the caller
            // updates the list and refreshes.
            holder.btn_exchange_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.itemButtonClick(position, v);
                    }
                }
            });
        }


        return view;
    }

    /**
     * Caches the row's views so rebinding a recycled row skips repeated findViewById lookups.
     */
    class Holder {
        TextView tv_CouponMoney;//立减金额
        TextView tv_CouponName; //优惠券名称
        TextView tv_EndTime; //有效期至
        TextView tv_LeastOrderMoney;//最低消费价格
        TextView tv_need_score;//需要的果币
        TextView textView37;//有效期至：
        TextView textView38;// 言语类容（订单实付满）
        TextView tv_price;//价钱label
        Button btn_exchange_now; //领取优惠券
        LinearLayout ll_coupon;//整个优惠券布局
    }
}
