/*
 * Fills a list with VIP coupon templates, one reused row per coupon, and lets the user claim a
 * coupon that can be claimed. getView binds the texts, a grade badge and one of three status views
 * from each bean's state. Tapping the claim view calls changeStatus, which posts the template id
 * together with the stored firm and token ids. On the success code it replaces the whole list with
 * the returned coupons through setData, which refreshes every row. The category menu set through
 * setCatetoryMenu picks the threshold label and decides whether a confirm dialog comes before the
 * claim.
 */
package com.brisarex.gss.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;

import crm.guss.com.netcenter.Bean.QuanVIPBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//优惠券 带领取中心 适配器
public class QuanAdapter_For_Vip extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list and never replaces it: setData clears and refills the same
     * ArrayList, so it copies the caller's elements in rather than keeping the caller's list.
     */
    private List<QuanVIPBean> quanlist = new ArrayList<>();
    private LayoutInflater inflater;//加载器
    /**
     * Read both when a row is bound and when a claim is tapped. "3" and "2" pick the
     * single-category and single-item labels, and any other value picks the single-order label.
     * Only "1", the default, asks for confirmation before claiming.
     */
    private String categoryMenu = "1";


    public QuanAdapter_For_Vip(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the adapter empty instead of failing. In either case notifyDataSetChanged
     * makes the list view rebind its visible rows.
     */
    public void setData(List<QuanVIPBean> data) {
        quanlist.clear();
        if (data != null) {
            quanlist.addAll(0, data);
        }
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return quanlist.size();
    }

    public Object getItem(int position) {
        return quanlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Calls no notifyDataSetChanged, so rows already on screen keep their old label until they are
     * rebound. A claim tap reads the new value at once, because the listener reads the field when
     * it runs.
     */
    public void setCatetoryMenu(String menu) {
        this.categoryMenu = menu;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        Holder1 holder1 = null;
        // Inflates quan_item_get2 only when no recycled row is passed in. The holder stored as the
        // tag lets later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quan_item_get2, null);
            holder1 = new Holder1();
            holder1.CouponMoney = convertView.findViewById(R.id.tv_CouponMoney);
            holder1.CouponName = convertView.findViewById(R.id.tv_CouponName);
            holder1.EndTime = convertView.findViewById(R.id.tv_EndTime);
            holder1.LeastOrderMoney = convertView.findViewById(R.id.tv_LeastOrderMoney);
            holder1.HowGet = convertView.findViewById(R.id.tv_HowGet);
            holder1.Status = convertView.findViewById(R.id.iv_Status);
            holder1.iv_Status_level_not_reach = convertView.findViewById(R.id.iv_Status_level_not_reach);
            holder1.iv_Status_unable = convertView.findViewById(R.id.iv_Status_unable);
            holder1.vip_grade = convertView.findViewById(R.id.vip_grade);
            holder1.textView38 = convertView.findViewById(R.id.textView38);
            convertView.setTag(holder1);
        } else {
            holder1 = (Holder1) convertView.getTag();
        }


        //根据position获取分类的内容
        final QuanVIPBean bean = quanlist.get(position);
        // Each text is rewritten on every bind because the row may be a recycled one that showed
        // another coupon. For example, realDays 7 shows as "7天" and leastOrderMoney 100 as "100元".
        holder1.CouponMoney.setText(bean.getTemplateMoney());
        holder1.CouponName.setText(bean.getTemplateName());
        holder1.EndTime.setText(bean.getRealDays() + "天");
        holder1.LeastOrderMoney.setText(String.valueOf(bean.getLeastOrderMoney() + "元"));

        // State "1" shows only the claim view. "2" and "3" share the unavailable view with the
        // texts 已领取 and 次数用完. "4" shows only the level-not-reached view. A state outside these
        // four changes no visibility, so the row keeps whatever a recycled view already had.
        switch (bean.getState()) {
            case "1":
                holder1.Status.setVisibility(View.VISIBLE);
                holder1.iv_Status_level_not_reach.setVisibility(View.GONE);
                holder1.iv_Status_unable.setVisibility(View.GONE);
                break;
            case "2":
                holder1.iv_Status_level_not_reach.setVisibility(View.GONE);
                holder1.Status.setVisibility(View.GONE);
                holder1.iv_Status_unable.setVisibility(View.VISIBLE);
                holder1.iv_Status_unable.setText("已领取");
                break;
            case "3":
                holder1.iv_Status_level_not_reach.setVisibility(View.GONE);
                holder1.iv_Status_unable.setVisibility(View.VISIBLE);
                holder1.Status.setVisibility(View.GONE);
                holder1.iv_Status_unable.setText("次数用完");
                break;
            case "4":
                holder1.iv_Status_unable.setVisibility(View.GONE);
                holder1.iv_Status_level_not_reach.setVisibility(View.VISIBLE);
                holder1.Status.setVisibility(View.GONE);
                break;
        }

        // Grades 1, 2 and 3 map to their own badge. Any other grade, including 0 or 5, falls back
        // to the grade-4 badge.
        int src;
        if (bean.getVipGrade() == 1) {
            src = R.mipmap.icon_vip1_act_square;

        } else if (bean.getVipGrade() == 2) {
            src = R.mipmap.icon_vip2_act_square;


        } else if (bean.getVipGrade() == 3) {
            src = R.mipmap.icon_vip3_act_square;

        } else {
            src = R.mipmap.icon_vip4_act_square;

        }
        if(categoryMenu.equals("3")){
            holder1.textView38.setText("● 单类订单实付满：");
        }else if(categoryMenu.equals("2")){
            holder1.textView38.setText("● 单品订单实付满：");

        }else{
            holder1.textView38.setText("● 单笔订单实付满：");
        }
        // Glide loads the drawable resource id into the badge view, tied to the adapter's context.
        Glide.with(context).load(src).into(holder1.vip_grade);

        // A new listener is set on every bind, so the captured bean always matches the coupon now
        // shown in the row. With menu "1" the claim goes through a confirm dialog; with any other
        // menu changeStatus runs at once.
        holder1.Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryMenu.equals("1")){
                    new android.app.AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("只能领取一张优惠券，请注意使用条件，是否领取？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("领取", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog closes right after the request starts, because the result
                            // comes back later through the Response callback, not here.
                            changeStatus(bean.getId());
                            dialog.dismiss();

                        }
                    }).show();

                }else{
                    changeStatus(bean.getId());

                }

            }
        });


        return convertView;
    }

    /**
     * Sends the claim through NetCenter with the "get_vip_cou_tem" action, the stored firm and
     * token ids, the template id, source, sign and app version name. A successful response carries
     * a complete coupon list, which replaces the shown one, not just a yes or no.
     */
    private void changeStatus(String TemplateId) {
        new NetCenter<>().GetNetCenter(context,
                RetrofitBuilder
                        .CreateApi(MyApplication.isHttps)
                        .GetCouponToVip("get_vip_cou_tem",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                TemplateId,
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(context)),new Response() {
                    @Override
                    public void OK(Object value) {
                        ResultsData data = (ResultsData) value;
                        // On the success code the data payload is turned into JSON and parsed back
                        // as List<QuanVIPBean>. The TypeToken supplies the element type, which
                        // generics lose at runtime, so Gson builds QuanVIPBean objects rather than
                        // maps.
                        if (data.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(data.getData());
                            Type listType = new TypeToken<List<QuanVIPBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<QuanVIPBean> parseList = gson.fromJson(json, listType);
                            setData(parseList);
                            ToastUtil.showSingleToast(context, "领取成功");

                        } else {
                            // Any other code shows the server's status text. Codes 100400 and
                            // 100401 also send the user to login through TokenInvalidUtils, which
                            // needs the adapter's context to be an Activity for the cast.
                            ToastUtil.showSingleToast(context, data.getStatusStr());
                            if (data.getStatusCode().equals("100400")
                                    || data.getStatusCode().equals("100401")) {
                                //token失效
                                TokenInvalidUtils.gotoLogin((Activity) context);
                            }
                        }


                    }

                    // Complete and Fail do nothing: a failed request shows no toast and changes no
                    // row, so the claim view stays visible and can be tapped again.
                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }


    public class Holder0 {
        private TextView CouponMoney;//立减金额
        private TextView CouponName; //优惠券名称
        private TextView EndTime; //有效期至
        private TextView LeastOrderMoney;//最低消费价格
        private TextView HowGet; //怎么获取优惠券
        private TextView Status; //领取优惠券
        private TextView iv_Status_unable;
        private TextView iv_Status_level_not_reach;
        private TextView textView38;//● 单个类目要满
    }

    /**
     * Holds the row's views between binds. getView creates and reads only this holder type.
     */
    public class Holder1 {
        private TextView CouponMoney;//立减金额
        private TextView CouponName; //优惠券名称
        private TextView EndTime; //有效期至
        private TextView LeastOrderMoney;//最低消费价格
        private TextView HowGet; //怎么获取优惠券
        private TextView Status; //领取优惠券
        private TextView iv_Status_unable;
        private ImageView vip_grade;//会员等级
        private TextView iv_Status_level_not_reach;
        private TextView textView38;//● 单个类目要满
    }

}
