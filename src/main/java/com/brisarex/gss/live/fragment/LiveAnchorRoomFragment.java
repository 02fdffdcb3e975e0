/*
 * Drives the on-screen overlay for the host of a live broadcast: host avatar and name, the online
 * and like counters, the chat list, sliding notices, the product being explained, the lucky bag
 * countdown and its dialogs, and moderation of chat users. The hosting screen pushes each update
 * by putting a value into the fragment's arguments Bundle and then calling the matching public
 * method, which reads its own key from that Bundle. Server calls go through NetCenter with
 * Retrofit APIs, and their success callbacks write shared fields such as currentGoods and
 * luckyBagBean. Two Handlers hold timed state: one replays the like animation in bursts, the other
 * ticks the lucky bag countdown once per second.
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
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.live.adapter.ImMessageAdapter;
import com.brisarex.gss.live.custom.LiveCloseDialog;
import com.brisarex.gss.live.custom.LiveLightAnimPresenter;
import com.brisarex.gss.live.custom.LiveUserManagerDialog;
import com.brisarex.gss.live.custom.LuckyAnchorStatusDialog;
import com.brisarex.gss.live.custom.VerticalImageSpanUtils;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.LiveImMessageBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBag702Bean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagFrimBean;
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
 * Serves as the click listener for the close button, the product header row and the lucky bag
 * badge, all routed through onClick by view id.
 */
