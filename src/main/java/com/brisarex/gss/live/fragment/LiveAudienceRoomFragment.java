/*
 * Viewer-side overlay for a live broadcast room. It shows the host's avatar and name, a chat list,
 * the goods being presented, sliding notice banners, like animations, goods and search dialogs, a
 * report flow, chat moderation dialogs and a lucky bag countdown. The hosting activity feeds it by
 * writing values into the arguments bundle and then calling a public setter such as setMsgFragment
 * or setMemberCount, and user actions go back out through FragmentCallBack. Server calls go
 * through NetCenter with Retrofit APIs, most with a JSON body built from a map, and their success
 * callbacks update views or dialogs. The lucky bag flow runs from queryLuckyBag or haveLuckyBag to
 * luckyBagShow, then the once-a-second luckyTimeHandler, then luckyBagPart on joining and
 * luckyBagResult at the draw, all sharing luckyBagBean, luckyCountdown and the two join dialog
 * fields.
 */
package com.brisarex.gss.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.SafetyDescActivity;
import com.brisarex.gss.live.adapter.ImMessageAdapter;
import com.brisarex.gss.live.custom.LiveAudienceSetDialog;
import com.brisarex.gss.live.custom.LiveCloseDialog;
import com.brisarex.gss.live.custom.LiveInputDialog;
import com.brisarex.gss.live.custom.LiveLightAnimPresenter;
import com.brisarex.gss.live.custom.LiveReportDialog;
import com.brisarex.gss.live.custom.LiveShopCartDialog;
import com.brisarex.gss.live.custom.LiveShopSearchDialog;
import com.brisarex.gss.live.custom.LiveUserManagerDialog;
import com.brisarex.gss.live.custom.LuckyBagJoinCouponDialog;
import com.brisarex.gss.live.custom.LuckyBagJoinDialog;
import com.brisarex.gss.live.custom.LuckyFailDialog;
import com.brisarex.gss.live.custom.LuckySuccessCouponDialog;
import com.brisarex.gss.live.custom.LuckySuccessDialog;
import com.brisarex.gss.live.custom.VerticalImageSpanUtils;
import com.brisarex.gss.live.utils.LiveToast;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.GlideEngine;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.widget.ActionSheetDialog;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.LiveImMessageBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagResultBean;
import crm.guss.com.netcenter.Bean.LiveUserInfoBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 观众端直播间
 */
