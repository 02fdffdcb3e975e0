/*
 * Shows a paginated list of score records fetched from the server, with pull-down refresh, pull-up
 * paging and a popup wheel that filters by month. initView wires the title bar, pull labels,
 * adapter and popup. getScoreList sends a request built from currentPageNo, currentPageSize and
 * dateTime, and its callback hands the parsed page to setDataView. The pull handlers and the
 * popup's confirm button change those fields before calling initNetData, so each must be set
 * before the request is sent. isLast from the latest response decides whether a pull-up asks for
 * another page.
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
import com.brisarex.gss.adapter.ScoreRecordAdapter;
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
import crm.guss.com.netcenter.Bean.ScoreRecordBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class ScoreRecordsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private LinearLayout layout;
    private PullToRefreshListView mListView;
    private ScoreRecordAdapter mAdapter;
    private List<ScoreRecordBean> mDataList;
    /**
     * One-based page number sent to the server: pull-down and filter confirm reset it to 1,
     * pull-up increments it and Fail steps it back.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;
    /**
     * Copied from every successful response; while true, a pull-up shows a toast instead of
     * requesting another page.
     */
    private boolean isLast = false;
    /**
     * Both flags are set after a request is started from a pull, and Complete checks them before
     * ending the list's refresh animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private PopupWindow pop_select_date;
    private TextView text_date_cancel, text_date_ok;
    private WheelView wheel_year;
    /**
     * Wheel items: index 0 is the first, non-month entry, followed by months newest first as
     * "yyyy-MM".
     */
    private List<String> dates;
    /**
     * Month filter sent with each request: null until the first confirm, and empty when the
     * wheel's first item is confirmed.
     */
    private String dateTime;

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
                // Shown only when not already visible, anchored to the bottom of layout, which is
                // assigned below before any click can arrive.
                if (pop_select_date != null && !pop_select_date.isShowing()) {
                    pop_select_date.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        layout = (LinearLayout) findViewById(R.id.layout);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // BOTH enables pull-down and pull-up; the proxy for (true, false) labels the header and
        // (false, true) labels the footer.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");

        // Must run before any pull or network callback, since those use mDataList, mAdapter and
        // the popup widgets.
        initAdapter();
        initPop();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_records;
    }

    @Override
    protected void initNetData() {
        getScoreList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Rows are emptied at once, so the old list vanishes while page 1 reloads; setDataView
        // also clears on page 1.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        currentPageNo = 1;
        initNetData();
        isRefresh = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No request is sent, so the pull animation is ended by hand after a one-second delay.
        if (isLast == true) {
            showToast("当前已经没有更多数据了");
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 1 * 1000);
        } else {
            // Advanced before the request because getScoreList reads currentPageNo when it builds
            // the call.
            currentPageNo++;
            initNetData();
            isLoadMore = true;
        }
    }

    /**
     * 监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_date_ok:
                if (pop_select_date != null && pop_select_date.isShowing()) {
                    pop_select_date.dismiss();
                }
                // Item 0 clears the filter; any other item sends its label with spaces removed,
                // e.g. item 1 in month 3 of year Y gives "Y-03".
                if (wheel_year.getCurrentItem() == 0) {
                    dateTime = "";
                } else {
                    dateTime = dates.get(wheel_year.getCurrentItem()).replaceAll(" ", "");
                }
                Log.e("当前选择的时间", dateTime);
                // A new filter restarts at page 1, so setDataView replaces the rows instead of
                // appending.
                currentPageNo = 1;
                initNetData();
                break;
            case R.id.text_date_cancel:
                if (pop_select_date != null && pop_select_date.isShowing()) {
                    pop_select_date.dismiss();
                }
                break;
        }
    }

    private void initAdapter() {
        // Kept as a field so setDataView and the pull-down handler can change it and then call
        // notifyDataSetChanged.
        mDataList = new ArrayList<>();
        mAdapter = new ScoreRecordAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
    }

    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_score_record, null);
        pop_select_date = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input; outside touches are not passed to it because
        // setOutsideTouchable is false.
        pop_select_date.setFocusable(true);
        pop_select_date.setBackgroundDrawable(new BitmapDrawable());
        pop_select_date.setOutsideTouchable(false);
        pop_select_date.setAnimationStyle(R.style.popopwindows_in_out);

        wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        text_date_cancel = (TextView) view.findViewById(R.id.text_date_cancel);
        text_date_cancel.setOnClickListener(this);
        text_date_ok = (TextView) view.findViewById(R.id.text_date_ok);
        text_date_ok.setOnClickListener(this);

        wheel_year.setShadowColor(0xaaaaaa, 0xaaaaaa, 0xaaaaaa);
        wheel_year.setCyclic(false);   // 不循环
        wheel_year.setVisibleItems(5);  // 显示5个
        wheel_year.setWheelBackground(R.drawable.wheel_bg_person_date);
        wheel_year.setWheelForeground(R.drawable.wheel_val_person_date);
        Calendar mCalendar = Calendar.getInstance();
        int now_year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12.
        int now_month_of_year = mCalendar.get(Calendar.MONTH) + 1;
        dates = new ArrayList<String>();
        dates.add("全部");
        // Years run from the current one down to 2015: the current year lists only its months up
        // to now, earlier years list 12 down to 1, and months under 10 get a leading zero; in
        // month 3 of year Y the list goes Y-03, Y-02, Y-01, then (Y-1)-12.
        for (int i = now_year; i >= 2015; i--) {
            if (i == now_year) {
                for (int j = now_month_of_year; j >= 1; j--) {
                    if (j < 10) {
                        dates.add(i + "-0" + j);
                    } else {
                        dates.add(i + "-" + j);
                    }
                }
            } else {
                for (int j = 12; j >= 1; j--) {
                    if (j < 10) {
                        dates.add(i + "-0" + j);
                    } else {
                        dates.add(i + "-" + j);
                    }
                }
            }

        }
        wheel_year.setViewAdapter(new WheelAdapter(this, dates));
        // Whenever the popup closes, whether by cancel, confirm or back, the window alpha is set
        // back to 1.
        pop_select_date.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setBackgroundAlpha(ScoreRecordsActivity.this, 1f);
            }
        });
    }

    private void setDataView(ResultsListToPagination<ScoreRecordBean> data) {
        // Stored before the rows are added, so the next pull-up uses this response's flag.
        isLast = data.getData().isIsLast();
        List<ScoreRecordBean> dataList = data.getData().getObjects();
        // Page 1 replaces the rows, both after pull-down and after a filter confirm; later pages
        // append.
        if (currentPageNo == 1) {
            mDataList.clear();
        }
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void customDestroy() {

    }

    public void getScoreList() {
        // The request carries a fixed record-type string, the month filter, the firm id and token
        // from preferences, page number and size as strings, the source, the sign and the app
        // version name.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetScoreRec("score_use_rcd",
                        dateTime,SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), "" + currentPageNo, "" + currentPageSize,
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(ScoreRecordsActivity.this)), new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData receiveData = (ResultsData) result;
                        // Only "100000" counts as success: the result is turned back into JSON and
                        // parsed with a TypeToken to get the generic pagination type.
                        if (receiveData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            ResultsListToPagination<ScoreRecordBean> infos = gson.fromJson(json, new TypeToken<ResultsListToPagination<ScoreRecordBean>>() {
                            }.getType());
                            setDataView(infos);
                        } else {
                            // The server's status text is shown first; "100400" and "100401" then
                            // send the user to login, and "300001" starts the version update flow.
                            showToast(receiveData.getStatusStr());
                            if (receiveData.getStatusCode().equals("100400")
                                    || receiveData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreRecordsActivity.this);
                            } else if (receiveData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(ScoreRecordsActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {
                        // Ends the refresh animation only when a pull started a request, not after
                        // the first load or a filter confirm.
                        if (isRefresh) {
                            mListView.onRefreshComplete();
                        }
                        if (isLoadMore) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                        // The requested page was not loaded, so the next pull-up asks for it again.
                        if (currentPageNo > 1) {
                            currentPageNo--;
                        }
                        mListView.onRefreshComplete();
                    }
                });
    }
}
