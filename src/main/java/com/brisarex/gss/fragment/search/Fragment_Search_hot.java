/*
 * Shows two tag clouds on the search screen: popular keywords fetched from the server, and past
 * searches read from shared preferences as a JSON array of strings. Each cloud's adapter is built
 * in initView over a list field, and initData later fills those same lists in place and calls
 * notifyDataChanged, so the adapters must exist before data arrives. Tapping any tag hands its
 * keyword to the registered ClickCallBack. The clear icon asks for confirmation, then wipes the
 * stored history, empties the list and hides the history section.
 */
package com.brisarex.gss.fragment.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.AlertDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.SearchHotBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.NetworkUtils;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Search_hot extends BaseFragment implements View.OnClickListener{
    private ImageView clear_all_records;
    private TagFlowLayout fl_hot;
    private TagFlowLayout fl_history;
    private LinearLayout ll_history;
    /**
     * Handed to hotAdapter when it is built and only ever appended to, so the adapter keeps
     * drawing from this same list after each notifyDataChanged.
     */
    private List<SearchHotBean> hotDatas = new ArrayList<>();
    private TagAdapter hotAdapter;
    private Gson gson = new Gson();
    /**
     * Shared by reference with historyAdapter in the same way; it holds the decoded history
     * strings in their stored order.
     */
    private List<String> historyDatas = new ArrayList<>();
    private TagAdapter historyAdapter;
    /**
     * Set by the host through setClickCallBack; while it is null, tapping a tag does nothing.
     */
    private ClickCallBack clickCallBack;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_search_hot;
    }

    @Override
    protected void initView(View view) {
        // fl_hot must be found before initHotAdapter runs, because that method sets the adapter
        // and click listener on it.
        fl_hot = (TagFlowLayout) view.findViewById(R.id.fl_hot);
        initHotAdapter();
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        clear_all_records = (ImageView) view.findViewById(R.id.clear_all_records);
        fl_history = (TagFlowLayout) view.findViewById(R.id.fl_history);
        clear_all_records.setOnClickListener(this);
        // Runs after fl_history is assigned for the same reason; historyAdapter must exist before
        // getHistoryDatas can notify it.
        initHistoryAdapter();
    }

    @Override
    protected void initData() {
        // Both loaders call notifyDataChanged on the adapters, so they rely on initView having
        // already built them.
        getHotGoods();
        getHistoryDatas();
    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_all_records:
                new AlertDialog(getActivity()).builder()
                        .setCanceledOnTouchOutside(false)
                        .setMsg("确定删除所有历史记录？")
                        .setNegativeButton("否", R.color.gray,null)
                        .setPositiveButton("是", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Stores an empty string rather than removing the key; both
                                // getHistoryDatas and the result screen's saveHistoryData treat an
                                // empty value as no history.
                                SharedPreferencesUtils.saveValue(SpCode.historyDatas,"");
                                ll_history.setVisibility(View.GONE);
                                // The list is cleared in place, not replaced, because
                                // historyAdapter keeps a reference to this exact object.
                                historyDatas.clear();
                                historyAdapter.notifyDataChanged();
                            }
                        }).show();
                break;
        }
    }

    public interface ClickCallBack{
        void searchName(String goodsName);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * 获取历史搜索名称
     */
    private void getHistoryDatas(){
        gson = new Gson();
        //缓存文本
        String historyDatasJson = SharedPreferencesUtils.getStringValue(SpCode.historyDatas);
        Log.e("zs","historyDatas拿取json---"+historyDatasJson);

        // A missing or empty stored value hides the whole history section instead of showing an
        // empty cloud.
        if(TextUtils.isEmpty(historyDatasJson)){
            ll_history.setVisibility(View.GONE);
        }else{
            ll_history.setVisibility(View.VISIBLE);
            //缓存json转对象
            List<String> cartList = gson.fromJson(historyDatasJson, new TypeToken<List<String>>() {}.getType());
            // Appends rather than assigns, keeping the list object the adapter was built with.
            historyDatas.addAll(cartList);
            historyAdapter.notifyDataChanged();
        }
    }

    private void initHistoryAdapter() {
        historyAdapter = new TagAdapter<String>(historyDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history,
                        fl_history, false);
                tv.setText(s);
                return tv;
            }
        };

        fl_history.setAdapter(historyAdapter);
        fl_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes historyDatas directly, because the adapter was built
                // from this same list.
                String clickName = historyDatas.get(position);
                if(clickCallBack!=null){
                    clickCallBack.searchName(clickName);
                }
            }
        });
    }

    private void initHotAdapter() {
        hotAdapter = new TagAdapter<SearchHotBean>(hotDatas) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotBean s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_hot,
                        fl_hot, false);
                tv.setText(s.getKeyword());
                return tv;
            }
        };

        fl_hot.setAdapter(hotAdapter);
        fl_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Reports the keyword text of the tapped bean, the same text getView put on the
                // tag.
                String clickName = hotDatas.get(position).getKeyword();
                if(clickCallBack!=null){
                    clickCallBack.searchName(clickName);
                }
            }
        });
    }

    private void getHotGoods() {
        // When offline, only a toast is shown and the hot cloud stays empty; nothing here retries
        // later.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showSingleToast(getActivity(), "请检查网络");
        } else {
            // Requests method "goods_show_hot" for the stored website node, falling back to "3301"
            // when none is saved, along with the app version name.
            getNetCenter().GetNetCenter(
                    RetrofitBuilder.CreateApi(MyApplication.isHttps).GetHotGoods("goods_show_hot",
                            SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())),
                    new Response() {
                        @Override
                        public void OK(Object object) {
                            ResultsList results = (ResultsList) object;
                            // Only status code "100000" is treated as success; any other code
                            // shows the server's status text instead.
                            if (results.getStatusCode().equals("100000")) {
                                hotDatas.addAll(results.getData());
                                hotAdapter.notifyDataChanged();
                            } else {
                                showToast(results.getStatusStr());
                            }
                        }

                        @Override
                        public void Complete() {

                        }

                        @Override
                        public void Fail(Throwable mes) {

                        }

                    });
        }
    }
}
