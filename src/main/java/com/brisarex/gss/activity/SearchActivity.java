/*
 * Runs the search screen: typed or picked keywords trigger a search, and the container
 * R.id.layout_search is swapped between a hot-keyword fragment, a results fragment and a
 * no-results fragment. On start, initNetData shows the cart badge through CartManager and then
 * either searches the keyword saved in preferences or shows the hot list. Picking a hot keyword
 * calls gotoSearch, and the results fragment's nothing callback swaps in the empty fragment. The
 * cart observer registered in getCartDb is unregistered in customDestroy, so getCartDb must have
 * run before the screen is destroyed.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.fragment.search.Fragment_Search_hot;
import com.brisarex.gss.fragment.search.Fragment_Search_nothing;
import com.brisarex.gss.fragment.search.Fragment_Search_result;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_close;
    private EditText et_search;
    private Button btn_search;
    private ImageView iv_clear;

    private Fragment_Search_hot fragment_search_hot;
    private Fragment_Search_result fragment_search_result;

    private ImageView iv_goto_cart;
    private TextView tv_goods_number;
    private CartManager cartManager;

    @Override
    protected void initView() {
        setShowTitle(false);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);

        iv_goto_cart = (ImageView) findViewById(R.id.iv_cart);
        tv_goods_number = (TextView) findViewById(R.id.tv_cart_number);

        // The keyboard's search action searches the trimmed text; returning false leaves further
        // handling of the event to the system.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    gotoSearch(et_search.getText().toString().trim());
                }
                return false;
            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the trimmed text is not empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });


        iv_close.setOnClickListener(this);
        et_search.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_goto_cart.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initNetData() {
        getCartDb();
        // A saved keyword is shown as the hint, not as text, and searched at once.
        String searchKeyword = SharedPreferencesUtils.getStringValue(SpCode.searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword)) {
            iv_clear.setVisibility(View.VISIBLE);
            SpannableString hintName = new SpannableString(searchKeyword);
            et_search.setHint(hintName);
            gotoSearch(searchKeyword);
        } else {
            gotoHot();
        }
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_search:
                gotoSearch(et_search.getText().toString().trim());
                break;
            case R.id.iv_clear:
                // Resets the hint and text, then goes back to the hot list.
                et_search.setHint("输入商品名称搜索");
                et_search.setText("");

                gotoHot();
                break;
            case R.id.iv_cart:
                // Opens MainActivity with "cart" under GO_TO_MAIN and closes this screen.
                Intent goMainIntent = new Intent(SearchActivity.this, MainActivity.class);
                goMainIntent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                startActivity(goMainIntent);
                finish();
                break;

        }
    }

    private void getCartDb() {
        cartManager = new CartManager(SearchActivity.this);
        cartManager.registerOberver();
        // On every cart change the badge is recomputed: hidden at 0, the number up to 99, and
        // "99+" above that, so 120 shows "99+".
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                int count = cartManager.queryCartCount();
                if (count > 0) {
                    tv_goods_number.setVisibility(View.VISIBLE);
                    if (count <= 99) {
                        tv_goods_number.setText(count + "");
                    } else {
                        tv_goods_number.setText("99+");
                    }
                } else {
                    tv_goods_number.setVisibility(View.GONE);
                }
            }
        });
        // The first badge is drawn only when the login flag is set; at count 0 the badge keeps its
        // layout visibility.
        boolean isLogin = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
        if (isLogin) {
            int count = cartManager.queryCartCount();
            if (count > 0) {
                tv_goods_number.setVisibility(View.VISIBLE);
                if (count <= 99) {
                    tv_goods_number.setText(count + "");
                } else {
                    tv_goods_number.setText("99+");
                }
            }
        }
    }

    /**
     * 去搜索
     */
    private void gotoSearch(String name) {
        // An empty keyword shows a toast and leaves the current fragment in place.
        if (TextUtils.isEmpty(name)) {
            showToast("输入商品名称搜索");
            return;
        }
        if (fragment_search_hot != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment_search_hot);
        }
        // Each search builds a new results fragment that receives the keyword under "goodsName".
        fragment_search_result = new Fragment_Search_result();
        fragment_search_result.setResultCallBack(new Fragment_Search_result.ResultCallBack() {
            @Override
            public void nothing() {
                // commitAllowingStateLoss lets this swap go ahead even after the activity state
                // has been saved, where commit would throw.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layout_search, new Fragment_Search_nothing()).commitAllowingStateLoss();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("goodsName", name);
        fragment_search_result.setArguments(bundle);
        // replace swaps out whichever fragment currently fills the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_search, fragment_search_result).commit();
    }

    /**
     * 去热门
     */
    private void gotoHot() {
        if (fragment_search_result != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment_search_result);
        }
        fragment_search_hot = new Fragment_Search_hot();
        fragment_search_hot.setClickCallBack(new Fragment_Search_hot.ClickCallBack() {
            @Override
            public void searchName(String name) {
                // The picked keyword becomes the hint, shows the clear icon and is searched.
                et_search.setHint(name);
                iv_clear.setVisibility(View.VISIBLE);
                gotoSearch(name);
            }
        });


        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_search, fragment_search_hot).commit();
    }

}
