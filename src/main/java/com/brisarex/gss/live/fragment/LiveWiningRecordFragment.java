/*
 * Shows one list of lucky-bag records for the type passed in its arguments and loads them page by
 * page from the server. initData() requests page 1, and scrolling to the last row while idle
 * requests the next page, guarded by isLoading and isLast. Each successful response clears the
 * list on page 1, appends the rows, stores the page number, recomputes isLast and refreshes the
 * adapter, which shares the same recordList.
 */
package com.brisarex.gss.live.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.live.adapter.LiveWiningRecordAdapter;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.LiveLuckyBagRecordBean;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Url.ConstantsCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 福袋中奖记录的一页。参数 "type"：2 已中奖，1 未中奖（LiveWiningRecordActivity 的两个标签）。
 * 分页加载，滑到底加载下一页。
 */
public class LiveWiningRecordFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    private ListView lv_record;
    private TextView tv_no_record;
    private LiveWiningRecordAdapter adapter;
    /**
     * Owned here and handed to the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged().
     */
    private final List<LiveLuckyBagRecordBean> recordList = new ArrayList<>();
    private int type = 2;
    /**
     * Holds the last page loaded successfully. A failed request leaves it unchanged, so the next
     * scroll asks for the same page again.
     */
    private int currentPageNo = 1;
    /**
     * 上一页不满 PAGE_SIZE 条就是最后一页
     */
    private boolean isLast = false;
    /**
     * Set when a request is sent and cleared in Fail or Complete, so scrolling cannot start a
     * second request while one is in flight.
     */
    private boolean isLoading = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_live_wining_record;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Without arguments, or without the key, the default of 2 stays.
            type = getArguments().getInt("type", 2);
        }
        lv_record = view.findViewById(R.id.lv_record);
        tv_no_record = view.findViewById(R.id.tv_no_record);
        // The list view shows this text view in its place while recordList has no rows.
        lv_record.setEmptyView(tv_no_record);
        adapter = new LiveWiningRecordAdapter(getActivity(), recordList, type);
        lv_record.setAdapter(adapter);
        lv_record.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible. For example, after
                // page 1 returns 10 rows the last row has position 9, so stopping there requests
                // page 2; if page 2 returns 4 rows, isLast becomes true and no further request is
                // made.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == recordList.size() - 1
                        && !isLast && !isLoading) {
                    getRecordList(currentPageNo + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initData() {
        getRecordList(1);
    }

    private void getRecordList(final int pageNo) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            return;
        }
        // The network check above returns before this line, so a missing network leaves isLoading
        // as it was.
        isLoading = true;
        // Sends the firm id, type, page number, page size and token as strings, plus source, sign
        // and app version.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagWinRecords(ConstantsCode.lucky_bag_win_records,
                SharedPreferencesUtils.getStringValue(SpCode.firmId), type + "", pageNo + "", PAGE_SIZE + "",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsListToPage<LiveLuckyBagRecordBean>>() {
                    @Override
                    public void OK(ResultsListToPage<LiveLuckyBagRecordBean> data) {
                        // Only status code 100000 is treated as data.
                        if (data.getStatusCode().equals("100000")) {
                            List<LiveLuckyBagRecordBean> page = new ArrayList<>();
                            // A missing data, page or list level counts as an empty page, which
                            // also makes isLast true.
                            if (data.getData() != null && data.getData().getPage() != null
                                    && data.getData().getPage().getList() != null) {
                                page = data.getData().getPage().getList();
                            }
                            if (pageNo == 1) {
                                recordList.clear();
                            }
                            recordList.addAll(page);
                            currentPageNo = pageNo;
                            // A short page marks the end: 7 rows with PAGE_SIZE 10 gives isLast
                            // true. A full page of exactly 10 leaves it false, so one more request
                            // may return 0 rows and end there.
                            isLast = page.size() < PAGE_SIZE;
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getStatusStr());
                            // Any other code shows the server's message. These three codes also
                            // send the user to login or start the version update.
                            if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            } else if (data.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable throwable) {
                        isLoading = false;
                    }

                    @Override
                    public void Complete() {
                        isLoading = false;
                    }
                });
    }

    @Override
    protected void customDestroy() {

    }
}
