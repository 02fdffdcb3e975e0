/*
 * Lists claimable coupons with a single row layout, quan_item_get2, where each item's onOff flag
 * decides whether the row shows a claim button or an unavailable label. setData replaces the
 * backing list. getView reuses rows through a single holder type and fills the shared fields, then
 * switches the two status views by type. A click on the claim button goes through changeStatus,
 * the same get_coupon request flow as the other claim adapter. Once a claim succeeds, the bean's
 * onOff is cleared, and on refresh that row shows the unavailable label instead of the button.
 */
package com.brisarex.gss.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;

import crm.guss.com.netcenter.Bean.QuanBean3_New;
import crm.guss.com.netcenter.Bean.QuanStatusBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 可领取的优惠券Adapter
 */
public class QuanAdapter3_New extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list. setData copies the element references in, so rows change only
     * through setData or a claim.
     */
    private List<QuanBean3_New> quanlist = new ArrayList<>();
    final int VIEW_TYPE = 2;
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;

    public QuanAdapter3_New(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<QuanBean3_New> list) {
        this.quanlist.clear();
        this.quanlist.addAll(0, list);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // True gives type 1 (claim button shown) and false gives type 0 (unavailable label shown).
        // The type only changes visibility, not the layout.
        boolean onOff = quanlist.get(position).isOnOff();
        if (onOff) {
            return TYPE_1;
        } else {
            return TYPE_0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        Holder1 holder1 = null;
        // Every row uses the same layout, so any recycled view carries a Holder1 tag whatever its
        // type, and this cast cannot mismatch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quan_item_get2, null);
            holder1 = new Holder1();
            holder1.CouponMoney = (TextView) convertView.findViewById(R.id.tv_CouponMoney);
            holder1.CouponName = (TextView) convertView.findViewById(R.id.tv_CouponName);
            holder1.vip_grade = (ImageView) convertView.findViewById(R.id.vip_grade);
            holder1.EndTime = (TextView) convertView.findViewById(R.id.tv_EndTime);
            holder1.LeastOrderMoney = (TextView) convertView.findViewById(R.id.tv_LeastOrderMoney);
            holder1.textView38 = (TextView) convertView.findViewById(R.id.textView38);
            holder1.HowGet = (TextView) convertView.findViewById(R.id.tv_HowGet);
            holder1.Status = (TextView) convertView.findViewById(R.id.iv_Status);
            holder1.iv_Status_unable = (TextView) convertView.findViewById(R.id.iv_Status_unable);
            convertView.setTag(holder1);

        } else {
            holder1 = (Holder1) convertView.getTag();
        }

        final QuanBean3_New bean = quanlist.get(position);
        // The amount is set without a unit, while the order minimum below gets a 元 (yuan) suffix.
        holder1.CouponMoney.setText(bean.getMouldMoney());
        holder1.CouponName.setText(bean.getMouldName());
        // vip_grade is hidden on every row.
        holder1.vip_grade.setVisibility(View.GONE);
        holder1.EndTime.setText(bean.getRealDays() + "天");
        // Fixed label "● 单笔订单实付满：" (single order paid at least:) placed before the minimum; for
        // example leastOrderMoney 50 reads "50元".
        holder1.textView38.setText("● 单笔订单实付满：");
        holder1.LeastOrderMoney.setText(bean.getLeastOrderMoney() + "元");

        switch (itemViewType) {
            case TYPE_0:
                // Each type sets the visibility of both status views. This is needed because one
                // recycled view can go from a type-1 row to a type-0 row.
                holder1.Status.setVisibility(View.GONE);
                holder1.iv_Status_unable.setVisibility(View.VISIBLE);
                break;
            case TYPE_1:
                holder1.Status.setVisibility(View.VISIBLE);
                holder1.iv_Status_unable.setVisibility(View.GONE);
                // Fully claimed coupons show "已领完" (all claimed) in gray; others show "领取" (claim)
                // in the main colour. Both branches set the text, colour and background.
                if (bean.isBroughtOut()) {
                    holder1.Status.setText("已领完");
                    holder1.Status.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.Status.setBackgroundResource(R.drawable.shape_arc_gray_white);
                } else {
                    holder1.Status.setText("领取");
                    holder1.Status.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder1.Status.setBackgroundResource(R.drawable.shape_arc_orange_white_5);
                }
                // At most one click per 2 seconds gets through. isBroughtOut is checked again at
                // click time before changeStatus is called.
                RxView.clicks(holder1.Status).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!bean.isBroughtOut()) {
                            changeStatus(position, bean, bean.getId());
                        }
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * The one holder type for every row; its views are looked up once, when the row is inflated.
     */
    public class Holder1 {
        private TextView CouponMoney;
        private TextView CouponName;
        private ImageView vip_grade;
        private TextView EndTime;
        private TextView LeastOrderMoney;
        private TextView textView38;
        private TextView HowGet;
        private TextView Status;
        private TextView iv_Status_unable;
        private TextView iv_Status_level_not_reach;
    }


    /**
     * 通过接口领取优惠券
     */
    private void changeStatus(final int position, final QuanBean3_New bean, String id) {
        // Sends action get_coupon with the stored firm id and token id, the coupon id, the source,
        // the sign and the app version name. The reply comes back through the Response callbacks.
        new NetCenter<ResultsData>().GetNetCenter(context, RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .GetCoupon("get_coupon", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId), id,
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(context)
                        )
                , new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData resultsData = (ResultsData) o;
                        // Only status code "100000" goes on to parse the data into QuanStatusBean.
                        // In that reply, onOff true means the claim failed and the row is left as
                        // is.
                        if (resultsData.getStatusCode().equals("100000")) {

                            String s1 = ParseUtils.beanToJson(resultsData.getData());
                            QuanStatusBean quanStatusBean = new Gson().fromJson(s1, QuanStatusBean.class);
                            if (quanStatusBean.isOnOff()) {
                                ToastUtil.showSingleToast(context, "领取失败");
                            } else {
                                // Clearing onOff makes this row type 0, so after the refresh its
                                // claim button hides and the unavailable label shows.
                                bean.setOnOff(false);
                                int index = quanlist.indexOf(bean);
                                if (index >= 0) {
                                    quanlist.set(index, bean);
                                }
                                notifyDataSetChanged();
                                ToastUtil.showSingleToast(context, "领取成功");
                            }
                        } else {
                            ToastUtil.showSingleToast(context, resultsData.getStatusStr());
                            // Other statuses show their status string. 100400 and 100401 also cast
                            // the context to Activity for TokenInvalidUtils.gotoLogin, which
                            // throws ClassCastException if it is not an Activity.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin((Activity) context);
                            }
                        }

                    }

                    @Override
                    public void Fail(Throwable throwable) {
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

}
