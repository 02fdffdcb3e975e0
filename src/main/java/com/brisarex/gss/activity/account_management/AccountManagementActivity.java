/*
 * Shows the signed-in account and the accounts bound to it, and lets the user switch to one of
 * them, unbind one, or add one. initNetData fills the header from SharedPreferences and calls
 * getAccountList. getAccountList first runs isAccountMain, which shows or hides the add row, and
 * then loads the list into the adapter. A tap switches accounts, a long press unbinds after two
 * dialogs, and the add row opens AccountBindActivity with request code 202. A successful switch
 * clears the local cart and the stored session, saves the new account's session values, and runs
 * initNetData again. A successful unbind or bind reloads the list.
 */
package com.brisarex.gss.activity.account_management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.AccountManagementAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.ActionSheetDialog;
import com.brisarex.gss.widget.AlertDialog;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.BindAccountBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.UserInforBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理
 */

public class AccountManagementActivity extends BaseActivity {

    private CircleImageView cv_headimg;
    private TextView tv_name, tv_mobile;
    private ImageView iv_selected;
    private RecyclerView rv_account;
    private AccountManagementAdapter managementAdapter;
    /**
     * The list the adapter and the click handlers index by position; getAccountList replaces it
     * with each server response.
     */
    private List<BindAccountBean> accountList;
    private LinearLayout ll_add;
    private CartManager cartManager;
    /**
     * Filled from the cart during an account switch so each stored item can be deleted.
     */
    private List<CommitCart> commitCarts;

    /**
     * Creates both lists before initView runs, so the adapter starts with an empty list rather
     * than null.
     */
    public AccountManagementActivity(){
        accountList=new ArrayList<>();
        commitCarts=new ArrayList<>();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_account_management;
    }

