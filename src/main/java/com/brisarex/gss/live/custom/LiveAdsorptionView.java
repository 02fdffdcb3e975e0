/*
 * Builds a floating live-video window entirely in code. The constructor sizes it from screen
 * density, rounds its corners and adds a full-size TXCloudVideoView and a small close button.
 * Playback starts in onAttachedToWindow, provided setPlayStreamUrl was called beforehand, and
 * stops in onDetachedFromWindow. onInterceptTouchEvent and onTouchEvent share the down position
 * and isDragging: a move past the touch slop becomes a drag kept inside the parent, a release
 * snaps to the nearer side, and a release without a drag counts as a click.
 */
package com.brisarex.gss.live.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播小窗：在商品详情等页面悬浮播放直播画面，可拖动，松手后吸附到较近的左/右边。
 * 点小窗回到直播间（goToLive），点右上角的×关闭（onClose）；从父布局移除时停止播放。
 * It is meant for a FrameLayout parent and starts at the bottom right of it.
 */
public class LiveAdsorptionView extends FrameLayout {

    private TXCloudVideoView videoView;
    private TextView tv_close;
    private V2TXLivePlayer livePlayer;
    private boolean playFlag = false; // startLivePlay返回0才为true
    private String playStreamUrl;
    /**
     * May be null, in which case both the close tap and the window tap do nothing.
     */
    private ViewClickListener viewClickListener;

    private int edgeMargin; // 吸附后距屏幕边缘的距离
    /**
     * Distance in pixels a finger must move before a press turns into a drag, taken from the
     * system value used by scrolling views.
     */
    private int touchSlop;
    private float downRawX, downRawY; // 按下时的屏幕坐标
    private float downX, downY;       // 按下时小窗的位置
    /**
     * Set by either touch method once the slop is passed; cleared on every down and after an up or
     * cancel.
     */
    private boolean isDragging;

    public interface ViewClickListener {
        /**
         * 点击关闭
         */
        void onClose();

        /**
         * 点击小窗回到直播间
         */
        void goToLive();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public LiveAdsorptionView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // All sizes are dp times density; e.g. at density 3 the 10 dp margin is 30 px and the
        // window is 300 by 510 px.
        edgeMargin = (int) (10 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 小窗大小和初始位置：右下角
        LayoutParams params = new LayoutParams((int) (100 * density), (int) (170 * density),
                Gravity.END | Gravity.BOTTOM);
        // The margins only place the window for its first layout; dragging moves it with
        // setX/setY, which add a translation on top of this spot.
        params.rightMargin = edgeMargin;
        params.bottomMargin = (int) (120 * density);
        setLayoutParams(params);

        // 圆角
        final float radius = 8 * density;
        // The outline is recomputed from the current size, so the corners stay round after a
        // resize, and setClipToOutline clips both the video and the close button to it.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(Color.BLACK);

        // 直播画面
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 关闭按钮
        tv_close = new TextView(context);
        tv_close.setText("×");
        tv_close.setTextColor(Color.WHITE);
        tv_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_close.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        // Half-transparent black behind the white × so it stays readable over any video frame.
        closeBg.setColor(0x80000000);
        tv_close.setBackground(closeBg);
        int closeSize = (int) (22 * density);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize, Gravity.END | Gravity.TOP);
        closeParams.topMargin = (int) (4 * density);
        closeParams.rightMargin = (int) (4 * density);
        addView(tv_close, closeParams);
        // The close button consumes its own tap, so a tap on it does not also fire the window's
        // goToLive click.
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onClose();
                }
            }
        });

        // 点击小窗（非拖动）回到直播间
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.goToLive();
                }
            }
        });
    }

    /**
     * 设置直播地址，小窗加到界面上时开始播放。
     */
    public void setPlayStreamUrl(String playStreamUrl) {
        this.playStreamUrl = playStreamUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a second attach from starting another player; a URL set after
        // attaching is only played once the view is attached again.
        if (livePlayer == null && !TextUtils.isEmpty(playStreamUrl)) {
            livePlayer = new V2TXLivePlayerImpl(getContext());
            livePlayer.setRenderView(videoView);
            // startLivePlay returns 0 on success; any other result leaves playFlag false, so on
            // detach stopPlay is skipped but the player is still dropped.
            playFlag = livePlayer.startLivePlay(playStreamUrl) == 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 移除小窗或页面销毁时停止播放
        if (livePlayer != null) {
            if (playFlag) {
                livePlayer.stopPlay();
            }
            playFlag = false;
            // Clearing the player lets the next attach create a new one with the current URL.
            livePlayer = null;
        }
    }

    /**
     * 手指移动超过touchSlop后由小窗接管事件开始拖动，所以从关闭按钮上开始的拖动也能拖走小窗。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the down lands on the close button, the parent's onTouchEvent never sees it, so the
        // start point is recorded here as well; returning true on a move cancels the child and
        // sends the rest of the gesture to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && beyondSlop(ev)) {
                    isDragging = true;
                }
                return isDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // Returning true on down is what makes this view receive the moves and the up of a
                // gesture that began outside the close button.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && beyondSlop(event)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // New position = start position + finger offset on screen; raw coordinates are
                    // used because event-relative ones shift as the view moves. E.g. start x 500
                    // and a finger move of -150 gives x 350 before clamping.
                    moveTo(downX + event.getRawX() - downRawX, downY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;
                    adsorbToEdge();
                } else {
                    // A tap that stays within the slop runs the click listener set in the
                    // constructor, which calls goToLive.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // A cancelled drag still snaps to a side so the window is not left halfway; a
                    // cancelled tap does nothing.
                    adsorbToEdge();
                }
                return true;
        }
        // Other actions, such as extra pointers, fall through to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent event) {
        // Stops a snap animation still running, so getX below reads where the window really is and
        // the new drag is not overridden.
        animate().cancel();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        isDragging = false;
    }

    private boolean beyondSlop(MotionEvent event) {
        float dx = event.getRawX() - downRawX;
        float dy = event.getRawY() - downRawY;
        // Squared distances avoid a square root; e.g. with a 24 px slop a move of (15, 20) gives
        // 625 > 576 and starts a drag.
        return dx * dx + dy * dy > touchSlop * touchSlop;
    }

    /**
     * 跟随手指移动，不超出父布局。
     */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // If the parent is narrower or shorter than the window, the maximum goes negative and the
        // Math.max(0, …) below pins the window to 0.
        float maxX = parent.getWidth() - getWidth();
        float maxY = parent.getHeight() - getHeight();
        // The clamp ignores edgeMargin, so while dragging the window can touch the parent's edges.
        setX(Math.max(0, Math.min(x, maxX)));
        setY(Math.max(0, Math.min(y, maxY)));
    }

    /**
     * 松手后吸附到较近的左边或右边。
     */
    private void adsorbToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centerX = getX() + getWidth() / 2f;
        // Compares the window's centre with the parent's centre; e.g. parent 1080 px, window 300
        // px at x 300 has centre 450 < 540 and goes to x 30 at density 3, while at x 500 (centre
        // 650) it goes to 1080 - 300 - 30 = 750.
        float targetX = centerX < parent.getWidth() / 2f
                ? edgeMargin
                : parent.getWidth() - getWidth() - edgeMargin;
        // Only x is animated, so the vertical position from the drag is kept; the next touch
        // cancels this 200 ms animation in startTouch.
        animate().x(targetX).setDuration(200).start();
    }
}
