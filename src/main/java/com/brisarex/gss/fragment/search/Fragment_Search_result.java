/*
 * Runs a paged goods search for the name passed in the fragment arguments, ten items per page, and
 * appends further pages when the list is pulled up, until the server reports the last page. Every
 * request also records the name at the front of the shared search history, capped at thirty
 * entries. A first page with no results is reported through ResultCallBack. Cart contents come
 * from a CartManager whose observer pushes changes into the adapter; add-to-cart taps send
 * logged-out users to login and otherwise run the fly-to-cart animation via CartManagerUtils.
 */
package com.brisarex.gss.fragment.search;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.adapter.SearchResultAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Search_result extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>{
    private PullToRefreshListView lv_result;
    private SearchResultAdapter adapter;
    private List<GoodsInfo> searchResult = new ArrayList<>();
    private List<CommitCart> commitCarts = new ArrayList<>();
    private AnimManager animManager;
    private CartManager cartManager;
    private String goodsName = "";
    private Gson gson = new Gson();
    private List<String> historyDatas = new ArrayList<>();
    /**
     * Starts at 1 for the first request; onRefresh raises it before each further page, and Fail
     * lowers it again so a failed page is retried with the same number.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;
    /**
     * Copied from each successful response; once it is true, pulls only show a message instead of
     * requesting more.
     */
    private boolean isLast = false;
    private ResultCallBack resultCallBack;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View view) {
        // A fresh list is created before the adapter, so the adapter and this field start out
        // sharing one object.
        searchResult = new ArrayList<>();
        lv_result = (PullToRefreshListView) view.findViewById(R.id.lv_result);
        // With pulling allowed only from the end, every onRefresh call means loading the next
        // page; the pull-down labels set below are configured but that gesture is not enabled.
        lv_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只允许上拉加载
        //下拉
        lv_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        lv_result.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
        //上拉
        lv_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        lv_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        lv_result.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");
        lv_result.setOnRefreshListener(this);
        //设置Adapter
        adapter = new SearchResultAdapter(searchResult,commitCarts,getActivity());
        lv_result.setAdapter(adapter);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Subtracts one from the row position to index searchResult, so row 1 opens the
                // first result's detail page with its id.
                intent.putExtra("id",searchResult.get(arg2-1).getId());
                getActivity().startActivity(intent);
            }
        });

        adapter.setAddCartClickListener(new SearchResultAdapter.AddCartClickListener() {
            @Override
            public void onAddClick(View v,final int position) {
                // A logged-out user is sent to the login screen and nothing is added to the cart.
                if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    GoodsInfo goodsInfo = searchResult.get(position);
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int screenWidth = display.getWidth();
                    int screenHeight = display.getHeight();
                    int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    // The start point is the tapped button's position in the window, and the end
                    // point is the right screen edge 50dp from the top, which CartManagerUtils
                    // uses as the two ends of the animation.
                    v.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标
                    int[] endLocation = new int[2];// 一个整型数组，用来存储动画终点的X、Y坐标

                    endLocation[0] = screenWidth;//设置X轴坐标
                    endLocation[1] = DisplayUtils.dp2px(getActivity(),50);//设置Y轴坐标

                    CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.TOP, startLocation,
                            endLocation, goodsInfo.getGoodsLogo(), getActivity(), cartManager,goodsInfo,false);
                }
            }

        });
    }

    @Override
    protected void initData() {
        // Without arguments no search runs and no CartManager is created, which is why
        // customDestroy checks cartManager for null.
        if(getArguments()!=null){
            goodsName = getArguments().getString("goodsName");
            searchName();
            // The cart observer is registered here and released in customDestroy, so the two must
            // stay paired.
            getCartDb();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (animManager != null)
            animManager.stopAnim();
    }

    @Override
    protected void customDestroy() {
        if (cartManager != null) {
            cartManager.unRegisterObserver();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            // Waits half a second off the main thread, then posts onRefreshComplete back to the
            // list's own thread, since it changes views.
            new Thread(new Runnable() {
                public void run() {
                    SystemClock.sleep(500);
                    lv_result.post(new Runnable() {

                        @Override
                        public void run() {
                            lv_result.onRefreshComplete();
                        }
                    });
                }
            }).start();
        } else {
            if (isLast) {
                //当前已经没有更多数据了
                showToast("当前已经没有更多数据了");
                // Closes the loading footer after one second when the server has already marked
                // the last page.
                lv_result.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_result.onRefreshComplete();
                    }
                },1000);
            } else {
                // The page number is raised before the request; if the request fails, Fail lowers
                // it back.
                currentPageNo++;
                searchName();
            }
        }
    }

    public interface ResultCallBack{
        void nothing();
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    //获取购物车数据
    private void getCartDb() {
        cartManager = new CartManager(getActivity());
        cartManager.registerOberver();
        //这是数据变化的回调
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // Each database change reloads the cart rows and gives the new list to the
                // adapter, so quantities shown in the results stay current.
                commitCarts = cartManager.queryGoodsByCart();
                adapter.setCartData(commitCarts);
            }
        });

        //初始化购物车数据
        if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
            commitCarts = cartManager.queryGoodsByCart();
            adapter.setCartData(commitCarts);
        }
    }

    //存储搜索记录
    private void saveHistoryData(String name) {
        //缓存文本
        String historyDatasJson = SharedPreferencesUtils.getStringValue(SpCode.historyDatas);
        Log.e("zs", "historyDatas拿取json---" + historyDatasJson);
        // With no stored history, the name is simply appended to the in-memory list before being
        // saved.
        if (TextUtils.isEmpty(historyDatasJson)) {
            historyDatas.add(name);
        } else {
            //缓存json转对象
            historyDatas = gson.fromJson(historyDatasJson, new TypeToken<List<String>>() {
            }.getType());
            // An existing equal entry is removed first, so repeating a search moves it to the
            // front instead of duplicating it.
            for (int i = 0; i < historyDatas.size(); i++) {
                if (historyDatas.get(i).equals(name)) {
                    historyDatas.remove(name);
                    break;
                }
            }
            historyDatas.add(0, name);
            // Caps the history at thirty: a full list of 30 plus a new name gives 31, and removing
            // index 30 drops the oldest, returning to 30.
            if (historyDatas.size() >= 31) {
                historyDatas.remove(30);
            }
        }
        String historyDatasResult = gson.toJson(historyDatas);
        SharedPreferencesUtils.saveValue(SpCode.historyDatas, historyDatasResult);
        Log.e("zs", "historyDatas存储json---" + historyDatasResult);
    }

    private void searchName() {
        // An empty name shows a toast and returns before anything is saved or requested.
        if(TextUtils.isEmpty(goodsName)){
            showToast("请输入商品名称搜索");
            return;
        }

        // Runs on every page request, so loading page 2 moves the same name to the front again
        // without adding a duplicate.
        saveHistoryData(goodsName);
        Map<String, String> params = new HashMap<>();
        params.put("method", "goods_show_name4");
        params.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        params.put("goodsName", goodsName);
        // Page number and size go as strings; the second page, for example, sends pageNo "2" and
        // pageSize "10".
        params.put("pageNo", currentPageNo + "");
        params.put("pageSize", currentPageSize + "");
        params.put("version", DeviceUtils.getVersionName(getActivity()));

        // Logged-in users also send firm id, token, source and sign with the search.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            params.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            params.put("source", MyApplication.getSource());
            params.put("sign", MyApplication.getSign());
        }

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).SearchGoodsName(params),
                new Response() {

                    @Override
                    public void OK(Object object) {
                        ResultsListToPagination pagination = (ResultsListToPagination) object;
                        if(pagination.getStatusCode().equals("100000")){
                            isLast = pagination.getData().isIsLast();
                            // The first page replaces searchResult with the response list; later
                            // pages append to it, so page 2 with ten items makes twenty rows.
                            if (currentPageNo == 1) {
                                searchResult = pagination.getData().getObjects();
                                if(searchResult.size()>0){
                                    adapter.setList(searchResult);
                                }else{
                                    // An empty first page is not shown in the list; the host is
                                    // told through ResultCallBack instead, if one is set.
                                    if(resultCallBack!=null){
                                        resultCallBack.nothing();
                                    }
                                }
                            } else {
                                searchResult.addAll(pagination.getData().getObjects());
                                adapter.setList(searchResult);
                            }
                        }else{
                            showToast(pagination.getStatusStr());
                        }
                    }

                    @Override
                    public void Fail(Throwable mes) {
                        Log.e("",String.valueOf(mes.getMessage()));
                        // Undoes the increment from onRefresh so the next pull asks for the same
                        // page; the footer is closed only for pulls, which are always past page 1.
                        if (currentPageNo > 1) {
                            currentPageNo--;
                            lv_result.onRefreshComplete();
                        }
                        showToast("网络不给力啊");
                    }

                    @Override
                    public void Complete() {
                        // Page 1 is started by initData rather than by a pull, so the refresh
                        // footer only needs closing for later pages.
                        if (currentPageNo > 1) {
                            lv_result.onRefreshComplete();
                        }
                    }
                });
    }
}
