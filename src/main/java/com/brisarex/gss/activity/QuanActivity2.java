/*
 * Lets the user pick one coupon for an order, or pick none, and returns the choice to the caller
 * through setResult(1001, ...). The caller supplies everything in the starting Intent: quanType,
 * title, the current choice in chooseMonry and chooseId, and the serialized useable and unusable
 * lists, so no list request is made here. initView reads quanType and title and adds a header row
 * holding the "none" checkbox. initNetData then runs initData, initAdapter and initPopWindow in
 * that order, since the adapter needs chooseId and both lists from initData. Usable coupons are
 * listed before unusable ones, and only a usable row can be chosen.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter2;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class QuanActivity2 extends BaseActivity {

    private LinearLayout ll_desc;
    private StickyListHeadersListView lv_quan;
    private QuanAdapter2 adapter;
    private View headerView;
    private LinearLayout ll_checkbox;
    private CheckBox cb_choose;
    /**
     * Rows shown by the adapter, useable entries first and then unusable; list row i, counted
     * after the header, maps to quanDatas.get(i - 1).
     */
    private List<OrderDetailInfo.UnusableBean> quanDatas = new ArrayList<>();
    /**
     * Both lists are replaced in initData by the lists deserialized from the Intent; these empty
     * initial lists only apply before that.
     */
    private List<OrderDetailInfo.UnusableBean> useable = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unusable = new ArrayList<>();

    private PopupWindow pop;
    private TextView broadcast_title;
    private TextView broadcast_content;
    private TextView platform;
    /**
     * Money and id of the chosen coupon, first taken from the Intent and then overwritten by a row
     * tap; a money of "0" or an empty id makes initData start with the "none" checkbox checked.
     */
    private String chooseMonry = "";
    private String chooseId = "";
    private String title = "";
    /**
     * "4" or "1" decides what a row tap does and whether ll_desc is shown; any other value leaves
     * ll_desc untouched and makes a usable row tap return nothing.
     */
    private String quanType = "";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan2;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        quanType = intent.getStringExtra("quanType");
        title = intent.getStringExtra("title");
        setTitle(title);
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setActionView("使用说明").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getCouponInstructions();
            }
        });
        ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
        lv_quan = (StickyListHeadersListView) findViewById(R.id.lv_quan);
        headerView = View.inflate(this, R.layout.quan_item_header, null);
        ll_checkbox = headerView.findViewById(R.id.ll_checkbox);
        cb_choose = (CheckBox) headerView.findViewById(R.id.cb_choose);
        // The header is added to the list, so it takes position 0 and shifts every coupon row down
        // by one in the click positions.
        lv_quan.addHeaderView(headerView);
        if (quanType.equals("4")) {
            ll_desc.setVisibility(View.VISIBLE);
        } else if (quanType.equals("1")) {
            ll_desc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initNetData() {
        initData();
        initAdapter();
        initPopWindow();
    }

    private void initData() {
        Intent intent = getIntent();

        chooseMonry = intent.getStringExtra("chooseMonry");
        chooseId = intent.getStringExtra("chooseId");
        useable = (List<OrderDetailInfo.UnusableBean>) intent.getSerializableExtra("useable");
        unusable = (List<OrderDetailInfo.UnusableBean>) intent.getSerializableExtra("unusable");

        // Example: chooseMonry "0" with chooseId "12" checks the box, and so does chooseMonry "5"
        // with chooseId ""; only a non-zero money with a non-empty id leaves it unchecked.
        if (chooseMonry.equals("0") || chooseId.equals("")) {
            //当前为选中状态
            cb_choose.setChecked(true);
        } else {
            cb_choose.setChecked(false);
        }

        // The listener is attached only after the initial setChecked above, so the starting state
        // never triggers a result and finish. From here on, checking the box returns the empty
        // choice and closes the screen, while unchecking does nothing.
        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent();
                    intent.putExtra("chooseMonry", "0");
                    intent.putExtra("chooseId", "");
                    // Only this result carries youhuiquanCount, set to the number of usable
                    // coupons received; the results from row taps leave it out.
                    intent.putExtra("youhuiquanCount", useable.size());
                    setResult(1001, intent);
                    finish();
                }
            }
        });
    }

    private void initAdapter() {
        // With sticky headers turned off, section headers scroll away with their rows instead of
        // pinning to the top.
        lv_quan.setAreHeadersSticky(false);
        // The adapter receives the incoming chooseId, before any row tap can change it.
        adapter = new QuanAdapter2(this, chooseId);
        lv_quan.setAdapter(adapter);

        lv_quan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The i > 0 test skips the header row, and the size check keeps a tap from
                // indexing an empty list. Example: with 2 usable and 1 unusable coupon, tapping
                // row i = 3 reads quanDatas.get(2), the unusable one, so only the toast appears.
                if (i > 0 && quanDatas != null && quanDatas.size() > 0) {
                    // position 0 is the header view
                    if (quanDatas.get(i - 1).isUsed()) {
                        // The fields are set before the dialog opens because the positive button's
                        // handler reads them later, when it builds the result.
                        chooseMonry = quanDatas.get(i - 1).getCouponMoney();
                        chooseId = quanDatas.get(i - 1).getId();
                        if (quanType.equals("4")) {//运费券
                            // For this type the choice is returned only after the user confirms
                            // with 是; 否 closes the dialog without returning or finishing.
                            new AlertDialog(BaseActivity.getActivity()).builder().setCanceledOnTouchOutside(false)
                                    .setTitle("提示")
                                    .setMsg("更换当前运费券可能会导致优惠券不可用，确定选择吗")
                                    .setNegativeButton("否", R.color.gray, null)
                                    .setPositiveButton("是", R.color.main_color, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.putExtra("chooseMonry", chooseMonry);
                                            intent.putExtra("chooseId", chooseId);
                                            setResult(1001, intent);
                                            finish();
                                        }
                                    }).show();
                        } else if (quanType.equals("1")) {
                            // Type "1" returns the choice at once, with no confirmation step.
                            Intent intent = new Intent();
                            intent.putExtra("chooseMonry", chooseMonry);
                            intent.putExtra("chooseId", chooseId);
                            setResult(1001, intent);
                            finish();
                        }
                    } else {
                        showToast("当前优惠券不可用");
                    }
                }
            }
        });

        // Usable entries go in first so that their positions match the i - 1 mapping used by the
        // click listener; the listener reads quanDatas only at tap time, so filling it after
        // registration is enough.
        quanDatas.addAll(useable);
        quanDatas.addAll(unusable);
        adapter.setData(quanDatas);
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.broadcast_view_refer, null);
        broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);
        platform = (TextView)view.findViewById(R.id.platform);
        // The popup fills the screen and is focusable, so it covers the activity and the back key
        // closes it; a tap on its background or on diss dismisses it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * 优惠券使用说明
     */
    private void getCouponInstructions() {
        // Sends the same instructions request on every tap: the stored website node, and that node
        // with "#YHQ-DESC" appended. On 100000 it fills the popup fields created in initPopWindow
        // and shows the popup.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#YHQ-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object response) {
                        ResultsData resultsData = (ResultsData) response;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // Only getData() is serialized back to JSON and parsed as a single
                            // ProtocolBean, whose title and desc fill the popup.
                            String s = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(s, ProtocolBean.class);
                            broadcast_title.setText(protocolBean.getTitle());
                            broadcast_content.setText(protocolBean.getDesc());
                            // lv_quan is only the anchor that supplies the window; Gravity.CENTER
                            // with zero offsets centers the popup on screen.
                            pop.showAtLocation(lv_quan, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(QuanActivity2.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    @Override
    protected void customDestroy() {

    }
}
