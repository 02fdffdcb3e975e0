/*
 * Shows the message inbox one page at a time in a ListView. initNetData loads page 1. When
 * scrolling stops on the last row, the next page is requested, unless the last page is already
 * known or a request is still running. Replies are turned into JSON and parsed by parseMessages.
 * Page 1 replaces the list and later pages are appended. currentPageNo and isLast move forward
 * only when a reply succeeds.
 */
package com.brisarex.gss.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.MessageAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.MessageBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Url.ConstantsCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（收件箱）列表，分页加载，滑到底加载下一页。
 */
public class MessageActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    private ListView lv_message;
    private TextView tv_no_message;
    private MessageAdapter adapter;
    private final List<MessageBean> messageList = new ArrayList<>();
    /**
     * Number of the last page loaded successfully. A failed page does not advance it, so the next
     * scroll to the bottom asks for the same page again.
     */
    private int currentPageNo = 1;
    /**
     * 上一页不满 PAGE_SIZE 条就是最后一页
     */
    private boolean isLast = false;
    /**
     * Set before each request and cleared by Fail or Complete. It stops repeated idle-scroll
     * events from sending duplicate requests.
     */
    private boolean isLoading = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        setTitle("消息");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_message = findViewById(R.id.lv_message);
        tv_no_message = findViewById(R.id.tv_no_message);
        lv_message.setEmptyView(tv_no_message);
        adapter = new MessageAdapter(this, messageList);
        lv_message.setAdapter(adapter);
        lv_message.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 10 messages loaded, the last visible position is 9, which equals
                // 10 - 1, so page 2 is requested as long as isLast is false.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == messageList.size() - 1
                        && !isLast && !isLoading) {
                    getMessageList(currentPageNo + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initNetData() {
        getMessageList(1);
    }

    private void getMessageList(final int pageNo) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力啊");
            return;
        }
        // The offline check returns before this line, so a skipped request never leaves isLoading
        // stuck at true.
        isLoading = true;
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).MiPusgMessage(ConstantsCode.mipush_msgrcd_show,
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                pageNo + "", PAGE_SIZE + "",
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response<ResultsData<Object>>() {
            @Override
            public void OK(ResultsData<Object> data) {
                if (data.getStatusCode().equals("100000")) {
                    // data arrives untyped, so it is serialized back to JSON and then parsed into
                    // MessageBean objects.
                    List<MessageBean> page = parseMessages(ParseUtils.beanToJson(data.getData()));
                    // Page 1 starts the list again; every later page is appended.
                    if (pageNo == 1) {
                        messageList.clear();
                    }
                    messageList.addAll(page);
                    currentPageNo = pageNo;
                    // Example: a page of 7 is fewer than 10, so it is the last page. A page of
                    // exactly 10 allows one more request, and if that request returns 0 items,
                    // isLast becomes true.
                    isLast = page.size() < PAGE_SIZE;
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(data.getStatusStr());
                    // Codes 100400 and 100401 lead to the login screen, and 300001 starts the
                    // version update flow.
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(MessageActivity.this);
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(MessageActivity.this);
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

    /**
     * data 是这一页的消息数组，或者像其他分页接口那样包在 page.list 里
     */
    private List<MessageBean> parseMessages(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // When the top level is an object with a page object, the array is taken from
            // page.list. If list is absent, element becomes null.
            if (object.has("page") && object.get("page").isJsonObject()) {
                element = object.getAsJsonObject("page").get("list");
            }
        }
        List<MessageBean> list = null;
        if (element != null && element.isJsonArray()) {
            list = new Gson().fromJson(element, new TypeToken<List<MessageBean>>() {
            }.getType());
        }
        // Anything that is not an array, including a missing list or an object without page, gives
        // an empty list. An empty list marks the end of paging.
        return list == null ? new ArrayList<MessageBean>() : list;
    }

    @Override
    protected void customDestroy() {

    }
}
