/*
 * Keeps a shopping cart in a content provider at one fixed addCart URI and tells a listener when
 * that data changes. GoodsInfo objects are turned into CommitCart rows by addCommitCart, stored by
 * insertGoods, and later changed by the update methods or removed in bulk by deleteGoods. The read
 * methods scan every row: some rebuild CommitCart lists, others sum counts, weight or money over
 * rows whose count is above zero. The resolver field is only set in registerOberver, so that call
 * must come before any other database method. Changes at the URI reach the registered
 * CartUpdateListener through the inner ContentObserver.
 */
package com.brisarex.gss.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brisarex.gss.databaseUtils.DbHelper;
import com.brisarex.gss.utils.ToastUtils;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class AddCartManager {
    /**
     * Set only by registerOberver; every query, insert, update and delete below goes through it,
     * so it stays null until registration.
     */
    private ContentResolver resolver;
    /**
     * Built when the manager is constructed; new Handler() binds to the constructing thread's
     * Looper, so onChange callbacks are posted to that thread, and that thread must have a Looper.
     */
    private CartContentOberver cartContentOberver = new CartContentOberver(new android.os.Handler());
    /**
     * Called from onChange on every change notification; it must be set before the first change
     * arrives, because onChange does not check it for null.
     */
    private CartUpdateListener cartUpdateListener;
    private Context mContext;

    /**
     * Holds the Context only; no resolver is obtained here, so registerOberver is the real setup
     * step.
     */
    public AddCartManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 注册观察者
     */
    public void registerOberver() {
        // Fetching the resolver here, and not in the constructor, is what makes registration the
        // required first call for the data methods.
        resolver = mContext.getContentResolver();
        // Passing true for notifyForDescendants means changes on child URIs under addCart also
        // trigger the observer.
        resolver.registerContentObserver(Uri.parse("content://com.guoss.CartProvider/addCart"), true, cartContentOberver);
    }

    /**
     * 取消注册
     */
    public void unRegisterObserver() {
        // Relies on resolver from registerOberver; calling this before registration has no
        // resolver to use.
        resolver.unregisterContentObserver(cartContentOberver);
    }

    /**
     * 定义回调接口
     */
    public interface CartUpdateListener {
        /**
         * Invoked with no arguments, so the listener has to re-query (for example queryGoodsByCart
         * or queryCartCount) to see what changed.
         */
        public void cartToUpdate();
    }

    public void setCartUpdateListener(CartUpdateListener cartUpdateListener) {
        this.cartUpdateListener = cartUpdateListener;
    }

//======================================数据库操作==================================================================

    public boolean isGoodsById(String goodsId){
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"goodsId"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return false;
            } else {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("goodsId"));
                    // id.equals is called on the stored value; a row with a null goodsId throws
                    // here, the catch swallows it and the method returns false even if a later row
                    // matches.
                    if (id.equals(goodsId)) {
                        // The cursor is closed on this early-return path as well, since the close
                        // after the loop is skipped when a match is found.
                        cursor.close();
                        return true;
                    }
                }
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 用于存储的实体为 CommitCart
     * 所以需要进行转化
     */
    public CommitCart addCommitCart(GoodsInfo goods) {
        CommitCart cartBean = new CommitCart();
        if(!TextUtils.isEmpty(goods.getId())) {
            cartBean.setGoodsId(goods.getId());
            if (!TextUtils.isEmpty(goods.getGoodsName())) {
                cartBean.setGoodsName(goods.getGoodsName());
            } else {
                cartBean.setGoodsName("暂无");
            }

            if (!TextUtils.isEmpty(goods.getGoodsLogo())) {
                cartBean.setGoodsLogo(goods.getGoodsLogo());
            } else {
                cartBean.setGoodsLogo("");
            }

            if (!TextUtils.isEmpty(goods.getGoodsPics())) {
                cartBean.setGoodsPics(goods.getGoodsPics());
            } else {
                cartBean.setGoodsPics("");
            }

            if (!TextUtils.isEmpty(goods.getGssPrice())) {
                cartBean.setGssPrice(goods.getGssPrice());
            } else {
                // The fallback is "0.0", so a later Double.parseDouble on this column sees a
                // number and not an empty string.
                cartBean.setGssPrice("0.0");
            }

            if (!TextUtils.isEmpty(goods.getPriceUnit())) {
                cartBean.setPriceUnit(goods.getPriceUnit());
            } else {
                cartBean.setPriceUnit("");
            }

            if (!TextUtils.isEmpty(goods.getWholeGssPrice())) {
                cartBean.setWholeGssPrice(goods.getWholeGssPrice());
            } else {
                cartBean.setWholeGssPrice("0.0");
            }

            if (!TextUtils.isEmpty(goods.getWholePriceSize())) {
                cartBean.setWholePriceSize(goods.getWholePriceSize());
            } else {
                cartBean.setWholePriceSize("");
            }

            if (!TextUtils.isEmpty(goods.getPriceDesc())) {
                cartBean.setGoodsPriceDesc(goods.getPriceDesc());
            } else {
                cartBean.setGoodsPriceDesc("暂无描述");
            }

            if (!TextUtils.isEmpty(goods.getGoodsShows())) {
                cartBean.setGoodsShow(goods.getGoodsShows());
            } else {
                cartBean.setGoodsShow("暂无描述");
            }
            if (!TextUtils.isEmpty(goods.getInitNum())) {
                // The number arrives as text and may hold a decimal, so it is parsed as double and
                // cut toward zero: "3.7" gives 3 and "-1.5" gives -1. Text that does not parse
                // throws NumberFormatException out of this method, because nothing here catches
                // it.
                cartBean.setInitNum((int) Double.parseDouble(goods.getInitNum()));
            } else {
                cartBean.setInitNum(0);
            }
            if (!TextUtils.isEmpty(goods.getSaleNum())) {
                cartBean.setSaleNum((int) Double.parseDouble(goods.getSaleNum()));
            } else {
                cartBean.setSaleNum(0);
            }
            if (!TextUtils.isEmpty(goods.getMaxCount())) {
                cartBean.setMaxCount((int) Double.parseDouble(goods.getMaxCount()));
            } else {
                cartBean.setMaxCount(0);
            }
            if (!TextUtils.isEmpty(goods.getPurchasedNum())) {
                cartBean.setPurchasedNum((int) Double.parseDouble(goods.getPurchasedNum()));
            } else {
                cartBean.setPurchasedNum(0);
            }
            if (!TextUtils.isEmpty(goods.getActivityType())) {
                cartBean.setActivityType(goods.getActivityType());
            } else {
                cartBean.setActivityType("0");
            }
            if (!TextUtils.isEmpty(goods.getVipGrade())) {
                cartBean.setVipGradeLimit(goods.getVipGrade());
            } else {
                cartBean.setVipGradeLimit("0");
            }
            if (!TextUtils.isEmpty(goods.getVipFirstPrice())) {
                cartBean.setVipFirstPrice(goods.getVipFirstPrice());
            } else {
                cartBean.setVipFirstPrice("0");
            }
            if (!TextUtils.isEmpty(goods.getVipSecondPrice())) {
                cartBean.setVipSecondPrice(goods.getVipSecondPrice());
            } else {
                cartBean.setVipSecondPrice("0");
            }
            if (!TextUtils.isEmpty(goods.getVipThirdPrice())) {
                cartBean.setVipThirdPrice(goods.getVipThirdPrice());
            } else {
                cartBean.setVipThirdPrice("0");
            }
            if (!TextUtils.isEmpty(goods.getVipFourthPrice())) {
                cartBean.setVipFourthPrice(goods.getVipFourthPrice());
            } else {
                cartBean.setVipFourthPrice("0");
            }
            if (!TextUtils.isEmpty(goods.getGoodsWholeCount())) {
                // Kept as a double, unlike the integer counts above, because queryCartWeight
                // multiplies it by count for goods priced per the weight unit. Example: "2.5"
                // stays 2.5.
                cartBean.setGoodsWholeCount(Double.parseDouble(goods.getGoodsWholeCount()));
            } else {
                cartBean.setGoodsWholeCount(0.0);
            }
            if (!TextUtils.isEmpty(goods.getVipFirstCount())) {
                cartBean.setVipNumLimit1(goods.getVipFirstCount());
            } else {
                cartBean.setVipNumLimit1("0");
            }
            if (!TextUtils.isEmpty(goods.getVipSecondCount())) {
                cartBean.setVipNumLimit2(goods.getVipSecondCount());
            } else {
                cartBean.setVipNumLimit2("0");
            }
            if (!TextUtils.isEmpty(goods.getVipThirdCount())) {
                cartBean.setVipNumLimit3(goods.getVipThirdCount());
            } else {
                cartBean.setVipNumLimit3("0");
            }
            if (!TextUtils.isEmpty(goods.getVipFourthCount())) {
                cartBean.setVipNumLimit4(goods.getVipFourthCount());
            } else {
                cartBean.setVipNumLimit4("0");
            }

            // These five weight and flag fields are copied without the empty-value defaulting used
            // above, so they may be null or empty in the stored row; queryCartWeight checks
            // roughWeight and netWeight for emptiness for this reason.
            cartBean.setIsFloatGood(goods.getIsFloatGood());
            cartBean.setRoughWeight(goods.getRoughWeight());
            cartBean.setNetWeight(goods.getNetWeight());
            cartBean.setGoodsGe(goods.getGoodsGe());
            cartBean.setGoodsGeUnit(goods.getGoodsGeUnit());

            // A new entry starts at count 0, so queryGoodsByCart, queryCartCount, queryCartWeight
            // and queryCartMoney skip it until updateGoodsCount raises the count.
            cartBean.setCount(0);

            return cartBean;
        }else{
            return null;
        }
    }

    /**
     * 插入添加购物车
     */
    public void insertGoods(CommitCart cartBean2){
        ContentValues values = new ContentValues();
        values.put("goodsId", cartBean2.getGoodsId());
        values.put("goodsName", cartBean2.getGoodsName());
        values.put("goodsLogo",cartBean2.getGoodsLogo());
        values.put("goodsPics",cartBean2.getGoodsPics());
        values.put("gssPrice",cartBean2.getGssPrice());
        values.put("priceUnit",cartBean2.getPriceUnit());
        values.put("wholeGssPrice",cartBean2.getWholeGssPrice());
        values.put("wholePriceSize",cartBean2.getWholePriceSize());
        values.put("goodsPriceDesc",cartBean2.getGoodsPriceDesc());
        values.put("goodsShow",cartBean2.getGoodsShow());

        values.put("initNum",cartBean2.getInitNum());
        values.put("saleNum",cartBean2.getSaleNum());
        values.put("maxCount",cartBean2.getMaxCount());
        values.put("purchasedNum",cartBean2.getPurchasedNum());

        values.put("count",cartBean2.getCount());
        values.put("activityType",cartBean2.getActivityType());
        values.put("vipGradeLimit",cartBean2.getVipGradeLimit());
        values.put("vipFirstPrice",cartBean2.getVipFirstPrice());
        values.put("vipSecondPrice",cartBean2.getVipSecondPrice());
        values.put("vipThirdPrice",cartBean2.getVipThirdPrice());
        values.put("vipFourthPrice",cartBean2.getVipFourthPrice());
        // Stored as a double; queryCartWeight reads it with getDouble and multiplies it by count.
        values.put("goodsWholeCount",cartBean2.getGoodsWholeCount());
        values.put("vipNumLimit1",cartBean2.getVipNumLimit1());
        values.put("vipNumLimit2",cartBean2.getVipNumLimit2());
        values.put("vipNumLimit3",cartBean2.getVipNumLimit3());
        values.put("vipNumLimit4",cartBean2.getVipNumLimit4());
        // The weight and flag columns use the DbHelper constants, not literals, so their names
        // come from the schema definition.
        values.put(DbHelper.isFloatGood,cartBean2.getIsFloatGood());
        values.put(DbHelper.roughWeight,cartBean2.getRoughWeight());
        values.put(DbHelper.netWeight,cartBean2.getNetWeight());
        values.put(DbHelper.goodsGe,cartBean2.getGoodsGe());
        values.put(DbHelper.goodsGeUnit,cartBean2.getGoodsGeUnit());

        // Any change notification from the provider for this insert reaches the observer
        // registered on the same URI, which then calls the listener.
        resolver.insert(Uri.parse("content://com.guoss.CartProvider/addCart"), values);
    }

    /**
     * 查询购物车信息
     */
    public List<CommitCart> queryGoods() {
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo", "goodsPics", "gssPrice", "priceUnit", "wholeGssPrice", "wholePriceSize", "goodsPriceDesc", "goodsShow", "initNum", "saleNum", "maxCount", "purchasedNum", "count","activityType","vipGradeLimit","vipNumLimit1","vipNumLimit2","vipNumLimit3","vipNumLimit4"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            } else {
                while (cursor.moveToNext()) {
                    CommitCart cartBean = new CommitCart();
                    // getColumnIndex gives -1 for a column not in the projection, so any field
                    // added here must also be added to the projection array above.
                    cartBean.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    cartBean.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    cartBean.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    cartBean.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    cartBean.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    cartBean.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    cartBean.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    cartBean.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    cartBean.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    cartBean.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    cartBean.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    cartBean.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    cartBean.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    cartBean.setPurchasedNum(cursor.getInt(cursor.getColumnIndex("purchasedNum")));
                    cartBean.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    cartBean.setActivityType(cursor.getString(cursor.getColumnIndex("activityType")));
                    cartBean.setVipGradeLimit(cursor.getString(cursor.getColumnIndex("vipGradeLimit")));
                    cartBean.setVipNumLimit1(cursor.getString(cursor.getColumnIndex("vipNumLimit1")));
                    cartBean.setVipNumLimit2(cursor.getString(cursor.getColumnIndex("vipNumLimit2")));
                    cartBean.setVipNumLimit3(cursor.getString(cursor.getColumnIndex("vipNumLimit3")));
                    cartBean.setVipNumLimit4(cursor.getString(cursor.getColumnIndex("vipNumLimit4")));

                    list.add(cartBean);
                }
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Like queryGoods, but it keeps only rows with count above 0 and reads every stored column,
     * including VIP prices and weights. Example: rows with counts 0, 2 and 5 give a list of two
     * beans, in cursor order.
     */
    public List<CommitCart> queryGoodsByCart() {
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo", "goodsPics", "gssPrice", "priceUnit", "wholeGssPrice", "wholePriceSize", "goodsPriceDesc", "goodsShow", "initNum", "saleNum", "maxCount", "purchasedNum", "count","activityType","vipGradeLimit","vipFirstPrice","vipSecondPrice","vipThirdPrice","vipFourthPrice","goodsWholeCount","vipNumLimit1","vipNumLimit2","vipNumLimit3","vipNumLimit4",DbHelper.isFloatGood,DbHelper.roughWeight,DbHelper.netWeight,DbHelper.goodsGe,DbHelper.goodsGeUnit},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            } else {
                while (cursor.moveToNext()) {
                    // The count is read once for the filter; rows at 0 are added to the cart by
                    // insertGoods but are not returned as cart contents here.
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    if (count > 0) {
                        CommitCart cartBean = new CommitCart();
                        cartBean.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                        cartBean.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                        cartBean.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                        cartBean.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                        cartBean.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                        cartBean.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                        cartBean.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                        cartBean.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                        cartBean.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                        cartBean.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                        cartBean.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                        cartBean.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                        cartBean.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                        cartBean.setPurchasedNum(cursor.getInt(cursor.getColumnIndex("purchasedNum")));
                        cartBean.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                        cartBean.setActivityType(cursor.getString(cursor.getColumnIndex("activityType")));
                        cartBean.setVipGradeLimit(cursor.getString(cursor.getColumnIndex("vipGradeLimit")));
                        cartBean.setVipFirstPrice(cursor.getString(cursor.getColumnIndex("vipFirstPrice")));
                        cartBean.setVipSecondPrice(cursor.getString(cursor.getColumnIndex("vipSecondPrice")));
                        cartBean.setVipThirdPrice(cursor.getString(cursor.getColumnIndex("vipThirdPrice")));
                        cartBean.setVipFourthPrice(cursor.getString(cursor.getColumnIndex("vipFourthPrice")));
                        // Read as double to match how insertGoods and addCommitCart store it.
                        cartBean.setGoodsWholeCount(cursor.getDouble(cursor.getColumnIndex("goodsWholeCount")));
                        cartBean.setVipNumLimit1(cursor.getString(cursor.getColumnIndex("vipNumLimit1")));
                        cartBean.setVipNumLimit2(cursor.getString(cursor.getColumnIndex("vipNumLimit2")));
                        cartBean.setVipNumLimit3(cursor.getString(cursor.getColumnIndex("vipNumLimit3")));
                        cartBean.setVipNumLimit4(cursor.getString(cursor.getColumnIndex("vipNumLimit4")));
                        cartBean.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                        cartBean.setRoughWeight(cursor.getString(cursor.getColumnIndex(DbHelper.roughWeight)));
                        cartBean.setNetWeight(cursor.getString(cursor.getColumnIndex(DbHelper.netWeight)));
                        cartBean.setGoodsGe(cursor.getString(cursor.getColumnIndex(DbHelper.goodsGe)));
                        cartBean.setGoodsGeUnit(cursor.getString(cursor.getColumnIndex(DbHelper.goodsGeUnit)));

                        list.add(cartBean);
                    }
                }
                // This close runs only if the loop ends without an exception; this method has no
                // finally block, unlike queryCartWeight and queryCartMoney.
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 删除所有信息
     */
    public void deleteGoods() {
        int i = resolver.delete(Uri.parse("content://com.guoss.CartProvider/addCart"), null, null);
        Log.e("addCart","删除的行数："+i);
    }

    /**
     * 更新数量修改
     */
    public void updateGoodsCount(String goodsId,int num){
        ContentValues values = new ContentValues();
        values.put("count",num);
        try{
            // goodsId is passed as a selection argument, not joined into the where text, so its
            // value is bound as data.
            resolver.update(Uri.parse("content://com.guoss.CartProvider/addCart"), values,"goodsId=?",new String[]{goodsId});
        }catch (Exception e){

        }
    }

    /**
     * 数据库更新操作
     * @param goodsId 代表着商品的ID
     */
    public void updateGoods(CommitCart cartBean,String goodsId) {
        ContentValues values = new ContentValues();
        values.put("gssPrice",cartBean.getGssPrice());
        values.put("priceUnit",cartBean.getPriceUnit());
        values.put("wholeGssPrice",cartBean.getWholeGssPrice());
        values.put("wholePriceSize",cartBean.getWholePriceSize());
        values.put("goodsPriceDesc",cartBean.getGoodsPriceDesc());
        values.put("goodsShow",cartBean.getGoodsShow());

        values.put("initNum",cartBean.getInitNum());
        values.put("saleNum",cartBean.getSaleNum());
        values.put("maxCount",cartBean.getMaxCount());
        values.put("purchasedNum",cartBean.getPurchasedNum());
        values.put("activityType",cartBean.getActivityType());
        values.put("vipGradeLimit",cartBean.getVipGradeLimit());
        values.put("vipFirstPrice",cartBean.getVipFirstPrice());
        values.put("vipSecondPrice",cartBean.getVipSecondPrice());
        values.put("vipThirdPrice",cartBean.getVipThirdPrice());
        values.put("vipFourthPrice",cartBean.getVipFourthPrice());
        values.put("goodsWholeCount",cartBean.getGoodsWholeCount());
        values.put("vipNumLimit1",cartBean.getVipNumLimit1());
        values.put("vipNumLimit2",cartBean.getVipNumLimit2());
        values.put("vipNumLimit3",cartBean.getVipNumLimit3());
        values.put("vipNumLimit4",cartBean.getVipNumLimit4());
        values.put(DbHelper.isFloatGood,cartBean.getIsFloatGood());
        values.put(DbHelper.roughWeight,cartBean.getRoughWeight());
        values.put(DbHelper.netWeight,cartBean.getNetWeight());
        values.put(DbHelper.goodsGe,cartBean.getGoodsGe());
        values.put(DbHelper.goodsGeUnit,cartBean.getGoodsGeUnit());

        try{
            resolver.update(Uri.parse("content://com.guoss.CartProvider/addCart"),values,"goodsId=?",new String[]{goodsId});
        }catch (Exception e){

        }
    }
    /**
     * Writes the same columns with the same selection as updateGoods: pricing, limits and weights
     * for rows matching goodsId, with name, images and count left alone, and errors swallowed.
     */
    public void updateGoods100625(CommitCart cartBean,String goodsId) {
        ContentValues values = new ContentValues();
        values.put("gssPrice",cartBean.getGssPrice());
        values.put("priceUnit",cartBean.getPriceUnit());
        values.put("wholeGssPrice",cartBean.getWholeGssPrice());
        values.put("wholePriceSize",cartBean.getWholePriceSize());
        values.put("goodsPriceDesc",cartBean.getGoodsPriceDesc());
        values.put("goodsShow",cartBean.getGoodsShow());

        values.put("initNum",cartBean.getInitNum());
        values.put("saleNum",cartBean.getSaleNum());
        values.put("maxCount",cartBean.getMaxCount());
        values.put("purchasedNum",cartBean.getPurchasedNum());
        values.put("activityType",cartBean.getActivityType());
        values.put("vipGradeLimit",cartBean.getVipGradeLimit());
        values.put("vipFirstPrice",cartBean.getVipFirstPrice());
        values.put("vipSecondPrice",cartBean.getVipSecondPrice());
        values.put("vipThirdPrice",cartBean.getVipThirdPrice());
        values.put("vipFourthPrice",cartBean.getVipFourthPrice());
        values.put("goodsWholeCount",cartBean.getGoodsWholeCount());
        values.put("vipNumLimit1",cartBean.getVipNumLimit1());
        values.put("vipNumLimit2",cartBean.getVipNumLimit2());
        values.put("vipNumLimit3",cartBean.getVipNumLimit3());
        values.put("vipNumLimit4",cartBean.getVipNumLimit4());
        values.put(DbHelper.isFloatGood,cartBean.getIsFloatGood());
        values.put(DbHelper.roughWeight,cartBean.getRoughWeight());
        values.put(DbHelper.netWeight,cartBean.getNetWeight());
        values.put(DbHelper.goodsGe,cartBean.getGoodsGe());
        values.put(DbHelper.goodsGeUnit,cartBean.getGoodsGeUnit());

        try{
            resolver.update(Uri.parse("content://com.guoss.CartProvider/addCart"),values,"goodsId=?",new String[]{goodsId});
        }catch (Exception e){

        }
    }

    /**
     * 查询数量
     */
    public int queryCartCount() {
        int cartTotal = 0;
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"count"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return cartTotal;
            } else {
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    if (count > 0) {
                        // Reads count again from the same column; the value equals the count
                        // checked just above.
                        cartTotal += cursor.getInt(cursor.getColumnIndex("count"));
                    }
                }
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        }
        return cartTotal;
    }

    /**
     * 查询总重量
     */
    public double queryCartWeight() {
        double goodsTotalWeight = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"count","priceUnit","goodsWholeCount",DbHelper.roughWeight,DbHelper.netWeight},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return goodsTotalWeight;
            } else {
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    if (count > 0) {
                        String unit = cursor.getString(cursor.getColumnIndex("priceUnit"));
                        // unit.equals is called on the stored value; a null priceUnit throws, and
                        // the catch ends the scan with the partial total.
                        if(unit.equals("斤")){
                            goodsTotalWeight += (cursor.getInt(cursor.getColumnIndex("count"))*cursor.getDouble(cursor.getColumnIndex("goodsWholeCount")));
                        }else{
                            String roughWeight = cursor.getString(cursor.getColumnIndex(DbHelper.roughWeight));
                            // roughWeight comes before netWeight, so netWeight is used only when
                            // roughWeight is null or empty.
                            if(!TextUtils.isEmpty(roughWeight)){
                                // Text that does not parse as a number throws here; the catch
                                // returns the total from earlier rows, and finally closes the
                                // cursor.
                                goodsTotalWeight+=(cursor.getInt(cursor.getColumnIndex("count"))*Double.parseDouble(roughWeight));
                            }else{
                                String netWeight = cursor.getString(cursor.getColumnIndex(DbHelper.netWeight));
                                if(!TextUtils.isEmpty(netWeight)){
                                    goodsTotalWeight+=(cursor.getInt(cursor.getColumnIndex("count"))*Double.parseDouble(netWeight));
                                }
                            }
                        }

                    }
                }
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        } finally {
            // Closes the cursor when an exception skipped the close inside the try; isClosed
            // avoids closing it twice on the normal path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return goodsTotalWeight;
    }

    /**
     * 查询总价格
     */
    public double queryCartMoney() {
        double goodsTotalMoney = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/addCart"),
                    new String[]{"count", "wholeGssPrice", "activityType", "vipGradeLimit", "vipFirstPrice", "vipSecondPrice", "vipThirdPrice", "vipFourthPrice", "goodsWholeCount",DbHelper.isFloatGood},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return goodsTotalMoney;
            } else {
                while (cursor.moveToNext()) {
                    int cartCount = cursor.getInt(cursor.getColumnIndex("count"));
                    if (cartCount > 0) {
                        // wholeGssPrice is parsed from text; addCommitCart defaults it to "0.0",
                        // but a null or non-numeric value in the row throws, and the catch returns
                        // the sum of the rows before it.
                        goodsTotalMoney += cursor.getInt(cursor.getColumnIndex("count")) * Double.parseDouble(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    }
                }
                cursor.close();
                System.gc();
            }
        } catch (Exception e) {

        } finally {
            // Same cleanup rule as queryCartWeight: the cursor is closed here only if an exception
            // left it open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return goodsTotalMoney;
    }


    /**
     * 内部类 用于观察者模式实现
     */
    private class CartContentOberver extends ContentObserver {
        public CartContentOberver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Called for every change at the URI or below it, including those caused by this
            // manager's own insert, update and delete calls.
            cartUpdateListener.cartToUpdate();
        }
    }

}
