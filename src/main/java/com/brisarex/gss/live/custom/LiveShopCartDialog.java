/*
 * Shows a bottom-sheet list of live-room goods with search and cart entry points, and routes every
 * action to a host ClickCallBack. Call the constructor, then builder(), then setData(),
 * setCartNumber() and show(); these methods rely on the views and adapter that builder() creates.
 * Tapping an item opens its detail and closes the sheet, and tapping add-to-cart only reports the
 * goods. The cart entry first checks the stored login flag.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.live.adapter.LiveCartAdapter;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/*
* 直播间购物车
* */
public class LiveShopCartDialog implements View.OnClickListener{

    private Context context;
    private Display display;
    private Dialog dialog;
    /**
     * Shared with LiveCartAdapter; setData refills this same list so adapter positions map
     * directly onto it.
     */
    private List<GoodsInfo> goods = new ArrayList<>();
    private RecyclerView rv_shop_goods;
    private LiveCartAdapter liveCartAdapter;
    private LinearLayout ll_search;//搜索框
    private LinearLayout ll_cart;//购物车

    private TextView tv_cart_number;

    /**
     * Must be set before the user taps list items, because the item handlers call it without a
     * null check, unlike onClick.
     */
    private ClickCallBack clickCallBack;

    public LiveShopCartDialog setClickCallBack(ClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack;
        return this;
    }

    public interface ClickCallBack{
        void goToCart();

        void goToSearch();

        void goToDetail(String id);

        void addCart(GoodsInfo goodsInfo);
    }

    public LiveShopCartDialog(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    public LiveShopCartDialog builder(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_shop_cart,null);
        view.setMinimumWidth(display.getWidth());
        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        ll_cart = view.findViewById(R.id.ll_cart);
        ll_cart.setOnClickListener(this);
        tv_cart_number = view.findViewById(R.id.tv_cart_number);
        //RecyclerView
        rv_shop_goods = view.findViewById(R.id.rv_shop_goods);
        rv_shop_goods.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        liveCartAdapter = new LiveCartAdapter(context,goods);
        rv_shop_goods.setAdapter(liveCartAdapter);

        liveCartAdapter.setOnItemClickListener(new LiveCartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Sends the tapped goods' id for a detail view and closes the sheet; adding to the
                // cart leaves it open so several items can be added.
                clickCallBack.goToDetail(goods.get(position).getId());
                dialog.dismiss();
            }

            @Override
            public void addCart(View view, int position) {

                clickCallBack.addCart(goods.get(position));
            }
        });


        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int)(context.getResources().getDisplayMetrics().heightPixels*0.7f);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Dim amount 0 keeps the screen behind the sheet undarkened while it is open.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public LiveShopCartDialog setData(List<GoodsInfo> goods){
        this.goods.clear();
        this.goods.addAll(goods);
        liveCartAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Badge rule: 1 to 99 shows the number, e.g. 150 shows "99+", and zero or negative hides the
     * badge and resets the text to "0".
     */
    public void setCartNumber(int cart_number){
        if(cart_number>0){
            if(cart_number<=99){
                tv_cart_number.setText(cart_number+"");
            }else{
                tv_cart_number.setText("99+");
            }
            tv_cart_number.setVisibility(View.VISIBLE);
        }else{
            tv_cart_number.setText("0");
            tv_cart_number.setVisibility(View.GONE);
        }
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Safe to call only after builder(), since it reads the dialog's showing state.
     */
    public boolean isShow(){
        return dialog.isShowing();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_search:
                if(clickCallBack!=null){
                    clickCallBack.goToSearch();
                }

                break;

            case R.id.ll_cart:
                // Users who are not logged in are sent to LoginActivity while the sheet stays
                // open; logged-in users go to the cart and the sheet closes, but only when a
                // callback is set.
                if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
                    //跳转登录
                    Intent login = new Intent(context, LoginActivity.class);
                    context.startActivity(login);
                }else{
                    if(clickCallBack!=null){
                        clickCallBack.goToCart();
                        dialog.dismiss();
                    }
                }
                break;
        }        
    }
}
