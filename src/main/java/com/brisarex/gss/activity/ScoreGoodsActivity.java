/*
 * Lists score goods in a paged pull-to-refresh grid and opens ScoreGoodsDetailActivity with the
 * tapped item's id. Pull-down resets to page one, and pull-up advances the page counter unless the
 * last reply marked the last page. getCouponList sends the counter with the stored website node
 * and token, and setDataView replaces the grid on page one or appends otherwise. A failed load
 * steps the counter back only if nothing has moved it since the request began.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.ScoreGoodAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.ScoreGoodBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

public class ScoreGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {
    private PullToRefreshGridView mGridView;
    private ScoreGoodAdapter mAdapter;
    private List<ScoreGoodBean> mDataList;

    /**
     * One-based page that getCouponList reads when each request is built.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;

    private boolean isLast = false;
    /**
     * Never cleared in this class, so after the first pull Complete closes the indicator after
     * every response.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_goods;
    }

    @Override
    protected void initView() {
        setTitle("果币兑换商品");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView = (PullToRefreshGridView) findViewById(R.id.gridview);
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");// 刷新时
        mGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");// 下来达到一定距离时，显示的提示
        mGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        mGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");// 加载时
        mGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");// 上拉达到一定距离时，显示的提示

        initAdapter();
    }

    @Override
    protected void initNetData() {
        getCouponList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        //刷新
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        // Rows are cleared and the counter returns to 1, so the reply replaces the grid.
        currentPageNo = 1;
        initNetData();
        isRefresh = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        //加载更多
        if (isLast) {
            // Once the last page has loaded, no request is sent and the counter is unchanged.
            showToast("当前已经没有更多数据了");
            mGridView.onRefreshComplete();
            return;
        }
        // Raised before the request because getCouponList reads it; Fail may lower it again.
        currentPageNo++;
        initNetData();
        isLoadMore = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes mDataList directly, and the item's id travels under the
        // "goodId" extra.
        String idStr = mDataList.get(position).getId();
        Intent intent = new Intent(this, ScoreGoodsDetailActivity.class);
        intent.putExtra("goodId", idStr);
        startActivity(intent);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ScoreGoodAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnRefreshListener(this);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Page 1 clears the rows before appending; isLast decides whether pull-up may ask for more.
     */
    private void setDataView(ResultsListToPagination<ScoreGoodBean> data) {
        //加载更多需要添加数据
        //判断是否是最后一页
        isLast = data.getData().isIsLast();
        List<ScoreGoodBean> goodsBeens = data.getData().getObjects();
        if (currentPageNo == 1) {
            mDataList.clear();
        }
        mDataList.addAll(goodsBeens);//添加数据源
        mAdapter.notifyDataSetChanged();
    }

    private void getCouponList() {
        // Snapshot of the page this request asks for, compared in Fail with the live counter.
        final int requestedPageNo = currentPageNo;
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetScoreGoodsList(
                "score_goods_show", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                "" + currentPageNo, "" + currentPageSize,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object data) {
                // The response is cast straight to the typed page; 100000 is success, 100400 and
                // 100401 go to TokenInvalidUtils.gotoLogin, 300001 to VersionUpdateUtil, and other
                // codes only show the message.
                ResultsListToPagination<ScoreGoodBean> resultPage = (ResultsListToPagination<ScoreGoodBean>) data;
                if (resultPage.getStatusCode().equals("100000")) {
                    setDataView(resultPage);
                } else {
                    showToast(resultPage.getStatusStr());
                    if (resultPage.getStatusCode().equals("100400") || resultPage.getStatusCode().equals("100401")) {
                        //token无效
                        TokenInvalidUtils.gotoLogin(ScoreGoodsActivity.this);
                    } else if (resultPage.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(ScoreGoodsActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {
                if (isRefresh) {
                    mGridView.onRefreshComplete();
                }
                if (isLoadMore) {
                    mGridView.onRefreshComplete();
                }
            }

            @Override
            public void Fail(Throwable error) {
                showToast("网络异常，请稍后重试");
                // If page 3 fails while the counter is still 3, it becomes 2 and the next pull-up
                // asks for 3 again; if a pull-down has reset it to 1 meanwhile, it stays 1.
                if (requestedPageNo > 1 && currentPageNo == requestedPageNo) {
                    currentPageNo = requestedPageNo - 1;
                }
                mGridView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void customDestroy() {

    }
}
