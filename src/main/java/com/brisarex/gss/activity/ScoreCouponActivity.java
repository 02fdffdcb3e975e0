/*
 * Lists coupons that can be exchanged for points, in pages of 10 in a pull-to-refresh list, and
 * exchanges a tapped coupon after a confirmation dialog. Pulling down resets to page 1, and
 * pulling up moves to the next page unless the last response said it was the final page. Both
 * pulls go through initNetData to getCouponList, whose success path hands the parsed page to
 * setDataView, which replaces or appends rows depending on currentPageNo. The pull handlers and
 * the request callbacks share currentPageNo, isLast and the two pull flags. A successful exchange
 * only shows a toast; the list is not reloaded.
 */
package com.brisarex.gss.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.ScoreCouponAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.ScoreCouponBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScoreCouponActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mListView;
    private ScoreCouponAdapter mAdapter;
    private List<ScoreCouponBean> mDataList;
    /**
     * Pages are 1-based and both values are sent to the server as strings.
     */
    private int currentPageNo = 1, currentPageSize = 10;
    /**
     * isLast comes from the last successful response and blocks further pull-ups. isRefresh and
     * isLoadMore are set by the pull handlers and read in the request's Complete callback.
     */
    private boolean isLast = false, isRefresh = false, isLoadMore = false;

    @Override
    protected void initView() {
        setTitle("果币兑换优惠券");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = findViewById(R.id.list);
        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //下拉刷新提示语
        mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
        //上拉加载提示语
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");

        // The adapter is bound only after mListView has been found, because initAdapter sets it on
        // that view.
        initAdapter();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_coupon;
    }

    @Override
    protected void initNetData() {
        getCouponList();
    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared at once so stale data disappears while the request runs. Resetting
        // to page 1 also makes setDataView clear again before adding results.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        currentPageNo = 1;
        initNetData();
        isRefresh = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request is made on the last page. The pull indicator is ended after 1000 ms so the
        // toast shows while the list is still in its loading state.
        if (isLast) {
            showToast("当前已经没有更多数据了");
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            // For example, going from page 2 to 3; if the request fails, Fail moves it back to 2
            // so the next pull-up asks for page 3 again.
            currentPageNo++; //上拉加载-页码+1
            initNetData();
            isLoadMore = true;
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();

        mAdapter = new ScoreCouponAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // This activity handles both pull directions through its OnRefreshListener2 methods.
        mListView.setOnRefreshListener(this); //刷新监听

        //item条目上按钮点击监听
        mAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void itemButtonClick(final int position, View view) {
                new AlertDialog(ScoreCouponActivity.this).builder().setCanceledOnTouchOutside(false)
                        .setTitle("果速送")
                        .setMsg("是否兑换优惠券")
                        .setNegativeButton("取消", R.color.gray, null)
                        .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is looked up in mDataList when the dialog is
                                // confirmed, not when the row button was tapped.
                                ScoreCouponBean bean = mDataList.get(position);
                                exchangeCoupon(bean.getId());
                            }
                        }).show();
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it. For example, 10 rows from page 1 plus
     * 4 rows from page 2 gives 14 rows.
     */
    private void setDataView(ResultsListToPagination<ScoreCouponBean> couponBeanList) {
        isLast = couponBeanList.getData().isIsLast();
        List<ScoreCouponBean> list = couponBeanList.getData().getObjects();
        if (currentPageNo == 1) {
            mDataList.clear(); //第一页则清空数据
        }
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void getCouponList() {
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetScoreToCoupon("coupon_kind",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        currentPageNo + "", currentPageSize + "",
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        if (resultsData.getStatusCode().equals("100000")) {
                            //转换带有泛型的bean写法
                            String json = ParseUtils.beanToJson(data);
                            Type objectType = new TypeToken<ResultsListToPagination<ScoreCouponBean>>() {
                            }.getType();
                            ResultsListToPagination<ScoreCouponBean> couponBeanList
                                    = new Gson().fromJson(json, objectType);
                            setDataView(couponBeanList);
                        } else {
                            showToast(resultsData.getStatusStr());
                            // Either of these two codes sends the user to login, while 300001
                            // opens the version-update prompt. Any other failure only shows the
                            // toast.
                            if (resultsData.getStatusCode().equals("100400")
                                    || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreCouponActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                //版本更新提示
                                VersionUpdateUtil.getInstance().create(ScoreCouponActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {
                        //上拉和下拉可能同时开启，如果同时开启则都需要刷新完成
                        if (isRefresh) {
                            mListView.onRefreshComplete();
                        }
                        if (isLoadMore) {
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                        // The page goes back one so a failed load-more can be retried. Page 1 is
                        // never decremented below 1.
                        if (currentPageNo > 1) {
                            currentPageNo--; //加载失败-页码回退
                        }
                        // On failure the indicator is always stopped, whichever pull started the
                        // request.
                        mListView.onRefreshComplete();
                    }
                }
        );
    }

    /**
     * 兑换优惠券
     */
    public void exchangeCoupon(String id) {
        // Sends the coupon id with the stored firm id and token. The result does not change the
        // list or the pull state.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).ExchangeCoupon("exchange_coupon",
                        id, SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // Success only shows a toast; the list keeps its current rows until
                            // the next refresh.
                            showToast("优惠券兑换成功");
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400")
                                    || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreCouponActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                //版本更新提示
                                VersionUpdateUtil.getInstance().create(ScoreCouponActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {}

                    @Override
                    public void Fail(Throwable error) {}
                }
        );
    }

    /**
     * item条目上子view点击事件
     */
    public interface OnItemButtonClickListener{
        void itemButtonClick(int position, View view);
    }
}