public class LiveAnchorRoomFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_avatar, btn_close, iv_desc_status,iv_lucky_bag;

    private TextView tv_name, tv_member_count, tv_likes_count, tv_place, tv_netWeight, tv_roughWeight,tv_luckyCountdown;

    private LinearLayout ll_currentGoods11,ll_currentGoods1;

    private RelativeLayout rv_currentGoods2,rl_lucky_bag;

    /**
     * Holds "0" until a nonzero like count has been recorded; setLikesCount compares each incoming
     * count string against it to decide whether to start an animation burst.
     */
    String currentLikesCount = "0";

    private String roomName;

    private FrameLayout fl_notice, fl_cart_notice, fl_order_notice;

    private RecyclerView rv_chat;

    private ViewGroup mRoot;

    private String avatar;

    private GoodsInfo currentGoods;

    /**
     * The same list instance is handed to msgAdapter, so adding to or removing from it and then
     * notifying the adapter is what updates the chat view; setMsgFragment keeps it at 100 entries
     * at most.
     */
    private List<LiveImMessageBean> msgList = new ArrayList<>();

    private ImMessageAdapter msgAdapter;

    //点赞动画
    private LiveLightAnimPresenter mLightAnimPresenter;

    private RoundedImageView iv_goods_img;

    /**
     * All four come from the arguments Bundle in onViewCreated; activityId is sent with the
     * product request and with both mute requests.
     */
    private String activityId, groupId, userId, playStreamUrl;

    /**
     * Non-null only while the lucky bag dialog is showing: it is created by luckyBagPartList or
     * luckyBagWinList and reset to null from the dialog's dismiss callback. Other code checks it
     * to decide whether an open dialog needs refreshing.
     */
    private LuckyAnchorStatusDialog luckyAnchorStatusDialog = null;
    /**
     * Stays null until luckyBagShow or luckyBagShowMonitor gets a reply; luckyBagPartList and
     * luckyBagWinList read its id, so they rely on one of those having succeeded first.
     */
    private LiveLuckyBagBean luckyBagBean = null;

    private FragmentCallBack fragmentCallBack;

    /**
     * Lets the hosting screen end the broadcast once the host confirms in the close dialog.
     */
    public interface FragmentCallBack {
        void closeLiveClick();
    }


    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_live_anchor_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mRoot is the parent view that LiveLightAnimPresenter draws its like animation into.
        mRoot = view.findViewById(R.id.root);

        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        fl_notice = view.findViewById(R.id.fl_notice);
        fl_cart_notice = view.findViewById(R.id.fl_cart_notice);
        fl_order_notice = view.findViewById(R.id.fl_order_notice);
        tv_member_count = view.findViewById(R.id.tv_member_count);
        tv_likes_count = view.findViewById(R.id.tv_likes_count);

        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        rv_chat = view.findViewById(R.id.rv_chat);
        rv_chat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        msgAdapter = new ImMessageAdapter(getActivity(), msgList, true);
        rv_chat.setAdapter(msgAdapter);

        // A tap on a chat row looks up that sender's role and opens the moderation dialog; rows
        // marked as robot messages are skipped, so nothing happens for them.
        msgAdapter.setOnItemClickListener(new ImMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LiveImMessageBean msgBean = msgList.get(position);
                if (!msgBean.isRobot()) {
                    getIMRole(msgBean.getUserID(), msgBean.getGroupID());
                }
            }
        });

        iv_lucky_bag = view.findViewById(R.id.iv_lucky_bag);
        rl_lucky_bag = view.findViewById(R.id.rl_lucky_bag);
        rl_lucky_bag.setOnClickListener(this);
        tv_luckyCountdown = view.findViewById(R.id.tv_luckyCountdown);

        ll_currentGoods11 = view.findViewById(R.id.ll_currentGoods11);
        ll_currentGoods1 = view.findViewById(R.id.ll_currentGoods1);
        ll_currentGoods1.setOnClickListener(this);
        iv_goods_img = view.findViewById(R.id.iv_goods_img);
        iv_desc_status = view.findViewById(R.id.iv_desc_status);
        rv_currentGoods2 = view.findViewById(R.id.rl_currentGoods2);
        tv_place = view.findViewById(R.id.tv_place);
        tv_netWeight = view.findViewById(R.id.tv_netWeight);
        tv_roughWeight = view.findViewById(R.id.tv_roughWeight);

        //Animation de lumière
        mLightAnimPresenter = new LiveLightAnimPresenter(getActivity(), mRoot);

        // The arguments are read once here. getExplainingGoods runs last because its request needs
        // activityId to be set. Without a Bundle, nothing is loaded and the header stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            avatar = bundle.getString("avatar");
            setAvatar(avatar);
            roomName = bundle.getString("roomName");
            setName(roomName);
            activityId = bundle.getString("activityId");
            groupId = bundle.getString("groupId", "");
            userId = bundle.getString("userId", "");
            playStreamUrl = bundle.getString("playStreamUrl", "");
            getExplainingGoods();
        }
    }

    /**
     * The value is passed to LiveUserManagerDialog when a chat user is tapped.
     */
    public void setPlayStatus(boolean isPlayStatus) {
        this.isPlayStatus = isPlayStatus;
    }

    /**
     * Expects a "luckyBagId" entry and a non-null arguments Bundle; the id is sent to
     * luckyBagShow, which loads the bag and starts its countdown.
     */
    public void haveLuckyBag() {
        Bundle bundle = getArguments();
        String luckyBagId = bundle.getString("luckyBagId");
        luckyBagShow(luckyBagId);
    }

    /**
     * Expects "luckyBagResult" to hold JSON for a LiveLuckyBagResultBean. The result is only
     * applied when it refers to the bag currently loaded.
     */
    public void luckyBagResult() {
        Bundle bundle = getArguments();
        String luckyBagResultBean = bundle.getString("luckyBagResult");
        LiveLuckyBagResultBean bagResultBean = new Gson().fromJson(luckyBagResultBean, LiveLuckyBagResultBean.class);
        // Example: if the loaded bag's id matches the result and getWinFirmIds holds 3 ids, winNum
        // becomes "3" and the winner list is then fetched. A result for any other bag, or one
        // arriving before any bag is loaded, is ignored.
        if (luckyBagBean != null && luckyBagBean.getId().equals(bagResultBean.getLuckyBagId())) {
            luckyBagBean.setWinNum(bagResultBean.getWinFirmIds().size() + "");
            luckyBagWinList();
        }
    }

    /**
     * Refetches the product being explained so the header reflects a change made on the server.
     */
    public void setCurrentGoods() {
        getExplainingGoods();
    }

    /**
     * Message de réception
     */
    public void setMsgFragment() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Dropping the oldest entry before adding keeps the chat at most 100 messages; with
            // 100 present, message 0 goes and the new one becomes index 99.
            if (msgList.size() >= 100) {
                msgList.remove(0);
            }
            LiveImMessageBean msgBean = (LiveImMessageBean) bundle.getSerializable("msgBean");
            msgList.add(msgBean);
            msgAdapter.notifyDataSetChanged();
            // Scrolling to the last index keeps the newest message in view after each arrival.
            rv_chat.scrollToPosition(msgList.size() - 1);
            if (luckyBagBean != null){
                String comments = luckyBagBean.getComments();
                String text = msgBean.getText();
                // A chat message whose text exactly equals the bag's comments string triggers a
                // refresh of the bag details, which in turn refreshes the participant list if the
                // dialog is open.
                if (text.equals(comments)) {
                    luckyBagShowMonitor(luckyBagBean.getId());
                }
            }
        }
    }

    /**
     * Compte
     */
    public void setMemberCount() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int count = bundle.getInt("memberCount");
            // The displayed figure is the raw count multiplied by a coefficient stored in
            // preferences, defaulting to 1 when nothing is stored. Example: 37 members with a
            // stored "3" shows 111.
            String lbcStr = SharedPreferencesUtils.getStringValue(SpCode.live_broadcast_online_coefficient);
            int lbc = 1;
            if (!TextUtils.isEmpty(lbcStr)) {
                lbc = Integer.parseInt(lbcStr);
            }
            count = count * lbc;
            tv_member_count.setText(count + "人在线");
        }
    }

    /**
     * Nombre de likes
     */

    public void setLikesCount(){
        // Shows the new total every time, and plays a burst of like animations only when the count
        // differs from the recorded one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String count = bundle.getString("likesCount");
            tv_likes_count.setText(count + "点赞");

            // The first nonzero count is only recorded, and a repeat of the recorded count does
            // nothing further. The recorded value is not changed in the branch below, so each
            // later count that differs from it starts a burst.
            if (currentLikesCount.equals("0") || currentLikesCount.equals(count)){
                currentLikesCount = count;
                return;
            }

            // Starting the handler only when no tick is pending stops several bursts from running
            // at once and speeding up the animation.
            if (!likeHandler.hasMessages(520)) {
                likeHandler.sendEmptyMessage(520);
            }
        }
    }

    /**
     * Messages de notification éclair
     */
    public void setMemberNotice() {
        // Reads "roomMemberStatus" and slides it in as a temporary text bubble inside fl_notice,
        // removing the bubble once its animation ends.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String notice = bundle.getString("roomMemberStatus");
            TextView tv_notice = new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_bg);
            tv_notice.setTextColor(getResources().getColor(R.color.main_color));
            tv_notice.setTextSize(13);
            tv_notice.setPadding(10, 6, 10, 6);
            tv_notice.setText(notice);
            fl_notice.addView(tv_notice);

            // Rendre la largeur du canevas
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fl_notice.measure(w, h);
            int layoutWidth = fl_notice.getMeasuredWidth();

            // Disparition progressive
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1f, 0.8f, 0.5f);
            alpha.setDuration(3000);
            alpha.start();

            //translation de gauche à droite
            ObjectAnimator translation = ObjectAnimator.ofFloat(tv_notice, "translationX", -layoutWidth, 0f);
            translation.setDuration(3000);
            translation.start();

            // The set plays the alpha and translation animators together, and its end listener is
            // what takes the bubble out of the container.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(alpha).with(translation);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the view at the end stops finished notices from piling up inside
                    // fl_notice.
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

    /**
     * Messages de notification du panier
     */
    public void setCarNotice() {
        // Same sliding-bubble scheme as setMemberNotice, but with the "carNotice" text, an icon, a
        // 5000 ms run and a lighter fade.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String notice = bundle.getString("carNotice");
            // One placeholder character is put in front of the notice so that an image span can
            // replace it as the icon, while the colour span covers the whole string.
            SpannableString spannableString = new SpannableString("图" + notice);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.mipmap.live_notif_cart2);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(getActivity(), 20), DisplayUtils.dp2px(getActivity(), 20));
            // The drawable is given 20 dp square bounds before being wrapped, since an ImageSpan
            // draws a drawable at its bounds.
            spannableString.setSpan(new VerticalImageSpanUtils(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//要设置的图片，从0开始的位置，到1的位置
            TextView tv_notice = new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_notice_bg);
            tv_notice.setTextSize(13);
            tv_notice.setPadding(15, 6, 15, 6);
            tv_notice.setText(spannableString);
            fl_cart_notice.addView(tv_notice);

            // Rendre la largeur du canevas
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measured after adding the bubble, so the slide distance matches the container's
            // width with this notice inside it.
            fl_cart_notice.measure(w, h);
            int layoutWidth = fl_cart_notice.getMeasuredWidth();

            // Disparition progressive
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1f, 0.9f, 0.8f);
            alpha.setDuration(5000);
            alpha.start();

            //translation de gauche à droite
            ObjectAnimator translation = ObjectAnimator.ofFloat(tv_notice, "translationX", -layoutWidth, 0f);
            translation.setDuration(5000);
            translation.start();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(alpha).with(translation);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Takes the bubble out once the set finishes so each cart notice shows only
                    // once.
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

    /**
     * Message de notification de commande
     */
    public void setOrderNotice() {
        // Works like setCarNotice but reads "orderNotice", uses a different icon and places the
        // bubble in fl_order_notice.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String notice = bundle.getString("orderNotice");
            SpannableString spannableString = new SpannableString("图" + notice);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.mipmap.live_notif_cart);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(getActivity(), 20), DisplayUtils.dp2px(getActivity(), 20));
            spannableString.setSpan(new VerticalImageSpanUtils(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//要设置的图片，从0开始的位置，到1的位置
            TextView tv_notice = new TextView(getActivity());
            tv_notice.setBackgroundResource(R.drawable.live_item_notice_bg);
            tv_notice.setTextSize(13);
            tv_notice.setPadding(15, 6, 15, 6);
            tv_notice.setText(spannableString);
            fl_order_notice.addView(tv_notice);

            // Rendre la largeur du canevas
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            fl_order_notice.measure(w, h);
            int layoutWidth = fl_order_notice.getMeasuredWidth();

            // Disparition progressive
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_notice, "alpha", 1f, 0.9f, 0.8f);
            alpha.setDuration(5000);
            alpha.start();

            //translation de gauche à droite
            ObjectAnimator translation = ObjectAnimator.ofFloat(tv_notice, "translationX", -layoutWidth, 0f);
            translation.setDuration(5000);
            translation.start();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(alpha).with(translation);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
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

    @Override
    public void onClick(View v) {
        // Each case matches a view id. The close button, the product header row and the lucky bag
        // badge have this fragment set as their listener in onViewCreated.
        switch (v.getId()) {
            case R.id.btn_close:
                // Closing is confirmed in a dialog first; the hosting screen is told only if the
                // host confirms and a callback has been set.
                new LiveCloseDialog(getActivity()).builder()
                        .setTitle("确定关闭直播？")
                        .setClickCallBack(new LiveCloseDialog.ClickCallBack() {
                            @Override
                            public void close() {
                                if (fragmentCallBack != null) {
                                    fragmentCallBack.closeLiveClick();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.ll_currentGoods1:
                // Toggles the product detail section and swaps the arrow icon to match: up when
                // the details are open, down when they are closed.
                if (rv_currentGoods2.getVisibility() == View.VISIBLE) {
                    rv_currentGoods2.setVisibility(View.GONE);
                    iv_desc_status.setImageResource(R.mipmap.live_desc_down);
                } else {
                    rv_currentGoods2.setVisibility(View.VISIBLE);
                    iv_desc_status.setImageResource(R.mipmap.live_desc_up);
                }
                break;
            // Opens the goods detail screen for the current product, passing the stream URL and
            // activity id along; this relies on currentGoods having been loaded.
            case R.id.ll_currentGoods22:
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("playStreamUrl", playStreamUrl);
                intent.putExtra("id", currentGoods.getId());
                intent.putExtra("isLiveGoods", true);
                intent.putExtra("liveActivityId", activityId);
                startActivity(intent);
                break;
            // Fetches the participant list and opens or refreshes the lucky bag dialog with it.
            case R.id.rl_lucky_bag:
                luckyBagPartList();
                break;
        }
    }

    /**
     * Both Handlers can still have delayed ticks queued, and those ticks touch views and dialogs,
     * so the ticks are dropped when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLightAnim();
        if (likeHandler != null) {
            likeHandler.removeMessages(520);
            // Passing null removes every callback and message on likeHandler, not only the 520
            // ticks.
            likeHandler.removeCallbacksAndMessages(null);
            likeHandler = null;
        }
        if (luckyTimeHandler != null){
            luckyTimeHandler.removeMessages(3);
        }
    }

    /**
     * Lecture de l'animation lumineuse
     */
    public void playLightAnim() {
        // The presenter exists only after onViewCreated, so calls made before that point do
        // nothing.
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.play();
        }
    }

    /**
     * libérer l'animation de la lumière
     */
    public void releaseLightAnim() {
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.release();
        }
    }

    /**
     * Glide loads the avatar URL, and when loading fails it shows the live_guoss image instead.
     * Calls made before the view exists are skipped.
     */
    public void setAvatar(String avatar) {
        if (iv_avatar != null) {
            Glide.with(getActivity()).load(avatar)
                    .error(R.mipmap.live_guoss)
                    .into(iv_avatar);
        }
    }

    public void setName(String name) {
        if (tv_name != null) {
            tv_name.setText(name);
        }
    }

    /**
     * Defaults to true until setPlayStatus changes it.
     */
    boolean isPlayStatus = true;

    /**
     * Called only after currentGoods has been set with a non-empty id. It shows the product row
     * and fills in the logo, origin city and weights.
     */
    private void showCurrentExplainerGoods() {
        ll_currentGoods11.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(currentGoods.getGoodsLogo())
                .error(R.mipmap.live_guoss)
                .into(iv_goods_img);
        tv_place.setText(currentGoods.getSourceCityName());
        // Logged-in users see the net and gross weights; otherwise both show "--" in place of the
        // number but keep the unit suffix, for example "约--斤/" followed by getWholePriceSize.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            tv_netWeight.setText("约" + currentGoods.getNetWeight() + "斤/" + currentGoods.getWholePriceSize());
            tv_roughWeight.setText("约" + currentGoods.getRoughWeight() + "斤/" + currentGoods.getWholePriceSize());
        } else {
            tv_netWeight.setText("约--斤/" + currentGoods.getWholePriceSize());
            tv_roughWeight.setText("约--斤/" + currentGoods.getWholePriceSize());
        }
    }

    // 获取当前讲解的商品
    private void getExplainingGoods() {
        // The request body is a JSON object with activityId and the app's version name.
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastExplainingGoods(body), new Response<ResultsData>() {
                    @Override
                    public void OK(ResultsData data) {
                        currentGoods = (GoodsInfo) data.getData();
                        // An empty id counts as no product being explained, so the header is left
                        // as it was; a failed request is ignored in the same way.
                        if (currentGoods != null && !currentGoods.getId().equals("")) {
                            showCurrentExplainerGoods();
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    // 获取用户角色信息
    private void getIMRole2(String userId1, String groupId1) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("userId", userId);
        map.put("groupId", groupId);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(body), new Response<ResultsData<LiveUserInfoBean>>() {
                    @Override
                    public void OK(ResultsData<LiveUserInfoBean> data) {
                        LiveUserInfoBean bean = data.getData();
                        if (bean.getRole().equals("3")) {

                            new LiveUserManagerDialog(getActivity()).builder()
                                    .setUser2(userId1, bean)
                                    .setClickCallBack(new LiveUserManagerDialog.ClickCallBack() {
                                        @Override
                                        public void administrator(String type) {
                                            // установить или отменить назначение администратора
                                            setIMRole(userId1, groupId1, type);
                                        }

                                        @Override
                                        public void mute(String type) {
                                            // Interdiction totale
                                            setIMmute(activityId, userId1, type);
                                        }

                                        @Override
                                        public void permanentMute() {
                                            // Interdiction permanente
                                            setIMpermanentMute(activityId, userId1);
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    /**
     * Fetches role information for the tapped chat user and always opens the moderation dialog
     * with it, passing isPlayStatus. Each dialog action maps to one of the three requests below.
     */
    private void getIMRole(String userId1, String groupId1) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("userId", userId1);
        map.put("groupId", groupId1);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(body), new Response<ResultsData<LiveUserInfoBean>>() {
                    @Override
                    public void OK(ResultsData<LiveUserInfoBean> data) {
                        // The dialog's three callbacks map to setIMRole with the chosen role type,
                        // setIMmute with the chosen duration type, and setIMpermanentMute.
                        LiveUserInfoBean bean = data.getData();
                        new LiveUserManagerDialog(getActivity()).builder()
                                .setUser(isPlayStatus, userId1, bean)
                                .setClickCallBack(new LiveUserManagerDialog.ClickCallBack() {
                                    @Override
                                    public void administrator(String type) {
                                        // установить или отменить назначение администратора
                                        setIMRole(userId1, groupId1, type);
                                    }

                                    @Override
                                    public void mute(String type) {
                                        // Interdiction totale
                                        setIMmute(activityId, userId1, type);
                                    }

                                    @Override
                                    public void permanentMute() {
                                        // Interdiction permanente
                                        setIMpermanentMute(activityId, userId1);
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    // Définir le rôle de l'utilisateur
    private void setIMRole(String userId1, String groupId1, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("groupId", groupId1);
        map.put("userId", userId1);
        map.put("role", type);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).saveTencentMsgInfo(body), new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> data) {

                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    // Interdiction totale
    private void setIMmute(String activityId1, String userId1, String timeLong) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityId1);
        map.put("userId", userId1);
        map.put("type", timeLong);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prohibitionUserInfo(body), new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> data) {

                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    // Interdiction permanente
    private void setIMpermanentMute(String activityId1, String userId1) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityId1);
        map.put("userId", userId1);
        map.put("version", DeviceUtils.getVersionName(getActivity()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).permanentImProhibit(body), new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> data) {

                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    /**
     * Used when a chat message matches the bag's comments: it refreshes luckyBagBean without
     * restarting the countdown or the badge animation.
     */
    private void luckyBagShowMonitor(String luckyBagId){
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagShow("lucky_bag_show", luckyBagId,
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<LiveLuckyBagBean>>() {
                    @Override
                    public void OK(ResultsData<LiveLuckyBagBean> data) {
                        luckyBagBean = data.getData();
                        // The participant list is reloaded only when the dialog is already
                        // showing, so a matching chat message never opens the dialog by itself.
                        if (luckyAnchorStatusDialog != null){
                            luckyBagPartList();
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }


    /**
     * First load of a lucky bag: it stores the bag, works out the seconds left until the award
     * from the server's own times, starts the countdown, then shows the animated bag before
     * switching to the badge.
     */
    private    void luckyBagShow(String luckyBagId){
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagShow("lucky_bag_show", luckyBagId,
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<LiveLuckyBagBean>>() {
                    @Override
                    public void OK(ResultsData<LiveLuckyBagBean> data) {
                        luckyBagBean = data.getData();
                        // The reply can arrive after the fragment has left its activity, in which
                        // case nothing on screen is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String nowTime = luckyBagBean.getNowTime();

                                String awardTime = luckyBagBean.getAwardTime();
                                try {
                                    // Both times must use the "yyyy-MM-dd HH:mm:ss" layout.
                                    // Example: now "…12:00:00" and award "…12:01:30" give 90
                                    // seconds, shown as "01:30".
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date count_down = format.parse(awardTime);
                                    Date current_day = format.parse(nowTime);

                                    luckyCountdown = (count_down.getTime() - current_day.getTime()) / 1000;
                                    // Any tick already queued is removed first, so a bag loaded
                                    // again does not run two countdowns that each decrement the
                                    // same counter.
                                    luckyTimeHandler.removeMessages(3);
                                    luckyTimeHandler.sendEmptyMessage(3);
                                }catch (Exception e){

                                }
                            }
                        });

                        iv_lucky_bag.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).asGif().load(R.drawable.live_lucky_bag2).into(iv_lucky_bag);
                        // A translation from 0 to 0 moves nothing; its 2700 ms length only times
                        // how long the bag animation plays before the badge replaces it.
                        TranslateAnimation animation = new TranslateAnimation(0,0,0,0);
                        animation.setDuration(2700);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv_lucky_bag.setVisibility(View.GONE);
                                rl_lucky_bag.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        iv_lucky_bag.startAnimation(animation);

                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }


    /**
     * Obtenir la liste des participants
     */
    private void luckyBagPartList(){
        // Asks for the participants of the loaded bag and shows them in the status dialog with the
        // winners flag set to false.
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagPartList("lucky_bag_part_list", luckyBagBean.getId(),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())), new Response<ResultsList<LiveLuckyBagFrimBean>>() {
                    @Override
                    public void OK(ResultsList<LiveLuckyBagFrimBean> data) {
                        List<LiveLuckyBagFrimBean> frimBeans = data.getData();

                        // The dialog is created and shown only once; while it stays open, later
                        // replies just replace its data through setData.
                        if (luckyAnchorStatusDialog == null) {
                            luckyAnchorStatusDialog = new LuckyAnchorStatusDialog(getActivity())
                                    .builder()
                                    .setClickCallBack(new LuckyAnchorStatusDialog.ClickCallBack() {
                                        @Override
                                        public void onDismiss() {
                                            luckyAnchorStatusDialog = null;
                                        }
                                    });

                            luckyAnchorStatusDialog.show();
                        }

                        luckyAnchorStatusDialog.setData(luckyBagBean,frimBeans,false);
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    /**
     * Obtenir la liste des gagnants
     */
    private void luckyBagWinList(){
        // Fetches the winners for the loaded bag. If the badge is still visible it also ends the
        // countdown, then shows the winners in the status dialog.
        new NetCenter<>()
                .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagWinList("lucky_bag_win_list", luckyBagBean.getId(),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<LiveLuckyBag702Bean>>() {
                    @Override
                    public void OK(ResultsData<LiveLuckyBag702Bean> data) {
                        // Setting the countdown to 0 and posting a tick one second later makes the
                        // next tick display "00:00" and hide the badge.
                        if (rl_lucky_bag.getVisibility() == View.VISIBLE){
                            luckyCountdown = 0;
                            luckyTimeHandler.sendEmptyMessageDelayed(3,1000);
                        }

                        LiveLuckyBag702Bean bean = data.getData();
                        List<LiveLuckyBagFrimBean> frimBeans = bean.getDataList();

                        if (luckyAnchorStatusDialog == null) {
                            luckyAnchorStatusDialog = new LuckyAnchorStatusDialog(getActivity())
                                    .builder()
                                    .setClickCallBack(new LuckyAnchorStatusDialog.ClickCallBack() {
                                        @Override
                                        public void onDismiss() {
                                            luckyAnchorStatusDialog = null;
                                        }
                                    });

                            luckyAnchorStatusDialog.show();
                        }
                        // Passing true makes the dialog present this list as the winners, whereas
                        // luckyBagPartList passes false for participants.
                        luckyAnchorStatusDialog.setData(luckyBagBean,frimBeans,true);
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; each 520 message plays one like animation.
     */
    protected android.os.Handler likeHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 10: ticks for counts 10 down to 0 each decrement and play, which makes 11
            // animations 500 ms apart. The tick that finds -1 stops the burst and resets the
            // counter to 10 for the next one.
            if (likeCount >= 0) {
                likeCount--;
                playLightAnim();
                sendEmptyMessageDelayed(520, 500);
            } else {
                //Retirer également la file d'attente
                likeHandler.removeMessages(520);
                likeCount = 10;
            }
        }
    };

    // Nombre restant d'animations de like
    int likeCount = 10;

    /**
     * Seconds left on the lucky bag countdown; luckyBagShow sets it from the server times and
     * luckyBagWinList forces it to 0.
     */
    private long luckyCountdown = 60;
    /**
     * Message 3 is one countdown tick. It updates the badge text and any open dialog, then either
     * stops or schedules itself again one second later.
     */
    private Handler luckyTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    // Splits the seconds into minutes and remainder. Example: 125 gives 2 and 5,
                    // padded to "02" and "05" and shown as "02:05".
                    long minute = luckyCountdown / 60;
                    long seconds = luckyCountdown - minute * 60;

                    String minuteStr = minute + "";
                    String secondsStr = seconds + "";
                    if (minute < 10){
                        minuteStr = "0" + minute;
                    }
                    if (seconds < 10){
                        secondsStr = "0" + seconds;
                    }

                    tv_luckyCountdown.setText(minuteStr + ":" + secondsStr);
                    // The open dialog gets the same padded minute and second strings as the badge,
                    // so the two always show the same time.
                    if (luckyAnchorStatusDialog != null){
                        luckyAnchorStatusDialog.setCountdown(minuteStr,secondsStr);
                    }

                    // The tick that shows "00:00", or a count below zero, is the last one; it hides
                    // the lucky bag badge. Any other value is decremented and another tick is
                    // posted one second later.
                    if (luckyCountdown <= 0){
                        luckyTimeHandler.removeMessages(3);
                        rl_lucky_bag.setVisibility(View.GONE);
                    }else {
                        luckyCountdown--;
                        luckyTimeHandler.sendEmptyMessageDelayed(3,1000);
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
