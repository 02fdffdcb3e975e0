/*
 * Lists coupons the user can claim, drawing each row with one of two layouts picked by the item's
 * onOff flag, and claims a coupon through a network request. setData replaces the backing list and
 * refreshes. getView inflates a row or reuses a recycled one through holder objects stored as view
 * tags, then fills it. Only onOff-true rows get a claim button, and their clicks call
 * changeStatus. When the server reports the coupon claimed, changeStatus clears the bean's onOff
 * and refreshes, so that row is redrawn with the other layout and no button.
 */
package com.brisarex.gss.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

import crm.guss.com.netcenter.Bean.QuanBean3;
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
public class QuanAdapter3 extends BaseAdapter {

    /**
     * Used for inflation, colours, the network call and toasts; it must be an Activity when status
     * 100400 or 100401 comes back, because changeStatus casts it.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter. setData copies the element references into it, so this list shares the
     * beans with the caller's list but not its structure.
     */
    private List<QuanBean3.ListBean> quanlist = new ArrayList<>();
    /**
     * Number of row layouts reported to the list view; it must cover every value getItemViewType
     * returns, which here is 0 and 1.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;

    public QuanAdapter3(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Rows are replaced, not appended. An empty list gives zero rows, and a null list throws from
     * addAll after the old rows are already cleared.
     */
    public void setData(List<QuanBean3.ListBean> list) {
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
        // The position is the id, so ids do not follow a coupon across setData or across a claim.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Only onOff picks the layout: true gives type 1 (claim row) and false gives type 0.
        boolean onOff = quanlist.get(position).isOnOff();
        boolean broughtOut = quanlist.get(position).isBroughtOut();
        if (onOff) {
            return TYPE_1;
        } else {
            return TYPE_0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is computed first because the list view only passes back a convertView of the
        // same type, which keeps the holder casts below matched to the layout.
        final int itemViewType = getItemViewType(position);
        Holder0 holder0 = null;
        Holder1 holder1 = null;
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_0:
                    convertView = inflater.inflate(R.layout.quan_item_get0, null);
                    holder0 = new Holder0();
                    holder0.CouponMoney = (TextView) convertView.findViewById(R.id.tv_CouponMoney);
                    holder0.CouponName = (TextView) convertView.findViewById(R.id.tv_CouponName);
                    holder0.EndTime = (TextView) convertView.findViewById(R.id.tv_EndTime);
                    holder0.LeastOrderMoney = (TextView) convertView.findViewById(R.id.tv_LeastOrderMoney);
                    holder0.HowGet = (TextView) convertView.findViewById(R.id.tv_HowGet);
                    holder0.Status = (TextView) convertView.findViewById(R.id.iv_Status);
                    // With the holder kept as the tag, a recycled row skips the findViewById
                    // lookups.
                    convertView.setTag(holder0);
                    break;
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.quan_item_get1, null);
                    holder1 = new Holder1();
                    holder1.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                    holder1.CouponMoney = (TextView) convertView.findViewById(R.id.tv_CouponMoney);
                    holder1.CouponName = (TextView) convertView.findViewById(R.id.tv_CouponName);
                    holder1.EndTime = (TextView) convertView.findViewById(R.id.tv_EndTime);
                    holder1.LeastOrderMoney = (TextView) convertView.findViewById(R.id.tv_LeastOrderMoney);
                    holder1.HowGet = (TextView) convertView.findViewById(R.id.tv_HowGet);
                    holder1.Status = (TextView) convertView.findViewById(R.id.iv_Status);
                    convertView.setTag(holder1);
                    break;
            }
        } else {
            switch (itemViewType) {
                case TYPE_0:
                    // This cast holds only because rows are recycled per view type; a type-1 view
                    // reaching this case would throw ClassCastException.
                    holder0 = (Holder0) convertView.getTag();
                    break;
                case TYPE_1:
                    holder1 = (Holder1) convertView.getTag();
                    break;
            }
        }

        // Declared final so the click callback below can capture this row's bean.
        final QuanBean3.ListBean bean = quanlist.get(position);

        switch (itemViewType) {
            case TYPE_0:
                // Amounts get a 元 (yuan) suffix and the validity a 天 (days) suffix; for example
                // mouldMoney 10 and realDays 7 show "10元" and "7天".
                holder0.CouponMoney.setText(bean.getMouldMoney() + "元");
                holder0.CouponName.setText(bean.getMouldName());
                holder0.EndTime.setText(bean.getRealDays() + "天");
                holder0.LeastOrderMoney.setText(bean.getLeastOrderMoney() + "元");
                break;
            case TYPE_1:
                holder1.CouponMoney.setText(bean.getMouldMoney() + "元");
                holder1.CouponName.setText(bean.getMouldName());
                holder1.EndTime.setText(bean.getRealDays() + "天");
                holder1.LeastOrderMoney.setText(bean.getLeastOrderMoney() + "元");

                // Both branches set the same text, colours and backgrounds, so a recycled row
                // never keeps the other state's look: "已领完" (all claimed) in gray with background
                // quan_a, or "领取" (claim) in the main colour with quan_c.
                if (bean.isBroughtOut()) {
                    holder1.Status.setText("已领完");
                    holder1.Status.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.CouponMoney.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.Status.setBackgroundResource(R.drawable.shape_arc_gray_white_25);
                    holder1.ll_bg.setBackgroundResource(R.drawable.quan_a);
                } else {
                    holder1.Status.setText("领取");
                    holder1.Status.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder1.CouponMoney.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder1.Status.setBackgroundResource(R.drawable.shape_arc_orange_white_5);
                    holder1.ll_bg.setBackgroundResource(R.drawable.quan_c);
                }
                // throttleFirst lets the first click through and drops further clicks for 2
                // seconds. isBroughtOut is checked again at click time, so a fully claimed coupon
                // never sends a request.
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
     * Holder for type-0 rows; its views are looked up once, when the row is inflated.
     */
    public class Holder0 {
        private TextView CouponMoney;
        private TextView CouponName;
        private TextView EndTime;
        private TextView LeastOrderMoney;
        private TextView HowGet;
        private TextView Status;
    }

    /**
     * Holder for type-1 rows; it adds ll_bg, whose background changes with the claimed state.
     */
    public class Holder1 {
        private LinearLayout ll_bg;
        private TextView CouponMoney;
        private TextView CouponName;
        private TextView EndTime;
        private TextView LeastOrderMoney;
        private TextView HowGet;
        private TextView Status;
    }


    /**
     * 通过接口领取优惠券
     */
    private void changeStatus(final int position, final QuanBean3.ListBean bean, String id) {
        // Sends action get_coupon with the firm id and token id from shared preferences, the
        // coupon id, the source, the sign and the app version name. The reply comes back through
        // the Response callbacks.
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
                        // Only status code "100000" goes on to read the data. That data is turned
                        // back into JSON and parsed into QuanStatusBean, so its onOff flag can be
                        // read.
                        if (resultsData.getStatusCode().equals("100000")) {

                            String s1 = ParseUtils.beanToJson(resultsData.getData());
                            QuanStatusBean quanStatusBean = new Gson().fromJson(s1, QuanStatusBean.class);
                            // onOff true in the reply shows "领取失败" (claim failed) and leaves the
                            // row unchanged.
                            if (quanStatusBean.isOnOff()) {
                                ToastUtil.showSingleToast(context, "领取失败");
                            } else {
                                // With onOff now false, getItemViewType returns 0 for this row, so
                                // the refresh below redraws it with quan_item_get0 and no claim
                                // button.
                                bean.setOnOff(false);
                                // indexOf compares by equals. If it returns -1, for example
                                // because setData replaced the rows while the request was in
                                // flight, the set is skipped.
                                int index = quanlist.indexOf(bean);
                                if (index >= 0) {
                                    quanlist.set(index, bean);
                                }
                                notifyDataSetChanged();
                                ToastUtil.showSingleToast(context, "领取成功");
                            }
                        } else {
                            ToastUtil.showSingleToast(context, resultsData.getStatusStr());
                            // Any other status shows its status string. Codes 100400 and 100401
                            // also pass the context, cast to Activity, to
                            // TokenInvalidUtils.gotoLogin.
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