public class LiveAudienceRoomFragment extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout. Its click listener treats two taps within 500 ms as a like, and
     * it is also the container handed to LiveLightAnimPresenter for the like animation.
     */
    private ViewGroup mRoot;//点赞体
    private ImageView btn_close,iv_avatar,iv_desc_status,iv_lucky_bag,iv_close_goods22,iv_share,iv_function;//主播头像，描述展开状态，幸运袋动画图片
    private RoundedImageView iv_goods_img,iv_goods_img22;//正在讲解的产品图片
    private TextView tv_name,tv_member_count,btn_chat,iv_goods_name22,iv_goods_price22,tv_place,tv_netWeight,tv_roughWeight,tv_luckyCountdown;//主播姓名，观看人数，输入框，他人购买的产品名称,他人购买的产品价格,正在讲解产品的简产地,净重,毛重,幸运袋倒计时
    private LinearLayout ll_currentGoods1,ll_currentGoods11,ll_currentGoods22;//正在讲解产品的详情
    private RelativeLayout rl_currentGoods2,rl_lucky_bag;//正在讲解产品的详情的子布局,幸运袋倒计时FrameLayout
    private RecyclerView rv_chat;//聊天室
    private ImMessageAdapter msgAdapter;//聊天室Adapter
    /**
     * The same list instance is handed to ImMessageAdapter, so setMsgFragment only has to change
     * this list and notify the adapter. Additions made through setMsgFragment keep it at 100
     * entries or fewer.
     */
    private List<LiveImMessageBean> msgList=new ArrayList<>();//消息列表
    /**
     * Filled from the arguments bundle in onViewCreated and left null when no bundle was supplied.
     * Every request that sends activityId, userId or relLiveBroadcast depends on these values.
     */
    private String avatar,roomName,userId,activityId,relLiveBroadcast,playStreamUrl;//主播头像,主播姓名,userId,直播间id
    private FrameLayout fl_notice,fl_cart_notice,fl_order_notice;//通知控件
    /**
     * Created in getCartDb during onViewCreated, and its observer is unregistered in
     * onDestroyView, so it is only valid between those two callbacks.
     */
    private CartManager cartManager;//购物车数据库bean
    /**
     * goodsCount is the local cart database count pushed into the cart dialog. choosePicCount is
     * the base used to work out how many album pictures the report picker may select.
     */
    private int goodsCount=0,choosePicCount=2;//购物车商品总数,上传图片总数
    /**
     * Set by each getExplainingGoods response and possibly null. The banner click reads its id,
     * and that banner is made visible only when a non-empty goods object has been received.
     */
    private GoodsInfo currentGoods;//正在讲解商品
    private FrameLayout fl_shop,fl_like;//商品黑幕弹框,点赞按钮
    private TextView tv_shopCount,tv_likesCount;//购物车商品数量1,点赞的数量
    /**
     * Time of the last root tap that did not trigger a like. onClick compares each new tap against
     * it.
     */
    private long mLastClickTime;
    /**
     * Defaults to an empty string when the bundle has no groupId. It is sent with the chat, report
     * and cart-notice requests.
     */
    private String groupId;//腾讯云群id
    /**
     * Built in onViewCreated once mRoot exists, played by playLightAnim and released in onDestroy.
     */
    private LiveLightAnimPresenter mLightAnimPresenter;
    /**
     * May stay null. Every call into it in this class checks for null first, so a missing callback
     * silently drops the action.
     */
    private FragmentCallBack fragmentCallBack;//监听
    /**
     * This dialog and the settings, report, cart and search dialogs below are each built on first
     * use and reused afterwards. reportSuccess clears only the report dialog, so it is the one
     * rebuilt the next time.
     */
    private LiveInputDialog liveInputDialog=null;//评论输入框
    private LiveAudienceSetDialog liveAudienceSetDialog=null;//观众端设置弹框
    private LiveReportDialog liveReportDialog=null;//观众端举报弹框
    private LiveShopCartDialog liveShopCartDialog=null;//商品弹框
    private LiveShopSearchDialog liveShopSearchDialog=null;//搜索弹框
    /**
     * Kept only while a join dialog is open, so countdown ticks, monitor refreshes and join
     * results can reach it. Each dialog's onDismiss callback sets its field back to null.
     */
    private LuckyBagJoinDialog commodityCouponDialog = null;//商品幸运袋dialog
    private LuckyBagJoinCouponDialog couponDialog = null;//优惠券幸运袋dialog
    /**
     * The lucky bag last loaded by luckyBagShow or luckyBagShowMonitor. luckyBagResult, the lucky
     * bag click and luckyTimeHandler all read it, and it stays null until a bag has been loaded.
     */
    private LiveLuckyBagBean luckyBagBean = null;//幸运袋bean
    /**
     * Must be set before the user interacts, otherwise close, like, share and chat actions reach
     * nobody.
     */
    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.view_live_audience_room, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(this);
        iv_avatar=view.findViewById(R.id.iv_avatar);
        tv_name=view.findViewById(R.id.tv_name);
        fl_notice=view.findViewById(R.id.fl_notice);
        fl_cart_notice=view.findViewById(R.id.fl_cart_notice);
        fl_order_notice=view.findViewById(R.id.fl_order_notice);
        tv_member_count=view.findViewById(R.id.tv_member_count);
        btn_close=view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        rv_chat=view.findViewById(R.id.rv_chat);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_chat.setLayoutManager(linearLayoutManager2);
        // The adapter receives msgList directly rather than a copy, which is what lets
        // setMsgFragment update it in place.
        msgAdapter = new ImMessageAdapter(getActivity(),msgList,false);
        rv_chat.setAdapter(msgAdapter);
        msgAdapter.setOnItemClickListener(new ImMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Robot messages do nothing when tapped. For other messages, getIMRole2 first
                // checks the viewer's own role before any moderation dialog can open.
                LiveImMessageBean liveImMessageBean=msgList.get(position);
                if (!liveImMessageBean.isRobot()){
                    getIMRole2(liveImMessageBean.getUserID(),liveImMessageBean.getGroupID());
                }
            }
        });
        iv_lucky_bag=view.findViewById(R.id.iv_lucky_bag);
        rl_lucky_bag=view.findViewById(R.id.rl_lucky_bag);
        rl_lucky_bag.setOnClickListener(this);
        tv_luckyCountdown=view.findViewById(R.id.tv_luckyCountdown);
        ll_currentGoods11=view.findViewById(R.id.ll_currentGoods11);
        ll_currentGoods1=view.findViewById(R.id.ll_currentGoods1);
        ll_currentGoods1.setOnClickListener(this);
        iv_goods_img=view.findViewById(R.id.iv_goods_img);
        iv_desc_status=view.findViewById(R.id.iv_desc_status);
        rl_currentGoods2=view.findViewById(R.id.rl_currentGoods2);
        tv_place=view.findViewById(R.id.tv_place);
        tv_netWeight=view.findViewById(R.id.tv_netWeight);
        tv_roughWeight=view.findViewById(R.id.tv_roughWeight);
        ll_currentGoods22=view.findViewById(R.id.ll_currentGoods22);
        ll_currentGoods22.setOnClickListener(this);
        iv_close_goods22=view.findViewById(R.id.iv_close_goods22);
        iv_close_goods22.setOnClickListener(this);
        iv_goods_img22=view.findViewById(R.id.iv_goods_img22);
        iv_goods_name22=view.findViewById(R.id.iv_goods_name22);
        iv_goods_price22=view.findViewById(R.id.iv_goods_price22);
        btn_chat=view.findViewById(R.id.btn_chat);
        btn_chat.setOnClickListener(this);
        fl_shop=view.findViewById(R.id.fl_shop);
        fl_shop.setOnClickListener(this);
        fl_like=view.findViewById(R.id.fl_like);
        fl_like.setOnClickListener(this);
        tv_shopCount=view.findViewById(R.id.tv_shopCount);
        tv_likesCount = view.findViewById(R.id.tv_likesCount);
        iv_share = view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_function = view.findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        // Has to come after mRoot is looked up, because the presenter draws its animation inside
        // that view.
        mLightAnimPresenter = new LiveLightAnimPresenter(getActivity(), mRoot);
        // The identity fields, the explaining-goods request and the lucky bag query all need the
        // bundle. Without arguments the fields stay null and neither request is sent.
        Bundle bundle = getArguments();
        if(bundle != null){
            userId=bundle.getString("userId");
            avatar =bundle.getString("avatar");
            // setAvatar and setName run here, after the views are bound, so their null guards
            // pass.
            setAvatar(avatar);
            roomName=bundle.getString("roomName");
            setName(roomName);
            activityId=bundle.getString("activityId");
            relLiveBroadcast=bundle.getString("relLiveBroadcast");
            groupId=bundle.getString("groupId","");
            playStreamUrl=bundle.getString("playStreamUrl","");
            getExplainingGoods();
            queryLuckyBag();
        }
        // The cart database and the goods count are loaded whether or not arguments were supplied.
        getCartDb();
        refreshGoods();
    }
    /**
     * Written only through setPlayStatus and starts as true.
     */
    boolean isPlayStatus=true;
    /**
     * 判断是否点赞
     * @param isPlayStatus
     */
    public void setPlayStatus(boolean isPlayStatus){
        this.isPlayStatus=isPlayStatus;
    }
    /**
     * 有幸运袋
     */
    public void haveLuckyBag(){
        // Expects the caller to have put "luckyBagId" into a non-null arguments bundle first. The
        // id is then loaded and shown through luckyBagShow.
        luckyBagShow(getArguments().getString("luckyBagId"));
    }
    /**
     * 幸运袋结果
     */
    public void luckyBagResult(){
        // The result arrives as a JSON string in the arguments and is turned into a
        // LiveLuckyBagResultBean with Gson.
        String luckyBagResult = getArguments().getString("luckyBagResult");
        LiveLuckyBagResultBean liveLuckyBagResultBean = new Gson().fromJson(luckyBagResult, LiveLuckyBagResultBean.class);
        // A result is only acted on when its luckyBagId matches the bag loaded by luckyBagShow.
        // Results for any other bag, or that arrive before any bag is loaded, are ignored.
        if (luckyBagBean != null && luckyBagBean.getId().equals(liveLuckyBagResultBean.getLuckyBagId())){
            // The logged-in firm id saved in SharedPreferences is what gets matched against the
            // winner list.
            String firmId = SharedPreferencesUtils.getStringValue(SpCode.firmId);
            // Only a viewer whose bag is marked as joined sees a win or lose dialog. Other viewers
            // get just the countdown wrap-up below.
            if (luckyBagBean.isPartIn()){
                boolean isContant =false;
                // Linear scan with equals. For example, firm id "A" against winners ["B", "A"]
                // sets isContant on the second entry and stops the loop.
                for(String winFirmId : liveLuckyBagResultBean.getWinFirmIds()){
                    if (winFirmId.equals(firmId)){
                        isContant = true;
                        break;
                    }
                }
                if (isContant){
                    // Bag type 2 shows LuckySuccessDialog and every other type shows
                    // LuckySuccessCouponDialog, the same split onClick uses between the two join
                    // dialogs.
                    if (luckyBagBean.getType() == 2){
                        new LuckySuccessDialog(getActivity()).builder().setData(luckyBagBean).setClickCallBack(new LuckySuccessDialog.ClickCallBack() {
                            @Override
                            public void close() {
                            }
                        }).show();
                    }else {
                        new LuckySuccessCouponDialog(getActivity()).builder().setData(luckyBagBean).setClickCallBack(new LuckySuccessCouponDialog.ClickCallBack() {
                            @Override
                            public void close() {
                            }
                        }).show();
                    }
                }else {
                    new LuckyFailDialog(getActivity()).builder().setClickCallBack(new LuckyFailDialog.ClickCallBack() {
                        @Override
                        public void close() {

                        }
                    }).show();
                }
            }
            // When the countdown panel is still visible, setting luckyCountdown to 0 makes the
            // next tick, one second later, draw "00:00" and hide the panel instead of counting
            // further.
            if (rl_lucky_bag.getVisibility() == View.VISIBLE){
                luckyCountdown = 0;
                luckyTimeHandler.sendEmptyMessageDelayed(3,1000);
            }
        }
    }
    /**
     * 设置当前产品
     */
    public void setCurrentGoods(){
        getExplainingGoods();
    }
    /**
     * 设置消息列表
     */
    public void setMsgFragment(){
        // Expects the caller to place a LiveImMessageBean under "msgBean" before calling. Nothing
        // happens when there are no arguments.
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null){
            // Trims before adding. At 100 entries the oldest is dropped, so the list goes from 100
            // to 99 and back to 100 after the add.
            if (msgList.size()>=100){
                msgList.remove(0);
            }
            LiveImMessageBean msgBean = (LiveImMessageBean) bundle.getSerializable("msgBean");
            msgList.add(msgBean);
            msgAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(msgList.size() - 1); // 强制在恰当的位置, 保证list可见到最新消息
            // luckyBagPart posts the bag's comments text as a chat message. When a chat message
            // with exactly that text arrives, the same bag is fetched again so any open join
            // dialog gets fresh data.
            if (luckyBagBean != null && msgBean.getText().equals(luckyBagBean.getComments())){
                luckyBagShowMonitor(luckyBagBean.getId());
            }
        }
    }
    /**
     * 设置观看人数
     */
    public void setMemberCount(){
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null) {
            // Multiplied by the coefficient below before display. For example, memberCount 40 with
            // a stored coefficient "3" shows "120人观看", and with no stored coefficient the count
            // shows unchanged.
            int memberCount=bundle.getInt("memberCount");
            String coefficientStr = SharedPreferencesUtils.getStringValue(SpCode.live_broadcast_online_coefficient);
            int coefficient = 1;
            if (!TextUtils.isEmpty(coefficientStr)){
                // A stored value that is not a plain integer makes parseInt throw
                // NumberFormatException out of this method.
                coefficient = Integer.parseInt(coefficientStr);
            }
            int result = memberCount * coefficient;
            tv_member_count.setText(result+"人观看");
        }
    }
    /**
     * 设置左上角通知
     */
    public void setMemberNotice(){
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null) {
            String roomMemberStatus=bundle.getString("roomMemberStatus");
            //组织不同进入房间的状态
            final TextView tv_notice=new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_bg);
            tv_notice.setTextColor(getResources().getColor(R.color.main_color));
            tv_notice.setTextSize(13f);
            tv_notice.setPadding(10,6,10,6);
            tv_notice.setText(roomMemberStatus);
            fl_notice.addView(tv_notice);
            // Measuring with UNSPECIFIED specs gives the container's natural width before any
            // layout pass. That width is the start offset of the slide, so a 200 px wide notice
            // starts at translationX -200 and ends at 0.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fl_notice.measure(w, h);
            int width=fl_notice.getMeasuredWidth();
            //动画--透明度
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1.0f, 0.8f, 0.5f);
            alpha.setDuration(3000);
            alpha.start();
            //动画--平移
            ObjectAnimator translate = ObjectAnimator.ofFloat(tv_notice, "translationX", -width, 0);
            translate .setDuration(3000);
            translate.start();
            //动画--集合
            final AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.play(alpha).with(translate);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画执行完毕回调
                    // 移除布局
                    fl_notice.removeView(tv_notice);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
    //左上角加入购物车的横幅
    public void setCarNotice(){
        // Reads "carNotice" from the arguments, which the caller must fill before calling.
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null) {
            String carNotice=bundle.getString("carNotice");
            //图标
            final SpannableString ss = new SpannableString("图"+carNotice);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.white));
            ss.setSpan(fcs,0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.mipmap.live_notif_cart2);
            // The icon is drawn at 20 dp square from its top-left corner.
            drawable.setBounds(0,0, DisplayUtils.dp2px(getActivity(),20),DisplayUtils.dp2px(getActivity(),20));//第一个0是距左边距离
            ss.setSpan(new VerticalImageSpanUtils(drawable),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final TextView tv_notice=new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_notice_bg);
            tv_notice.setTextSize(13f);
            tv_notice.setPadding(15,6,15,6);
            tv_notice.setText(ss);
            fl_cart_notice.addView(tv_notice);
            //动画计算
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fl_cart_notice.measure(w, h);
            int width=fl_cart_notice.getMeasuredWidth();
            //动画--透明度
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1.0f, 0.9f, 0.8f);
            // Cart and order banners run for 5 seconds and fade only to 0.8 opacity, while the
            // member notice takes 3 seconds and fades to 0.5.
            alpha.setDuration(5000);
            alpha.start();
            //动画--平移
            ObjectAnimator translate = ObjectAnimator.ofFloat(tv_notice, "translationX", -width, 0);
            translate .setDuration(5000);
            translate.start();
            //动画--集合
            final AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.play(alpha).with(translate);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画执行完毕回调
                    //移除布局
                    fl_cart_notice.removeView(tv_notice);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
    //左上角下单的横幅
    public void setOrderNotice(){
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null) {
            // Reads "orderNotice" from the arguments and builds it like the cart banner, with a
            // different icon and its own container.
            String orderNotice=bundle.getString("orderNotice");


            //图标
            final SpannableString ss = new SpannableString("图"+orderNotice);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.white));
            ss.setSpan(fcs,0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.mipmap.live_notif_cart);
            drawable.setBounds(0,0, DisplayUtils.dp2px(getActivity(),20),DisplayUtils.dp2px(getActivity(),20));//第一个0是距左边距离
            ss.setSpan(new VerticalImageSpanUtils(drawable),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final TextView tv_notice=new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_notice_bg);
            tv_notice.setTextSize(13f);
            tv_notice.setPadding(15,6,15,6);
            tv_notice.setText(ss);
            fl_order_notice.addView(tv_notice);
            //动画计算
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fl_order_notice.measure(w, h);
            // The banner starts one container width to the left and slides into place.
            int width=fl_order_notice.getMeasuredWidth();
            //动画--透明度
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1.0f, 0.9f, 0.8f);
            alpha.setDuration(5000);
            alpha.start();
            //动画--平移
            ObjectAnimator translate = ObjectAnimator.ofFloat(tv_notice, "translationX", -width, 0);
            translate .setDuration(5000);
            translate.start();
            //动画--集合
            final AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.play(alpha).with(translate);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画执行完毕回调
                    //移除布局
                    fl_order_notice.removeView(tv_notice);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
    /**
     * 设置点赞数量
     */
    public void setLikesCount() {
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null) {
            // The value is shown as given, with no formatting. A missing key shows no text.
            String likesCount=bundle.getString("likesCount");
            tv_likesCount.setText(likesCount);
        }
    }
    /**
     * Only reloads the live goods list. The local cart count is kept up to date separately by the
     * CartManager listener.
     */
    public void refreshGoods(){
        getCartList();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close://关闭
                // The host is asked to close only after the viewer confirms in the dialog.
                new LiveCloseDialog(getActivity()).builder()
                        .setTitle("确定退出直播吗？")
                        .setClickCallBack(new LiveCloseDialog.ClickCallBack() {
                            @Override
                            public void close() {
                                if(fragmentCallBack!=null)fragmentCallBack.closeLiveClick();
                            }
                        }).show();
                break;
            case R.id.ll_currentGoods1://展开所有产品说明
                // Toggles the detail panel and flips the arrow icon so it matches the new state.
                if (rl_currentGoods2.getVisibility()==View.VISIBLE){
                    rl_currentGoods2.setVisibility(View.GONE);
                    iv_desc_status.setImageResource(R.mipmap.live_desc_down);
                }else {
                    rl_currentGoods2.setVisibility(View.VISIBLE);
                    iv_desc_status.setImageResource(R.mipmap.live_desc_up);
                }
                break;
            case R.id.ll_currentGoods22://进入产品详情
                Intent goodsDetailsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                goodsDetailsIntent.putExtra("playStreamUrl",playStreamUrl);
                // Relies on currentGoods being set, which holds whenever this banner is visible
                // because only showCurrentExplainerGoods makes it visible.
                goodsDetailsIntent.putExtra("id",currentGoods.getId());
                goodsDetailsIntent.putExtra("isLiveGoods",true);
                goodsDetailsIntent.putExtra("liveActivityId",activityId);
                startActivity(goodsDetailsIntent);
                break;
            case R.id.iv_close_goods22://关闭正在讲解产品NoticeDialog
                ll_currentGoods22.setVisibility(View.GONE);
                msgAdapter.notifyDataSetChanged();
                break;
            case R.id.root://引导点赞
                long currentTimeMillis = System.currentTimeMillis();
                // Two taps count as a like when the second comes within 500 ms. For example, a tap
                // at 1000 stores 1000, and a tap at 1300 (300 ms later) calls likeClick without
                // updating the stored time, so a third tap at 1450 also likes.
                if (currentTimeMillis - mLastClickTime > 500) {
                    mLastClickTime = currentTimeMillis;
                } else {
                    likeClick();
                }
                break;
            case R.id.rl_lucky_bag://参与幸运袋
                // Reads luckyBagBean, which luckyBagShow sets before making this panel visible.
                // Type 2 uses LuckyBagJoinDialog and every other type uses
                // LuckyBagJoinCouponDialog.
                if (luckyBagBean.getType() == 2){
                    commodityCouponDialog = new LuckyBagJoinDialog(getActivity()).builder().setClickCallBack(new LuckyBagJoinDialog.ClickCallBack() {
                        @Override
                        public void reportSubmit() {
                            //参与幸运袋
                            luckyBagPart(luckyBagBean.getId(),luckyBagBean.getType());
                        }

                        @Override
                        public void rule() {
                            Intent intent = new Intent(getActivity(), SafetyDescActivity.class);
                            intent.putExtra("descType","5");
                            intent.putExtra("playStreamUrl",playStreamUrl);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {
                            commodityCouponDialog = null;
                        }
                    }).setData(luckyBagBean);
                    // The dialog is stored in its field before showing so later countdown ticks
                    // and monitor refreshes can reach it.
                    commodityCouponDialog.show();
                }else {
                    couponDialog = new LuckyBagJoinCouponDialog(getActivity()).builder().setClickCallBack(new LuckyBagJoinCouponDialog.ClickCallBack() {
                        @Override
                        public void reportSubmit() {
                            //参与幸运袋
                            luckyBagPart(luckyBagBean.getId(),luckyBagBean.getType());

                        }

                        @Override
                        public void rule() {
                            Intent intent = new Intent(getActivity(), SafetyDescActivity.class);
                            intent.putExtra("descType","5");
                            intent.putExtra("playStreamUrl",playStreamUrl);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {
                            couponDialog = null;
                        }
                    }).setData(luckyBagBean);
                    couponDialog.show();
                }
                break;
            case R.id.btn_chat://评论
                // Logged-out viewers are sent to login instead of the input dialog. Logged-in
                // viewers are first checked for a chat ban by getIMRole.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    getIMRole();
                }
                break;
            case R.id.fl_shop://购物车详情
                // The cart dialog and its nested search dialog are each built once and reused for
                // the life of the fragment.
                if(liveShopCartDialog==null) {
                    liveShopCartDialog = new LiveShopCartDialog(getActivity()).builder()
                            .setClickCallBack(new LiveShopCartDialog.ClickCallBack() {
                                @Override
                                public void goToSearch() {
                                    //搜索
                                    if(liveShopSearchDialog==null) {
                                        liveShopSearchDialog = new LiveShopSearchDialog(getActivity()).builder()
                                                .setClickCallBack(new LiveShopSearchDialog.ClickCallBack() {
                                                    @Override
                                                    public void search(String searchName) {
                                                        //搜索接口
                                                        getCartSerachList(searchName);
                                                    }

                                                    @Override
                                                    public void goToDetail(String goodsId) {
                                                        goDetail(goodsId);
                                                    }

                                                    @Override
                                                    public void addCart(GoodsInfo data) {
                                                        goAddCart(data);
                                                    }
                                                });
                                    }
                                    liveShopSearchDialog.show();
                                }

                                @Override
                                public void goToCart() {
                                    goCart();
                                }

                                @Override
                                public void goToDetail(String goodsId) {
                                    goDetail(goodsId);
                                }

                                @Override
                                public void addCart(GoodsInfo data) {
                                    goAddCart(data);
                                }
                            });
                }
                liveShopCartDialog.show();
                // Called after show so that getCartList's response finds isShow() true and fills
                // the dialog with the list and cart count.
                refreshGoods();
                break;
            case R.id.fl_like://点赞
                if (fragmentCallBack != null){
                    fragmentCallBack.onLikeClick();
                }
                break;
            case R.id.iv_share://分享
                if (fragmentCallBack != null){
                    fragmentCallBack.onShareClick();
                }
                break;
            case R.id.iv_function://功能
                if (liveAudienceSetDialog == null) {
                    // The settings dialog is built once and shown again on later taps.
                    liveAudienceSetDialog = new LiveAudienceSetDialog(getActivity()).builder()
                            .setClickCallBack(new LiveAudienceSetDialog.ClickCallBack() {
                                @Override
                                public void reportClick() {
                                    // Reporting requires login. Logged-out viewers are sent to
                                    // LoginActivity.
                                    if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
                                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                                        startActivity(intent);
                                    }else {
                                        // The report dialog is built only when missing. It is not
                                        // shown here: getReportType shows it once the report types
                                        // arrive.
                                        if (liveReportDialog == null) {
                                            liveReportDialog = new LiveReportDialog(getActivity()).builder()
                                                    .setClickCallBack(new LiveReportDialog.ClickCallBack() {
                                                        @Override
                                                        public void reportSubmit(String typeId, String content, List<String> imgs) {
                                                            //提交举报
                                                            reportInformation(typeId,content,imgs);
                                                        }

                                                        @Override
                                                        public void addPic(int size) {
                                                            // The chooser cannot be cancelled by back or outside
                                                            // taps, so the viewer must pick camera or album.
                                                            new ActionSheetDialog(getActivity()).builder()
                                                                    .setCancelable(false)
                                                                    .setCanceledOnTouchOutside(false)
                                                                    .addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            // The picker is started with the hosting activity,
                                                                            // so its result under request code 103 is delivered
                                                                            // to that activity.
                                                                            EasyPhotos.createCamera(getActivity())
                                                                                    .setFileProviderAuthority("com.brisarex.gss")
                                                                                    .start(103);
                                                                        }
                                                                    })
                                                                    .addSheetItem("本地相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                                                                                    .setCount(choosePicCount-size+1)
                                                                                    .start(103);
                                                                        }
                                                                    }).show();
                                                        }
                                                    });
                                        }
                                        // Sends a request each time a report is started, and the
                                        // response fills the report dialog and shows it.
                                        getReportType();
                                    }
                                }

                                @Override
                                public void videoQualityValue() {

                                }
                            });
                }
                liveAudienceSetDialog.show();
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches registerOberver in getCartDb so the cart observer does not outlive the view.
        cartManager.unRegisterObserver();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation presenter is released and any pending countdown ticks are dropped so no
        // messages run after the fragment is destroyed.
        releaseLightAnim();
        luckyTimeHandler.removeCallbacksAndMessages(null);
        // likeHandler is set to null after clearing, so a second destroy skips this block.
        if (likeHandler != null){
            likeHandler.removeMessages(LIKE_WHAT);
            likeHandler.removeCallbacksAndMessages(null);
            likeHandler = null;
        }
    }

    /**
     * Message code used only by likeHandler.
     */
    private final int LIKE_WHAT = 520;
    int likeCount =10;
    /**
     * Uses the looper of the thread that creates the fragment. Once a LIKE_WHAT message arrives,
     * it plays a like every 500 ms while likeCount is 0 or more: from 10 that is 11 plays, then at
     * -1 it stops and resets the count to 10.
     */
    protected  Handler likeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (likeCount >= 0){
                likeCount --;
                playLightAnim();
                sendEmptyMessageDelayed(LIKE_WHAT, 500);
            }else {
                likeHandler.removeMessages(LIKE_WHAT);
                likeCount = 10;
            }
        }
    };
    /**
     * 引导点赞
     */
    public void likeClick(){
        // Plays the local animation right away and then tells the host.
        playLightAnim();
        if(fragmentCallBack!=null)fragmentCallBack.onLikeClick();
    }
    /**
     * 播放点赞--自定义事件
     * */
    public void playLightAnim() {
        // Guarded so it does nothing before onViewCreated builds the presenter.
        if (mLightAnimPresenter != null){
            mLightAnimPresenter.play();
        }
    }
    public void releaseLightAnim(){
        if (mLightAnimPresenter != null){
            mLightAnimPresenter.release();
        }
    }
    /**
     * The null check lets a host call this before the view exists, though then the avatar is
     * simply not set.
     */
    public void setAvatar(String avatarUrl){//设置主播头像
        if(iv_avatar!=null){
            // A failed load shows the live_guoss placeholder image.
            Glide.with(getActivity()).load(avatarUrl).error(R.mipmap.live_guoss).into(iv_avatar);
        }
    }
    /**
     * Same guard as setAvatar, since tv_name is bound in onViewCreated.
     */
    public void setName(String name){//设置主播名称
        if(tv_name!=null){
            tv_name.setText(name);
        }
    }

    /**
     * Nulling the report dialog makes the next report start with a new dialog. The settings dialog
     * is dismissed only when a report dialog was present.
     */
    public void reportSuccess() {
        if (liveReportDialog != null){
            liveReportDialog.dismiss();
            liveReportDialog = null;
            if (liveAudienceSetDialog != null){
                liveAudienceSetDialog.dismiss();
            }
        }
    }

    /**
     * Expects the caller to put "imagePaths" into the arguments. The paths are passed on only
     * while a report dialog exists.
     */
    public void addReportPic() {
        Bundle bundle = getArguments();//得到从activity传来的数据
        if(bundle != null){
            ArrayList<String> imgs = bundle.getStringArrayList("imagePaths");
            if (liveReportDialog != null){
                liveReportDialog.setReportPics(imgs);
            }
        }
    }
    /**
     * 初始化数据库
     */
    private void getCartDb(){
        // The listener recomputes goodsCount whenever the observed cart data changes and pushes it
        // into the cart dialog if that exists.
        cartManager=new CartManager(getActivity());
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                goodsCount=cartManager.queryCartCount();
                if(liveShopCartDialog!=null)liveShopCartDialog.setCartNumber(goodsCount);
            }
        });
        // The first count is read only for logged-in users, so goodsCount stays 0 for logged-out
        // users until the listener fires.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            goodsCount=cartManager.queryCartCount();
            if(liveShopCartDialog!=null)liveShopCartDialog.setCartNumber(goodsCount);
        }
    }
    /**
     * 存入购物车
     */
    private void goAddCart(GoodsInfo data){
        // The server is told about the addition only when CartManagerUtils reports that the goods
        // were added to the local cart.
        if (CartManagerUtils.addGoodsToLive(getActivity(),cartManager,data,activityId)){
            addGoodsToCar(data);
        }
    }
    /**
     * 跳转购物车
     */
    private void goCart(){
        // Opens MainActivity on its cart tab and then asks the host to close the live room.
        Intent intent=new Intent(getActivity(), MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
        startActivity(intent);
        if(fragmentCallBack!=null)fragmentCallBack.closeLiveClick();
    }
    /**
     * 跳转详情
     */
    private void goDetail(String id){
        // Uses the same extras as the explaining-goods banner, so the detail screen knows which
        // broadcast the goods came from.
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("playStreamUrl",playStreamUrl);
        intent.putExtra("id",id);
        intent.putExtra("isLiveGoods",true);
        intent.putExtra("liveActivityId",activityId);
        startActivity(intent);
    }
    //------------------------------------接口-------------------------------------------------------
    /**
     * 购物车
     */
    private void getCartList(){
        // Same request pattern as the other JSON calls: a string map becomes a JSONObject, which
        // becomes a UTF-8 JSON RequestBody for the Retrofit API.
        Map<String, String> map = new HashMap<>();
        map.put("activityId",activityId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsList>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastCar(requestBody), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList data) {
                List<GoodsInfo> goodsInfos=data.getData();
                // The badge shows how many goods the live list returned, not the local cart count
                // in goodsCount.
                tv_shopCount.setText(goodsInfos.size()+"");
                // The dialog is updated only while it is showing. Otherwise only the badge
                // changes.
                if(liveShopCartDialog!=null&&liveShopCartDialog.isShow()){
                    liveShopCartDialog.setData(goodsInfos);
                    liveShopCartDialog.setCartNumber(goodsCount);
                }
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 购物车搜索
     */
    private void getCartSerachList(String searchData){
        // Uses the same endpoint as getCartList with an added searchName field.
        Map<String, String> map = new HashMap<>();
        map.put("activityId",activityId);
        map.put("searchName",searchData);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsList>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastCar(requestBody), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList data) {
                List<GoodsInfo> goodsInfos=data.getData();
                // Only ever called from the search dialog's own callback, so liveShopSearchDialog
                // exists by the time a response arrives.
                liveShopSearchDialog.setData(goodsInfos);
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }

    /**
     * 加入直播购物车商品信息
     */
    private void addGoodsToCar(GoodsInfo data){
        // Sends the viewer's name and the goods id to the server with a fixed type of "1". The
        // response is ignored.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("groupId",groupId);
        map.put("userName",SharedPreferencesUtils.getStringValue(SpCode.firmName));
        map.put("goodsInfoId",data.getId());
        map.put("type","1");
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsData<GoodsInfo>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastGoodsCarInfo(requestBody), new Response<ResultsData<GoodsInfo>>() {
            @Override
            public void OK(ResultsData<GoodsInfo> data) {

            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }

    /**
     * 获取举报类型
     */
    private void getReportType() {
        // The report types returned are the input for the report dialog.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("groupId",groupId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsList>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).reportType(requestBody), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList data) {
                List reportType=data.getData();
                // liveReportDialog is built in reportClick before this request is sent, and it is
                // shown only after its data is set.
                liveReportDialog.setData(reportType).show();
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 举报信息提交
     * @param type
     * @param msg
     * @param imgs
     */
    private void reportInformation(String type, String msg, List<String> imgs) {
        // Values are typed as Object so the image path list can sit in the same map as the
        // strings.
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId",activityId);
        map.put("userId",userId);
        map.put("type",type);
        map.put("msg",msg);
        map.put("img",imgs);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsData>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).reportInformation(requestBody), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                // Status code "100000" counts as success. Any other code shows the server's
                // message, and "100400" or "100401" also send the viewer to login.
                if (data.getStatusCode().equals("100000")){
                    LiveToast.showLiveToast(getActivity(),"已收到举报信息，管理员将第一时间处理");
                    //清除举报弹框成功后的状态
                    reportSuccess();
                }else {
                    LiveToast.showLiveToast(getActivity(),data.getStatusStr());
                    if (data.getStatusCode().equals("100400")||data.getStatusCode().equals("100401")){
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 显示正在讲解商品
     */
    private void showCurrentExplainerGoods(){
        // Fills both the expandable detail panel and the banner from currentGoods, which must be
        // non-null here.
        ll_currentGoods11.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(currentGoods.getGoodsLogo()).error(R.mipmap.live_guoss).into(iv_goods_img);
        tv_place.setText(currentGoods.getSourceCityName());
        // Logged-out viewers see "--" in place of the weights, while the size unit is still shown.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
            tv_netWeight.setText("约"+currentGoods.getNetWeight()+"斤/"+currentGoods.getWholePriceSize());
            tv_roughWeight.setText("约"+currentGoods.getRoughWeight()+"斤/"+currentGoods.getWholePriceSize());
        }else {
            tv_netWeight.setText("约--斤/"+currentGoods.getWholePriceSize());
            tv_roughWeight.setText("约--斤/"+currentGoods.getWholePriceSize());
        }
        //正在讲解的产品横幅
        ll_currentGoods22.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(currentGoods.getGoodsLogo()).error(R.mipmap.live_guoss).into(iv_goods_img22);
        iv_goods_name22.setText(currentGoods.getGoodsName());
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
            // The price is also hidden as "--" for logged-out viewers.
            iv_goods_price22.setText(currentGoods.getWholeGssPrice());
        }else {
            iv_goods_price22.setText("--");
        }
    }
    /**
     * 正在讲解商品
     */
    private void getExplainingGoods(){
        // Called at start-up and again through setCurrentGoods, so each call replaces currentGoods
        // with the server's latest value.
        Map<String, String> map = new HashMap<>();
        map.put("activityId",activityId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsData<GoodsInfo>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastExplainingGoods(requestBody), new Response<ResultsData<GoodsInfo>>() {
            @Override
            public void OK(ResultsData<GoodsInfo> data) {
                // currentGoods is overwritten even when the response holds none, which is what
                // keeps the banner click tied to the latest state.
                currentGoods=data.getData();
                // No goods, or goods with an empty id, hide the banner and leave the details
                // panel as it was. A non-null goods object must have a non-null id.
                if(currentGoods==null||currentGoods.getId().equals("")){//没有正在讲解的产品
                    ll_currentGoods22.setVisibility(View.GONE);
                }else{//有正在讲解的产品
                    showCurrentExplainerGoods();
                }
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 获取聊天室中用户的信息
     */
    private void getIMRole(){
        // Looks up the current viewer's own info in the group before opening the input box.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("userId",userId);
        map.put("groupId",groupId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        new NetCenter<ResultsData<LiveUserInfoBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(requestBody), new Response<ResultsData<LiveUserInfoBean>>() {
            @Override
            public void OK(ResultsData<LiveUserInfoBean> data) {
                LiveUserInfoBean liveUserInfoBean = data.getData();
                // A banned viewer gets a toast and no input dialog.
                if (liveUserInfoBean.isProhibition()) {
                    LiveToast.showLiveToast(getActivity(),"您当前已被禁言");
                } else {
                    // The input dialog is built once. Its send callback dismisses the dialog only
                    // when a host callback is present to receive the message.
                    if (liveInputDialog == null){
                        liveInputDialog =new LiveInputDialog(getActivity()).builder()
                                .setClickCallBack(new LiveInputDialog.ClickCallBack() {
                                    @Override
                                    public void sendMessage(String message) {
                                        if(fragmentCallBack!=null){
                                            fragmentCallBack.onChatClick(message);
                                            liveInputDialog.dismiss();
                                        }
                                    }
                                });
                    }
                    liveInputDialog.show();
                }
            }

            @Override
            public void Fail(Throwable error) {
            }

            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 获取自己在聊天室中的角色，再处理被点击的用户
     */
    private void getIMRole2(String userIdToMessage,String groupIdToMessage){
        // First request of a two-step chain: it fetches the viewer's own info, and only that
        // result decides whether a moderation dialog opens.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("userId", userId);
        map.put("groupId",groupId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        new NetCenter<ResultsData<LiveUserInfoBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(requestBody), new Response<ResultsData<LiveUserInfoBean>>() {
            @Override
            public void OK(ResultsData<LiveUserInfoBean> data) {
                LiveUserInfoBean liveUserInfoBean = data.getData();
                // Nothing happens for any role other than "3".
                if (liveUserInfoBean.getRole().equals("3")){
                    // When the tapped message came from this viewer's own userId, the dialog opens
                    // with the info already fetched and no second request is made.
                    if (userId.equals(userIdToMessage)){
                        new LiveUserManagerDialog(getActivity()).builder().setUser2(userIdToMessage,liveUserInfoBean).setClickCallBack(new LiveUserManagerDialog.ClickCallBack() {
                            @Override
                            public void administrator(String status) {
                                setIMRole(userIdToMessage,groupIdToMessage,status);
                            }

                            @Override
                            public void mute(String time) {
                                setIMmute(activityId,userIdToMessage,time);
                            }

                            @Override
                            public void permanentMute() {
                                setIMpermanentMute(activityId,userIdToMessage);
                            }

                        }).show();
                    }else {
                        // For another user, the overload below fetches the tapped user's info and
                        // opens the dialog with that.
                        getIMRole(userIdToMessage,groupIdToMessage);
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {
            }

            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 获取聊天室中用户的信息（非自己）
     */
    private void getIMRole(String userIdToMessage,String groupIdToMessage){
        // Overload keyed by the tapped user and group, unlike the no-argument version, which uses
        // the fragment's own userId and groupId.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("userId", userIdToMessage);
        map.put("groupId",groupIdToMessage);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        new NetCenter<ResultsData<LiveUserInfoBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(requestBody), new Response<ResultsData<LiveUserInfoBean>>() {
            @Override
            public void OK(ResultsData<LiveUserInfoBean> data) {
                LiveUserInfoBean liveUserInfoBean = data.getData();
                // A new dialog is built for each tap. Its three callbacks map to setIMRole,
                // setIMmute and setIMpermanentMute for the tapped user.
                new LiveUserManagerDialog(getActivity()).builder().setUser2(userIdToMessage,liveUserInfoBean).setClickCallBack(new LiveUserManagerDialog.ClickCallBack() {
                    @Override
                    public void administrator(String status) {
                        setIMRole(userIdToMessage,groupIdToMessage,status);
                    }

                    @Override
                    public void mute(String time) {
                        setIMmute(activityId,userIdToMessage,time);
                    }

                    @Override
                    public void permanentMute() {
                        setIMpermanentMute(activityId,userIdToMessage);
                    }
                }).show();
            }

            @Override
            public void Fail(Throwable error) {
            }

            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 设置聊天室中用户的角色
     */
    private void setIMRole(String userIdToMessage,String groupIdToMessage,String role){
        // Sends the chosen role string unchanged. The response is ignored, so nothing changes on
        // screen.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("groupId",groupIdToMessage);
        map.put("userId", userIdToMessage);
        map.put("role",role);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        new NetCenter<ResultsData>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).saveTencentMsgInfo(requestBody), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
            }

            @Override
            public void Fail(Throwable error) {
            }

            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 禁言
     * @param activityId
     * @param userId
     * @param type
     */
    private void setIMmute(String activityId,String userId,String type){
        // The parameters shadow the activityId and userId fields. Callers pass the fragment's
        // activityId and the tapped user's id, and the response is ignored.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityId);
        map.put("userId", userId);
        map.put("type", type);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsData>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prohibitionUserInfo(requestBody), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 永久禁言
     * @param activityId
     * @param userId
     */
    private void setIMpermanentMute(String activityId,String userId){
        // Also shadows the fields. It sends a permanent ban request with no duration and ignores
        // the response.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityId);
        map.put("userId", userId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString());
        new NetCenter<ResultsData>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).permanentImProhibit(requestBody), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 查询是否有活动中的幸运袋
     */
    private void queryLuckyBag(){
        // Unlike the JSON calls, these lucky bag requests pass their values as separate API
        // arguments, keyed by relLiveBroadcast.
        new NetCenter<ResultsData<String>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).queryLuckyBag("lucky_bag_query", relLiveBroadcast, SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<String>>() {
            @Override
            public void OK(ResultsData<String> data) {
                // A non-empty result is treated as the id of an active bag and loaded with
                // luckyBagShow. An empty one leaves the lucky bag UI hidden.
                if (!TextUtils.isEmpty(data.getData())){
                    luckyBagShow(data.getData());
                }
            }
            @Override
            public void Fail(Throwable error) {
            }
            @Override
            public void Complete() {
            }
        });
    }
    /**
     * 幸运袋监听
     */
    private void luckyBagShowMonitor(String id){
        // Fetches the same endpoint as luckyBagShow but only swaps luckyBagBean and refreshes
        // whichever join dialog is open, with no animation or countdown restart.
        new NetCenter<ResultsData<LiveLuckyBagBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagShow("lucky_bag_show", id,SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<LiveLuckyBagBean>>() {
            @Override
            public void OK(ResultsData<LiveLuckyBagBean> data) {
                // Replacing the bean also replaces its joined flag with the server's value.
                luckyBagBean = data.getData();
                if (luckyBagBean.getType() == 2){
                    if (commodityCouponDialog != null){
                        commodityCouponDialog.setData(luckyBagBean);
                    }
                }else {
                    if (couponDialog != null){
                        couponDialog.setData(luckyBagBean);
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {

            }

            @Override
            public void Complete() {

            }
        });
    }
    /**
     * 幸运袋展示请求
     */
    private void luckyBagShow(String id){
        // Loads a bag, restarts the countdown from the server's times, then plays the bag GIF
        // before revealing the countdown panel.
        new NetCenter<ResultsData<LiveLuckyBagBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagShow("lucky_bag_show", id,SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<LiveLuckyBagBean>>() {
            @Override
            public void OK(ResultsData<LiveLuckyBagBean> data) {
                // Stored before the activity check, so a late response still updates luckyBagBean.
                luckyBagBean = data.getData();
                // The countdown is started through the activity's UI thread. A response that
                // arrives after the fragment was detached is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The countdown math and the first tick are posted to the activity's UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            //当前时间
                            String currentTime = luckyBagBean.getNowTime();
                            String strat = luckyBagBean.getAwardTime();
                            try {
                                //获得时间差
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date1 = formatter.parse(strat);
                                Date date2 = formatter.parse(currentTime);
                                // The difference uses the server's own now time rather than the
                                // device clock. For example, an award time 90 seconds after now
                                // gives 90000 ms, so luckyCountdown becomes 90.
                                long l=date1.getTime()-date2.getTime();
                                luckyCountdown = l/1000;
                                // Pending ticks are removed before the first new one is sent, so
                                // only one once-a-second chain runs even when a bag is loaded
                                // twice.
                                luckyTimeHandler.removeMessages(3);
                                luckyTimeHandler.sendEmptyMessage(3);
                            } catch (Exception e) {

                            }
                    }
                });
                // The GIF shows first, and the countdown panel replaces it when the animation
                // below ends.
                iv_lucky_bag.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).asGif().load(R.drawable.live_lucky_bag2).into(iv_lucky_bag);
                // All four offsets are zero, so the view does not move. The animation only acts as
                // a 2.7 second timer whose end listener swaps the GIF for the countdown panel.
                TranslateAnimation translateAnimation = new TranslateAnimation(0F, 0F, 0F, 0F);
                translateAnimation.setDuration(2700);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the GIF and shows the clickable countdown panel that opens the
                        // join dialog.
                        iv_lucky_bag.setVisibility(View.GONE);
                        rl_lucky_bag.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_lucky_bag.startAnimation(translateAnimation);
            }

            @Override
            public void Fail(Throwable error) {

            }

            @Override
            public void Complete() {

            }
        });
    }
    /**
     * Seconds left until the draw. luckyBagShow sets it from the server times, luckyTimeHandler
     * counts it down, and luckyBagResult sets it to 0 to end the countdown.
     */
    private long luckyCountdown = 60;
    /**
     * Ticks once a second through message 3 while luckyCountdown holds the seconds left. Each tick
     * draws the value as mm:ss, for example 125 becomes 2 and 5, shown as "02:05". It then counts
     * down by one and posts the next tick a second later. A count of 0 or below ends the loop.
     */
    private Handler luckyTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 3){
                // Whole minutes and the leftover seconds, each padded to two digits below.
                Long minuteL= (luckyCountdown/60);
                Long secondL=(luckyCountdown-minuteL*60);
                String minuteStr=minuteL+"";
                String secondStr=secondL+"";
                if (minuteL < 10){
                    minuteStr = "0" + minuteStr;
                }
                if (secondL < 10){
                    secondStr = "0" + secondStr;
                }
                tv_luckyCountdown.setText(minuteStr + ":" + secondStr);
                // Reads luckyBagBean, so ticks assume a bag has already been loaded. The same
                // minute and second strings go to whichever join dialog is open.
                if (luckyBagBean.getType() == 2){
                    if (commodityCouponDialog != null){
                        commodityCouponDialog.setCountdown(minuteStr, secondStr);
                    }
                }else {
                    if (couponDialog != null){
                        couponDialog.setCountdown(minuteStr, secondStr);
                    }
                }
                // At zero the panel is hidden and no further tick is posted. Any count above zero
                // is decreased and ticked again one second later.
                if (luckyCountdown <= 0) {
                    luckyTimeHandler.removeMessages(3);
                    //关闭倒计时弹框
                    rl_lucky_bag.setVisibility(View.GONE);
                }else {
                    luckyCountdown--;
                    luckyTimeHandler.sendEmptyMessageDelayed(3,1000);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 参与幸运袋
     */
    private void luckyBagPart(String id,int type){
        // On a successful response the bag is marked joined both locally and in the open dialog of
        // the matching type.
        new NetCenter<ResultsData>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagPart("lucky_bag_part", id,SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                // This local flag is what luckyBagResult checks before showing a win or lose
                // dialog.
                luckyBagBean.setPartIn(true);
                // The bag's comments are sent as a chat message through the host. When that
                // message shows up in setMsgFragment, luckyBagShowMonitor reloads the bag.
                if (fragmentCallBack!=null)fragmentCallBack.onChatClick(luckyBagBean.getComments());
                if (type == 2){
                    if (commodityCouponDialog != null){
                        commodityCouponDialog.isPartIn(true);
                    }
                }else {
                    if (couponDialog != null){
                        couponDialog.isPartIn(true);
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {

            }

            @Override
            public void Complete() {

            }
        });
    }
    /**
     * 自定义添加事件回调接口
     */
    public interface FragmentCallBack{
        /**
         * Called after the viewer confirms leaving, and also by goCart after it opens the cart
         * screen.
         */
        void closeLiveClick();
        /**
         * Called from the like button and from the double-tap in likeClick, in both cases after or
         * without the local animation.
         */
        void onLikeClick();
        /**
         * Receives the viewer's typed chat text, and also the bag comments sent by luckyBagPart
         * after a successful join.
         */
        void onChatClick(String msg);
        /**
         * Called when the share icon is tapped. This class has no other share handling.
         */
        void onShareClick();
    }
}
