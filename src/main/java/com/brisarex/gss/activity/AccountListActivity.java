/*
 * Lists the firm's collection accounts in a vertical RecyclerView and opens the add and edit
 * screens from it. The list is fetched once in initNetData, then fetched again whenever a screen
 * launched with request code 300 comes back with RESULT_OK. Tapping a row passes that row's
 * FirmAccountBean to AccountEditActivity as the "AccountBean" extra.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.AccountEditAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_add;
    private RecyclerView rv_account;
    private AccountEditAdapter accountAdapter;
    /**
     * Starts empty so the adapter can be created before any data arrives; each successful fetch
     * replaces this reference, and row taps index into it.
     */
    private List<FirmAccountBean> accountList = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_account_list;
    }

    @Override
    protected void initView() {
        //顶部导航
        setTitle("收款账户");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_add = findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountListActivity.this, AccountAddActivity.class);
                // Add and edit both use request code 300, so onActivityResult reloads after either
                // one without needing to know which screen returned.
                startActivityForResult(intent, 300);
            }
        });

        rv_account = findViewById(R.id.rv_account);
        rv_account.setLayoutManager(new LinearLayoutManager(AccountListActivity.this, RecyclerView.VERTICAL, false));
        accountAdapter = new AccountEditAdapter(accountList, AccountListActivity.this);
        rv_account.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(new AccountEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AccountListActivity.this, AccountEditActivity.class);
                // The position is looked up in accountList, which holds the same list last given
                // to the adapter, so the tapped row and the bean passed on match.
                intent.putExtra("AccountBean", (Serializable) accountList.get(position));
                startActivityForResult(intent, 300);
            }
        });
    }

    @Override
    protected void initNetData() {
        getFirmAccountList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the child screen returns RESULT_CANCELED and skips the reload; only a
        // saved add, edit or delete triggers it.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            getFirmAccountList();
        }
    }

    private void getFirmAccountList() {
        NetCenter NetCenter = new NetCenter();
        // Requests page "1" with a page size of "1000", so one call fetches up to 1000 accounts
        // and there is no further paging.
        NetCenter.GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getFirmAccountList("firm_account_list", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                "1", "1000", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(AccountListActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsListToPage data = (ResultsListToPage) o;
                if (data.getStatusCode().equals("100000")) {
                    // The field is reassigned before it goes to the adapter, keeping the row-click
                    // lookup and the displayed rows on the same list.
                    accountList = data.getData().getPage().getList();
                    accountAdapter.setList(accountList);
                }
            }

            // On failure the list keeps whatever it showed before, which is empty on the first
            // load.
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
