/*
 * Builds a bottom sheet for searching products during a live stream. The user types a keyword and
 * the keyboard's search action passes it to the callback. Results come back later through setData
 * into a list whose rows either open a product or add it to the cart. builder must run before
 * setData or show, because it creates the views, the adapter and the dialog that those methods
 * use. The goods list is shared by reference with the adapter, so setData refills it in place
 * rather than replacing it.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.live.adapter.LiveCartAdapter;
import com.brisarex.gss.live.utils.LiveToast;

import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveShopSearchDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Display display;
    private EditText et_search_content;
    private ImageView iv_clear, iv_close;
    private ClickCallBack clickCallBack;
    /**
     * Backing list handed to the adapter in builder. Keep this same instance, because the adapter
     * reads its rows from it.
     */
    private List<GoodsInfo> goods = new ArrayList<>();
    private RecyclerView rv_shop_goods;
    private LiveCartAdapter liveCartAdapter;

    public LiveShopSearchDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveShopSearchDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display is captured once here, and builder uses its width as the sheet's
        // minimum width.
        display = windowManager.getDefaultDisplay();
    }

    public LiveShopSearchDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_live_shop_search, null);
        view.setMinimumWidth(display.getWidth());
        et_search_content = (EditText) view.findViewById(R.id.et_search_content);

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action triggers a search. Any other action returns
                // false, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_search_content.getText().toString().trim();
                    // Blank or whitespace-only input shows a toast and returns false, so no search
                    // is issued and the field keeps its text.
                    if (TextUtils.isEmpty(key)) {
                        LiveToast.showLiveToast(context, "请输入要搜索的商品");
                        return flag;
                    }
                    //隐藏键盘
                    hideKeyboard();
                    // Without a callback the keyboard still hides and the action is still
                    // consumed, but no search happens.
                    if (clickCallBack != null) {
                        clickCallBack.search(key);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rv_shop_goods = (RecyclerView) view.findViewById(R.id.rv_shop_goods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_shop_goods.setLayoutManager(layoutManager);
        liveCartAdapter = new LiveCartAdapter(context, goods);
        rv_shop_goods.setAdapter(liveCartAdapter);
        liveCartAdapter.setOnItemClickListener(new LiveCartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position indexes straight into goods. This matches the adapter's rows
                // because setData refills the same list before notifying. The sheet is dismissed
                // after the detail callback runs.
                clickCallBack.goToDetail(goods.get(position).getId());
                dialog.dismiss();
            }

            @Override
            public void addCart(View view, int position) {
                // Cart taps report the tapped item and leave the sheet open.
                clickCallBack.addCart(goods.get(position));
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view
                .getLayoutParams();
        // The sheet spans the full screen width and 70% of the height. For example, on a
        // 1920-pixel-tall screen the height is (int)(1920 * 0.7f) = 1344.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A dim amount of 0 leaves the content behind the sheet at full brightness.
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by the back key or by a tap outside hides the keyboard here. A plain dismiss
        // call does not reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideKeyboard();
            }
        });
        return this;
    }

    public LiveShopSearchDialog setData(List<GoodsInfo> list) {
        // The list is cleared and then copied, so an empty list shows no rows and the caller's
        // list object is not kept.
        goods.clear();
        goods.addAll(list);
        liveCartAdapter.notifyDataSetChanged();
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface ClickCallBack {
        void search(String key);

        void goToDetail(String id);

        void addCart(GoodsInfo goodsInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clear only empties the text field; the current results stay in the list.
                et_search_content.setText("");
                break;
            case R.id.iv_close:
                // Close also empties the field before dismissing, so the next show starts with a
                // blank search.
                et_search_content.setText("");
                dialog.dismiss();
                break;
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        // The token comes from the search field's window, so the keyboard attached to that window
        // is the one hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search_content.getWindowToken(), 0);
    }
}