    @Override
    protected void initView() {
        setTitle("账号管理");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cv_headimg=findViewById(R.id.cv_headimg);
        tv_name=findViewById(R.id.tv_name);
        tv_mobile=findViewById(R.id.tv_mobile);
        iv_selected=findViewById(R.id.iv_selected);
        rv_account=findViewById(R.id.rv_account);

        rv_account.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        managementAdapter = new AccountManagementAdapter(accountList, this);
        rv_account.setAdapter(managementAdapter);

        managementAdapter.setOnItemClickListener(new AccountManagementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped row's id is sent as the account to switch to, and its firm name is
                // used only in the success toast.
                changeAccount(accountList.get(position).getId(),accountList.get(position).getFirmName());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The long press opens an action sheet with one red "解绑" item, then a confirm
                // dialog; only the positive button of the second dialog sends the unbind request,
                // and cancelling sends nothing.
                new ActionSheetDialog(AccountManagementActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("解绑", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                new AlertDialog(AccountManagementActivity.this).builder()
                                        .setCanceledOnTouchOutside(false)
                                        .setMsg("确定解绑该账号吗？")
                                        .setNegativeButton("取消", R.color.blue,null)
                                        .setPositiveButton("确定", R.color.blue, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Reads position when the confirm button is pressed,
                                                // from whatever list accountList holds at that
                                                // moment.
                                                untieAccount(accountList.get(position).getId());
                                            }
                                        }).show();

                            }
                        }).show();
            }
        });

        ll_add=findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 202 is matched in onActivityResult, which reloads the list only
                // when the bind screen returns RESULT_OK.
                startActivityForResult(new Intent(AccountManagementActivity.this,
                        AccountBindActivity.class),202);
            }
        });

        cartManager = new CartManager(AccountManagementActivity.this);
        // Registered here and unregistered in customDestroy, so the two calls are paired over the
        // screen's life.
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
            }
        });
    }

    @Override
    protected void initNetData() {
        // The avatar, name and mobile come from SharedPreferences, so after a switch this shows
        // the new account once the new values are saved. The error image is used when the stored
        // avatar URL cannot be loaded.
        Glide.with(getActivity())
                .load(SharedPreferencesUtils.getStringValue(SpCode.faceImg))
                .error(R.mipmap.user_default_icon)
                .into(cv_headimg);
        tv_name.setText(SharedPreferencesUtils.getStringValue(SpCode.firmName));
        tv_mobile.setText(SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
        // The header row is the current account, so it always shows the chosen icon.
        iv_selected.setImageResource(R.mipmap.icon_chose_b);
        getAccountList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 202:
                if (resultCode == RESULT_OK) {
                    getAccountList();
                }
                break;
        }
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }


    /**
     * 判断是否是主账号
     */
    private void isAccountMain() {
        new NetCenter<>().GetNetCenter(this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .change_account_is_main("change_account_is_main",
                                SharedPreferencesUtils.getStringValue(SpCode.userId),
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(), MyApplication.getSign(),
                                DeviceUtils.getVersionName(this)), new Response() {

            @Override
            public void OK(Object result) {
                // A successful response carries a Boolean: true shows the add row and false hides
                // it. On any other status the row keeps its current visibility.
                ResultsData resultsData = (ResultsData) result;
                if (resultsData.getStatusCode().equals("100000")) {
                    if ((Boolean) resultsData.getData()) {
                        ll_add.setVisibility(View.VISIBLE);
                    } else {
                        ll_add.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                // An IOException returns without changing anything. Any other failure signs the
                // user out: it marks the user as logged out, calls removeAllStackList, clears all
                // stored preferences and closes this screen.
                if (throwable instanceof IOException) {
                    return;
                }
                SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
                MyApplication.removeAllStackList();
                SharedPreferencesUtils.clear();
                finish();
            }

            @Override
            public void Complete() {
            }
        });
    }

    /**
     * 获取账号列表
     */
    private void getAccountList() {

        // Runs the main-account check alongside the list request, so each reload (start, bind,
        // unbind, switch) also refreshes the add row.
        isAccountMain();

        new NetCenter<>().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .change_account_list("change_account_list",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.userId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(), MyApplication.getSign(),
                                DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsList resultsList = (ResultsList) result;
                        if (resultsList.getStatusCode().equals("100000")) {
                            // Keeps the field pointing at the list just handed to the adapter, so
                            // the positions used by the click handlers refer to that list. On a
                            // status other than success the old list stays on screen.
                            accountList=resultsList.getData();
                            managementAdapter.setList(accountList);
                        }
                    }

                    @Override
                    public void Fail(Throwable throwable) {
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    /**
     * 解绑
     */
    private void untieAccount(String id){
        // Uses the same action name as the bind request in AccountBindActivity, but sends the
        // account id and "-1" where that request sends a phone, a code and "1".
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).
                change_account_modify_untie("change_account_modify",
                        "app",id,"-1",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.userId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData data = (ResultsData) result;
                if (data.getStatusCode().equals("100000")) {
                    showToast((String)data.getData());
                    // Reloads the list and the add-row state after the unbind succeeds.
                    getAccountList();
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {
            }
        });
    }

    /**
     * 切换账号
     */
    private void changeAccount(String userId, String firmName) {
        // The current userId, firmId, websiteNode and tokenId are read when the request is built,
        // before the success handler clears and replaces them.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).change_account(
                "change_account", SharedPreferencesUtils.getStringValue(SpCode.userId),
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                userId, SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData data = (ResultsData) result;
                if (data.getStatusCode().equals("100000")) {
                    showToast("已切换至"+firmName);
                    //清空购物栏
                    commitCarts = cartManager.queryGoods();
                    // Deletes each cart item by its goods id so the new account starts with an
                    // empty local cart.
                    for (CommitCart commitCart : commitCarts) {
                        String goodsId = commitCart.getGoodsId();
                        cartManager.deleteGoodsByGoodsId(goodsId);
                    }
                    // clear wipes every stored value, so isLogin and isFirst are saved again right
                    // after it, before the new account's fields are written.
                    SharedPreferencesUtils.clear();
                    SharedPreferencesUtils.saveValue(SpCode.isLogin, true);
                    SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
                    //cuserInfo和firmInfo，还有新的secretKey存到本地，以供接口调用
                    SharedPreferencesUtils.saveValue(SpCode.UserInfo, ParseUtils.beanToJson(result));
                    // data.getData() is an untyped object, so it is turned back into JSON and
                    // parsed with Gson to reach the nested firm and user parts. If the response
                    // lacks either part, the getter calls that follow would throw.
                    String strData = ParseUtils.beanToJson(data.getData());
                    UserInforBean userInforBean = new Gson().fromJson(strData, UserInforBean.class);
                    UserInforBean.FirmInfoBean firmInfoBean = userInforBean.getFirmInfo();
                    UserInforBean.CuserInfoBean cuserInfoBean = userInforBean.getCuserInfo();
                    SharedPreferencesUtils.saveValue(SpCode.userId, cuserInfoBean.getId());
                    SharedPreferencesUtils.saveValue(SpCode.userMobile, cuserInfoBean.getMobile());
                    SharedPreferencesUtils.saveValue(SpCode.firmId, firmInfoBean.getId());
                    SharedPreferencesUtils.saveValue(SpCode.firmName, firmInfoBean.getFirmName());
                    // firmMobile takes the user's mobile, the same value saved as userMobile, and
                    // the header reads it back as the displayed number.
                    SharedPreferencesUtils.saveValue(SpCode.firmMobile, cuserInfoBean.getMobile());
                    SharedPreferencesUtils.saveValue(SpCode.firmPwd, cuserInfoBean.getPassword());
                    SharedPreferencesUtils.saveValue(SpCode.firmIsMain, cuserInfoBean.getIsMain());
                    SharedPreferencesUtils.saveValue(SpCode.floatingFactor, firmInfoBean.getFloatingFactor());
                    SharedPreferencesUtils.saveValue(SpCode.userVipGrade, firmInfoBean.getVipGrade());
                    SharedPreferencesUtils.saveValue(SpCode.userVipStatus, firmInfoBean.getVip());
                    SharedPreferencesUtils.saveValue(SpCode.faceImg, firmInfoBean.getFaceImgUrl());
                    SharedPreferencesUtils.saveValue(SpCode.websiteName, firmInfoBean.getWebsiteNodeName());
                    SharedPreferencesUtils.saveValue(SpCode.websiteNode, firmInfoBean.getWebsiteNode());
                    SharedPreferencesUtils.saveValue(SpCode.secretKey, userInforBean.getSecretKey());
                    SharedPreferencesUtils.saveValue(SpCode.tokenId, userInforBean.getTokenId());
                    SharedPreferencesUtils.saveValue(SpCode.staffName, firmInfoBean.getStaffName());
                    SharedPreferencesUtils.saveValue(SpCode.staffTel, firmInfoBean.getStaffTel());
                    // Both home-goods keys are written as empty strings instead of being left
                    // absent after clear.
                    SharedPreferencesUtils.saveValue(SpCode.homeGoodsTimeToDay, "");
                    SharedPreferencesUtils.saveValue(SpCode.homeGoodsPath, "");
                    // Runs the first load again with the new session: the header reads the new
                    // values and getAccountList sends the new tokenId and firmId.
                    initNetData();
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {
            }
        });
    }


}
