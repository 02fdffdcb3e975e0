/*
 * Shows the stored firm's score detail entries as a paged list that grows on pull-up and restarts
 * from page one on pull-down or when a filter is confirmed. A bottom popup with two wheels picks a
 * month and an add or subtract condition. Confirming stores them in dateTime and incOrDesc, which
 * getScoreList sends with the page counter and the stored firm and token ids. A successful reply
 * is re-parsed into a typed page for setDataView, which replaces the rows on page one and appends
 * otherwise, while the server's last-page flag gates further pull-ups.
 */
package com.brisarex.gss.activity;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.ScoreDetailAdapter;
import com.brisarex.gss.adapter.WheelAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.ScoreDetailBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Registers itself as the list's pull listener in initAdapter and as the click listener for the
 * popup's cancel and confirm buttons in initPop.
 */
public class ScoreDetailListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private PullToRefreshListView mListView;
    private ScoreDetailAdapter mAdapter;
    private LinearLayout layout;
    private TextView text_date_cancel, text_date_ok;
    private WheelView wheel_year, wheel_tiaojian;
    private PopupWindow pop_select_date;
    /**
     * Wheel item lists built in initPop; index 0 of each is "全部", which the confirm handler turns
     * into an empty filter value.
     */
    private List<String> dates, tiaojian;
    /**
     * Both stay null until the filter is first confirmed, so requests before that pass null for
     * them.
     */
    private String dateTime, incOrDesc;//当前选择时间与加减条件
    private List<ScoreDetailBean> mDataList;

    /**
     * One-based page index that getScoreList reads when it builds each request, so callers must
     * set it before calling initNetData.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;

    private boolean isLast = false;
    /**
     * Neither pull flag is cleared anywhere in this class, so once either is set, Complete closes
     * the pull indicator after every later response.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_detail_list;
    }

    @Override
    protected void initView() {
        setTitle("果币明细");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionView("筛选").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出选择时间栏
                if (pop_select_date != null && !pop_select_date.isShowing()) {
                    // The isShowing check keeps a second tap from re-showing an open popup; the
                    // 0.4 dim is undone by the dismiss listener set in initPop.
                    pop_select_date.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                    DisplayUtils.setBackgroundAlpha(ScoreDetailListActivity.this, 0.4f);
                }
            }
        });
        layout = (LinearLayout) findViewById(R.id.layout);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");// 刷新时
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");// 下来达到一定距离时，显示的提示
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");// 加载时
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");// 上拉达到一定距离时，显示的提示

        initAdapter();
        //加载选择时间的pop
        initPop();
    }

    @Override
    protected void initNetData() {
        //加载数据
        getScoreList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新
        mDataList.clear();
        // Rows are emptied before the request, and page 1 makes setDataView replace rather than
        // append.
        mAdapter.notifyDataSetChanged();
        currentPageNo = 1;
        initNetData();
        isRefresh = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //加载更多
        if (isLast) {
            // At the last page no request is sent and the page counter stays put.
            showToast("当前已经没有更多数据了");
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 1000);
            return;
        }
        // Raised before the request because getScoreList reads it; after pages 1 and 2, a pull-up
        // asks for page 3, and Fail steps it back if that load fails.
        currentPageNo++;
        initNetData();
        isLoadMore = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_date_cancel:
                //取消选择日期
                if (pop_select_date != null && pop_select_date.isShowing()) {
                    pop_select_date.dismiss();
                }
                break;
            case R.id.text_date_ok:
                //隐藏pop
                if (pop_select_date != null && pop_select_date.isShowing()) {
                    pop_select_date.dismiss();
                }
                //获取当前条件下的数据
                if (wheel_year.getCurrentItem() == 0) {
                    dateTime = "";
                } else {
                    dateTime = dates.get(wheel_year.getCurrentItem()).replaceAll(" ", "");
                }
                // The condition is sent as its wheel index: "加" sends "1", "减" sends "2", and "全部"
                // sends an empty string.
                if (wheel_tiaojian.getCurrentItem() == 0) {
                    incOrDesc = "";
                } else {
                    incOrDesc = wheel_tiaojian.getCurrentItem() + "";//加减条件
                }
                //测试
                Log.e("当前选择的时间与加减条件", dateTime + "===" + incOrDesc);
                //根据时间去网络获取数据，从第一页开始
                currentPageNo = 1;
                // Old rows are not cleared here; page 1 makes setDataView clear them when the new
                // page arrives, and if the request fails they stay shown.
                initNetData();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ScoreDetailAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
    }

    //加载日期选择pop
    private void initPop() {
        // The popup is built once; its wheels are kept in fields so onClick can read their current
        // items.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_score_detail, null);
        pop_select_date = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_select_date.setFocusable(true);
        pop_select_date.setBackgroundDrawable(new BitmapDrawable());
        pop_select_date.setOutsideTouchable(false);//外部不可触摸
        pop_select_date.setAnimationStyle(R.style.popopwindows_in_out);
        wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_tiaojian = (WheelView) view.findViewById(R.id.wheel_tiaojian);
        text_date_cancel = (TextView) view.findViewById(R.id.text_date_cancel);
        text_date_cancel.setOnClickListener(this);
        text_date_ok = (TextView) view.findViewById(R.id.text_date_ok);
        text_date_ok.setOnClickListener(this);


        wheel_year.setShadowColor(0xaaaaaa, 0xaaaaaa, 0xaaaaaa);
        wheel_year.setCyclic(false);//不就行无线滚动
        wheel_year.setVisibleItems(5);
        wheel_year.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_year.setWheelForeground(R.drawable.wheel_val_person_date);

        wheel_tiaojian.setShadowColor(0xaaaaaa, 0xaaaaaa, 0xaaaaaa);
        wheel_tiaojian.setCyclic(false);//不就行无线滚动
        wheel_tiaojian.setVisibleItems(5);
        wheel_tiaojian.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_tiaojian.setWheelForeground(R.drawable.wheel_val_person_date);
        //设置选择日期与条件
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMoth = calendar.get(Calendar.MONTH) + 1;//MONTH从0开始
        dates = new ArrayList<>();
        dates.add("全部");//首先加入"全部"
        //从后往前添加时间
        for (int year = currentYear; year >= 2015; year--) {
            if (year == currentYear) {
                for (int month = currentMoth; month >= 1; month--) {
                    if (month >= 1 && month < 10) {
                        dates.add(year + "-" + "0" + month);
                    } else {
                        dates.add(year + "-" + month);
                    }
                }
            } else {
                for (int month = 12; month >= 1; month--) {
                    if (month >= 1 && month < 10) {
                        dates.add(year + "-" + "0" + month);
                    } else {
                        dates.add(year + "-" + month);
                    }
                }
            }
        }
        wheel_year.setViewAdapter(new WheelAdapter(this, dates));
        //设置选择条件
        tiaojian = new ArrayList<>();
        tiaojian.add("全部");
        tiaojian.add("加");
        tiaojian.add("减");
        wheel_tiaojian.setViewAdapter(new WheelAdapter(this, tiaojian));

        // Any dismissal, including both buttons, restores full opacity after the 0.4 dim applied
        // when the popup opens.
        pop_select_date.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(ScoreDetailListActivity.this, 1f);
            }
        });
    }

    /**
     * Records the last-page flag, clears the rows when the page is 1, then appends the page's
     * objects; the clear matters for the confirm path, which leaves old rows in place until the
     * new page arrives.
     */
    private void setDataView(ResultsListToPagination<ScoreDetailBean> data) {
        //加载更多需要添加数据
        //判断是否是最后一页
        isLast = data.getData().isIsLast();
        List<ScoreDetailBean> scoreDetailBeens = data.getData().getObjects();
        if (currentPageNo == 1) {
            mDataList.clear();
        }
        mDataList.addAll(scoreDetailBeens);//添加数据源
        mAdapter.notifyDataSetChanged();
    }

    public void getScoreList() {
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetScoreDetail(
                "score_details", dateTime, incOrDesc, SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                "" + currentPageNo, "" + currentPageSize,
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        // Status 100000 is success; the object is serialized back to JSON and
                        // parsed with a TypeToken so Gson builds the page with ScoreDetailBean
                        // elements, a type that erasure hides from a plain cast.
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(data);
                            Type type = new TypeToken<ResultsListToPagination<ScoreDetailBean>>() {
                            }.getType();
                            ResultsListToPagination<ScoreDetailBean> resultPagination = new Gson().fromJson(json, type);
                            setDataView(resultPagination);
                        } else {
                            showToast(resultsData.getStatusStr());
                            // 100400 and 100401 go to TokenInvalidUtils.gotoLogin and 300001 to
                            // VersionUpdateUtil; other codes only show the server message.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                //token无效
                                TokenInvalidUtils.gotoLogin(ScoreDetailListActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(ScoreDetailListActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {
                        if (isRefresh) {
                            mListView.onRefreshComplete();
                        }
                        if (isLoadMore) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                        // Step back so the next pull-up asks for the same page again.
                        if (currentPageNo > 1) {
                            currentPageNo--;
                        }
                        // Closed unconditionally, unlike Complete; a failed page 1 leaves the
                        // counter at 1 and the shown rows untouched.
                        mListView.onRefreshComplete();
                        showToast("加载失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void customDestroy() {

    }
}
