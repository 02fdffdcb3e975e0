/*
 * Lists the user's delivery addresses from the server in a ListView backed by AddressAdapter.
 * addressList is shared with the adapter: each successful fetch clears and refills it, then
 * notifies the adapter. In choose mode, tapping a row returns that address to the caller. In
 * manage mode, tapping a row does nothing here. The add button opens EditAddressActivity, and
 * onRestart refetches the list so edits made there appear on return.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.AddressAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理。列表由 AddressAdapter 显示（设为默认、编辑都在列表行里）。
 * extras：from 为 "TallyOrder" 时是选地址，chooseAddressId 是当前选中的地址 id；
 * 点一行后 setResult(RESULT_OK)，结果的 extras 里 "address" 是选中的 AddressBean。
 */
public class ManagerAddressActivity extends BaseActivity {

    private ListView lv_address;
    private TextView tv_no_address;
    private AddressAdapter adapter;
    /**
     * 和 AddressAdapter 共用的列表，adapter 设默认后会自己重新加载到这里
     */
    private final List<AddressBean> addressList = new ArrayList<>();
    /**
     * True only when the from extra is exactly "TallyOrder". Calling equals on the literal also
     * makes a missing extra count as false.
     */
    private boolean isChoose;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_manager_address;
    }

    @Override
    protected void initView() {
        setTitle("收货地址");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        isChoose = "TallyOrder".equals(getIntent().getStringExtra("from"));

        lv_address = findViewById(R.id.lv_address);
        tv_no_address = findViewById(R.id.tv_no_address);
        // tv_no_address is shown whenever the adapter has zero rows, for example after a
        // successful reply with no data.
        lv_address.setEmptyView(tv_no_address);
        // The adapter receives the same list instance, so changes made by either side show up in
        // both.
        adapter = new AddressAdapter(this, addressList);
        if (isChoose) {
            // 选地址时对勾跟着当前选中的地址，没有选过时跟着默认地址
            adapter.setChooseAddressId(getIntent().getStringExtra("chooseAddressId"));
        }
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode, row taps are ignored; actions happen through the controls inside
                // each row.
                if (!isChoose) {
                    return;
                }
                Intent intent = new Intent();
                // No header views are added to the list, so position indexes addressList directly.
                intent.putExtra("address", addressList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不带 address 就是新增
                startActivity(new Intent(ManagerAddressActivity.this, EditAddressActivity.class));
            }
        });
    }

    @Override
    protected void initNetData() {
        getAddressList();
    }

    /**
     * onRestart runs only when the screen returns from being stopped, not on first launch, so it
     * does not repeat the initial load from initNetData.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 从编辑页回来，地址可能改了或删了
        getAddressList();
    }

    private void getAddressList() {
        // When offline, the current list is kept and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力啊");
            return;
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetAddressList("user_address_show2",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response<ResultsList<AddressBean>>() {
            @Override
            public void OK(ResultsList<AddressBean> data) {
                // Status 100000 replaces the whole list; null data leaves it empty, so the empty
                // view appears.
                if (data.getStatusCode().equals("100000")) {
                    addressList.clear();
                    if (data.getData() != null) {
                        addressList.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(data.getStatusStr());
                    // Codes 100400 and 100401 send the user to login, and 300001 opens the version
                    // update flow. Every other error shows only the server message.
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(ManagerAddressActivity.this);
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(ManagerAddressActivity.this);
                    }
                }
            }

            // A failed request leaves the list as it was.
            @Override
            public void Fail(Throwable throwable) {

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
