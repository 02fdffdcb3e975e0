/*
 * Wraps all reads and writes of a shopping-cart table that a content provider exposes at one fixed
 * URI, converting between provider rows, CommitCart beans and GoodsInfo product data. The resolver
 * field is set only by registerOberver, so that call must come before any query, insert, update or
 * delete. The same call attaches the change observer, which forwards each provider change to the
 * CartUpdateListener given to setCartUpdateListener. Each row carries a count, an isChoosed flag
 * (1 means chosen) and an isInvalid code, and the cart lists and totals filter on them in Java
 * after reading the whole table, treating isInvalid 0 or 2 as usable. Rows are built by
 * addCommitCart or addCommitCartToLive, stored by the matching insert method, and then changed by
 * goodsId through the update methods.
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

import com.brisarex.gss.databaseUtils.DbHelper;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ToastUtils;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class CartManager {
    /**
     * Used only to obtain the ContentResolver in registerOberver; no other method touches the
     * context directly.
     */
    private Context mContext;
    /**
     * Null until registerOberver runs, and every provider call goes through it. The two insert
     * methods have no try block, so an unset resolver throws to their caller. The other methods
     * catch the exception and return their default: false, null, an empty or partial list, or 0.
     */
    private ContentResolver resolver;
    /**
     * Created during field initialisation with new Handler(), which binds to the Looper of the
     * thread constructing CartManager. onChange callbacks are therefore delivered on that thread,
     * and that thread needs a Looper when the object is created.
     */
    private CartContentOberver cartContentOberver = new CartContentOberver(new Handler());
    /**
     * Set through setCartUpdateListener. onChange calls it with no null check, so it must be set
     * before the first change notification arrives after registerOberver.
     */
    private CartUpdateListener cartUpdateListener;

    /**
     * Stores the context only; neither the resolver nor the observer subscription exists until
     * registerOberver is called.
     */
    public CartManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Fetches the resolver and subscribes the observer to the cart URI with notifyForDescendants
     * set to true, so changes reported on that URI or any path beneath it reach onChange. This
     * must run before any query or write, because it is the only place the resolver field is
     * assigned.
     */
    public void registerOberver() {
        resolver = mContext.getContentResolver();
        resolver.registerContentObserver(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                true, cartContentOberver);
    }

    /**
     * Detaches the observer attached by registerOberver, using the resolver stored there; calling
     * it before registerOberver meets a null resolver.
     */
    public void unRegisterObserver() {
        resolver.unregisterContentObserver(cartContentOberver);
    }

    public void setCartUpdateListener(CartUpdateListener cartUpdateListener) {
        this.cartUpdateListener = cartUpdateListener;
    }

    /**
     * 监听数据库内容改变，用于更新购物车界面
     */
    private class CartContentOberver extends ContentObserver {
        /**
         * Passing the handler up makes ContentObserver post onChange through that handler rather
         * than run it on the thread that reported the change.
         */
        public CartContentOberver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every notification is forwarded, whatever selfChange is, and the listener receives
            // no URI or row detail. To see what changed, it has to read the table again through
            // the query methods.
            cartUpdateListener.cartToUpdate();
        }
    }

    /**
     * 查询是否已存在
     * @param goodsId
     * @return
     */
    public boolean isGoodsById(String goodsId) {
        try {
            // Only goodsId is projected and no selection is passed, so the whole table is read and
            // the id is matched in Java rather than by the provider.
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"), new String[]{"goodsId"},
                    null, null, null);
            // A null cursor shows a short toast saying no data was found and reports the goods as
            // absent.
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return false;
            }
            while (cursor.moveToNext()) {
                String gId = cursor.getString(cursor.getColumnIndex("goodsId"));
                // The row value is the receiver of equals. A null goodsId argument therefore never
                // matches, while a stored row with a null goodsId throws, and the catch turns that
                // into false for the whole lookup.
                if (gId.equals(goodsId)) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        // Reached when no row matched, when the table is empty, or when any exception was caught.
        return false;
    }

    /**
     * 插入内容前的bean
     * @param goodsInfo
     * @return
     */
    public CommitCart addCommitCart(GoodsInfo goodsInfo) {
        // Builds a bean that insertGoods can store. It returns null when the goods id is null or
        // empty, so callers must check the result before inserting. Every other string field gets
        // a fallback when empty: the name and descriptions a fixed placeholder text, the images
        // and units an empty string, and the prices and VIP fields "0.0" or "0".
        CommitCart commitCart = new CommitCart();
        if (!TextUtils.isEmpty(goodsInfo.getId())) {
            commitCart.setGoodsId(goodsInfo.getId());
            if (!TextUtils.isEmpty(goodsInfo.getGoodsName())) {
                commitCart.setGoodsName(goodsInfo.getGoodsName());
            } else {
                commitCart.setGoodsName("暂无");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsLogo())) {
                commitCart.setGoodsLogo(goodsInfo.getGoodsLogo());
            } else {
                commitCart.setGoodsLogo("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsPics())) {
                commitCart.setGoodsPics(goodsInfo.getGoodsPics());
            } else {
                commitCart.setGoodsPics("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGssPrice())) {
                commitCart.setGssPrice(goodsInfo.getGssPrice());
            } else {
                // The price fallbacks "0.0" keep the strings parseable by Double.parseDouble. This
                // matters for wholeGssPrice, which queryCartMoneyToChoosedAndInvalid parses for
                // every chosen, usable row.
                commitCart.setGssPrice("0.0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getPriceUnit())) {
                commitCart.setPriceUnit(goodsInfo.getPriceUnit());
            } else {
                commitCart.setPriceUnit("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getWholeGssPrice())) {
                commitCart.setWholeGssPrice(goodsInfo.getWholeGssPrice());
            } else {
                commitCart.setWholeGssPrice("0.0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getWholePriceSize())) {
                commitCart.setWholePriceSize(goodsInfo.getWholePriceSize());
            } else {
                commitCart.setWholePriceSize("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getPriceDesc())) {
                commitCart.setGoodsPriceDesc(goodsInfo.getPriceDesc());
            } else {
                commitCart.setGoodsPriceDesc("暂无描述");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsShows())) {
                commitCart.setGoodsShow(goodsInfo.getGoodsShows());
            } else {
                commitCart.setGoodsShow("暂无描述");
            }
            if (!TextUtils.isEmpty(goodsInfo.getInitNum())) {
                // The three count fields arrive as strings and go through Double.parseDouble and
                // then an int cast, which truncates toward zero: "12.7" becomes 12 and "-1.5"
                // becomes -1. A non-numeric string throws NumberFormatException, which this method
                // does not catch, so it reaches the caller.
                commitCart.setInitNum((int) Double.parseDouble(goodsInfo.getInitNum()));
            } else {
                commitCart.setInitNum(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getSaleNum())) {
                commitCart.setSaleNum((int) Double.parseDouble(goodsInfo.getSaleNum()));
            } else {
                commitCart.setSaleNum(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getMaxCount())) {
                commitCart.setMaxCount((int) Double.parseDouble(goodsInfo.getMaxCount()));
            } else {
                commitCart.setMaxCount(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getActivityType())) {
                commitCart.setActivityType(goodsInfo.getActivityType());
            } else {
                // The activity and VIP fields fall back to "0" instead of an empty string, so each
                // has a parseable numeric text when it is read back.
                commitCart.setActivityType("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipGrade())) {
                commitCart.setVipGradeLimit(goodsInfo.getVipGrade());
            } else {
                commitCart.setVipGradeLimit("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipFirstPrice())) {
                commitCart.setVipFirstPrice(goodsInfo.getVipFirstPrice());
            } else {
                commitCart.setVipFirstPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipSecondPrice())) {
                commitCart.setVipSecondPrice(goodsInfo.getVipSecondPrice());
            } else {
                commitCart.setVipSecondPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipThirdPrice())) {
                commitCart.setVipThirdPrice(goodsInfo.getVipThirdPrice());
            } else {
                commitCart.setVipThirdPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipFourthPrice())) {
                commitCart.setVipFourthPrice(goodsInfo.getVipFourthPrice());
            } else {
                commitCart.setVipFourthPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsWholeCount())) {
                // Unlike the three counts above, this is kept as a double, so "2.5" is stored as
                // 2.5 and read back with getDouble by the checkout queries.
                commitCart.setGoodsWholeCount(Double.parseDouble(goodsInfo.getGoodsWholeCount()));
            } else {
                commitCart.setGoodsWholeCount(0);
            }
            // These five fields are copied as they are, with no empty check or fallback, so null
            // values pass straight through to insertGoods.
            commitCart.setIsFloatGood(goodsInfo.getIsFloatGood());
            commitCart.setRoughWeight(goodsInfo.getRoughWeight());
            commitCart.setNetWeight(goodsInfo.getNetWeight());
            commitCart.setGoodsGe(goodsInfo.getGoodsGe());
            commitCart.setGoodsGeUnit(goodsInfo.getGoodsGeUnit());
            // A new bean starts with count 0, chosen and valid. The cart lists and totals skip
            // rows whose count is not above 0, so an inserted row stays out of them until
            // updateGoodsCount or an update method raises its count.
            commitCart.setCount(0);
            commitCart.setIsChoosed(1);
            commitCart.setIsInvalid(0);
            return commitCart;
        } else {
            return null;
        }
    }
    /**
     * 插入
     * @param commitCart
     */
    public void insertGoods(CommitCart commitCart) {
        // Maps each bean field to its column. Five columns use names held in DbHelper constants
        // and the rest are literals, so both must match the table. No duplicate check is made
        // here; isGoodsById tells whether goodsId already has a row. The insert is outside any try
        // block, so a provider exception reaches the caller. The live columns are not written.
        ContentValues values = new ContentValues();
        values.put("goodsId", commitCart.getGoodsId());
        values.put("goodsName", commitCart.getGoodsName());
        values.put("goodsLogo", commitCart.getGoodsLogo());
        values.put("goodsPics", commitCart.getGoodsPics());
        values.put("gssPrice", commitCart.getGssPrice());
        values.put("priceUnit", commitCart.getPriceUnit());
        values.put("wholeGssPrice", commitCart.getWholeGssPrice());
        values.put("wholePriceSize", commitCart.getWholePriceSize());
        values.put("goodsPriceDesc", commitCart.getGoodsPriceDesc());
        values.put("goodsShow", commitCart.getGoodsShow());
        values.put("initNum", commitCart.getInitNum());
        values.put("saleNum", commitCart.getSaleNum());
        values.put("maxCount", commitCart.getMaxCount());
        values.put("count", commitCart.getCount());
        values.put("activityType", commitCart.getActivityType());
        values.put("vipGradeLimit", commitCart.getVipGradeLimit());
        values.put("vipFirstPrice", commitCart.getVipFirstPrice());
        values.put("vipSecondPrice", commitCart.getVipSecondPrice());
        values.put("vipThirdPrice", commitCart.getVipThirdPrice());
        values.put("vipFourthPrice", commitCart.getVipFourthPrice());
        // goodsWholeCount is stored as the bean's double, and the two checkout queries read it
        // back with getDouble.
        values.put("goodsWholeCount", commitCart.getGoodsWholeCount());
        values.put(DbHelper.isFloatGood, commitCart.getIsFloatGood());
        values.put(DbHelper.roughWeight, commitCart.getRoughWeight());
        values.put(DbHelper.netWeight, commitCart.getNetWeight());
        values.put(DbHelper.goodsGe, commitCart.getGoodsGe());
        values.put(DbHelper.goodsGeUnit, commitCart.getGoodsGeUnit());
        values.put("isChoosed", commitCart.getIsChoosed());
        values.put("isInvalid", commitCart.getIsInvalid());
        resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
    }

    /**
     * 按id取
     * @param goodsId
     * @return
     */
    public CommitCart queryGoodsById(String goodsId) {
        try {
            // Returns a bean for the first row whose goodsId equals the argument. It returns null
            // when nothing matches, when the cursor is null, or when an exception is caught. The
            // projection leaves out the activity, VIP, weight, live and goodsWholeCount columns,
            // so those bean fields are never set by this method.
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[] {"goodsId", "goodsName", "goodsLogo",
                        "goodsPics", "gssPrice", "priceUnit",
                        "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                        "goodsShow", "initNum", "saleNum" , "maxCount",
                        "count",DbHelper.isFloatGood, "isChoosed", "isInvalid"},
                    null, null , null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return null;
            }
            while (cursor.moveToNext()) {
                String gId = cursor.getString(cursor.getColumnIndex("goodsId"));
                // Only the first matching row is used; any later row with the same goodsId is
                // ignored.
                if (gId.equals(goodsId)) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    // On a match the cursor is closed before returning; when nothing matches, it
                    // is closed after the loop instead.
                    cursor.close();
                    return commitCart;
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 取表里的数据
     * @return
     */
    public List<CommitCart> queryGoods() {
        // Returns every row, whatever its count, isChoosed or isInvalid, in the order the provider
        // gives, with the same reduced column set as queryGoodsById. A null cursor gives an empty
        // list rather than null. If a row fails to read, the rows gathered before it are still
        // returned, because the catch falls through to the return.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[] {"goodsId", "goodsName", "goodsLogo",
                        "goodsPics", "gssPrice", "priceUnit",
                        "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                        "goodsShow", "initNum", "saleNum" , "maxCount",
                        "count",DbHelper.isFloatGood, "isChoosed", "isInvalid"},
                    null, null , null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                CommitCart commitCart = new CommitCart();
                commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                list.add(commitCart);
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 查询用于购物车
     * @return
     */
    public List<CommitCart> queryGoodsByCart() {
        // Also reads the activity, VIP and live columns, and keeps only rows with count above 0,
        // with no check on isChoosed or isInvalid. goodsWholeCount, the weights and goodsGe are
        // not projected, so those bean fields stay unset.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[] {"goodsId", "goodsName", "goodsLogo",
                        "goodsPics", "gssPrice", "priceUnit",
                        "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                        "goodsShow", "initNum", "saleNum" , "maxCount",
                        "count", "activityType", "vipGradeLimit", "vipFirstPrice",
                        "vipSecondPrice", "vipThirdPrice", "vipFourthPrice", "isChoosed",
                        "isInvalid", "liveGoods", "liveActivityId", DbHelper.isFloatGood},
                    null, null , null);

            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                // The count test runs in Java, so rows with zero or negative counts, such as a
                // freshly inserted bean, never reach this list.
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setActivityType(cursor.getString(cursor.getColumnIndex("activityType")));
                    commitCart.setVipGradeLimit(cursor.getString(cursor.getColumnIndex("vipGradeLimit")));
                    commitCart.setVipFirstPrice(cursor.getString(cursor.getColumnIndex("vipFirstPrice")));
                    commitCart.setVipSecondPrice(cursor.getString(cursor.getColumnIndex("vipSecondPrice")));
                    commitCart.setVipThirdPrice(cursor.getString(cursor.getColumnIndex("vipThirdPrice")));
                    commitCart.setVipFourthPrice(cursor.getString(cursor.getColumnIndex("vipFourthPrice")));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    commitCart.setLiveGoods(cursor.getString(cursor.getColumnIndex("liveGoods")));
                    commitCart.setLiveActivityId(cursor.getString(cursor.getColumnIndex("liveActivityId")));
                    commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                    list.add(commitCart);
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 购物车中结算使用
     * 得到勾选状态isChoosed为1(默认)，并且isInvalid等于0或者2
     */
    public List<CommitCart> queryCartGoodsToChoosed() {
        // Feeds checkout. It has the widest projection of the choice-based queries and is the only
        // list query besides queryCartGoodsToInvalid0 that fills goodsWholeCount and both weights.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo",
                            "goodsPics", "gssPrice", "priceUnit",
                            "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                            "goodsShow", "initNum", "saleNum", "maxCount",
                            "count", "activityType", "vipGradeLimit", "vipFirstPrice",
                            "vipSecondPrice", "vipThirdPrice", "vipFourthPrice", "goodsWholeCount",
                            DbHelper.roughWeight, DbHelper.netWeight,  "isChoosed", "isInvalid",
                            "liveGoods", "liveActivityId", DbHelper.isFloatGood},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                int counts = cursor.getInt(cursor.getColumnIndex("count"));
                int isChoosed = cursor.getInt(cursor.getColumnIndex("isChoosed"));
                int isInvalid = cursor.getInt(cursor.getColumnIndex("isInvalid"));
                // All three conditions must hold. For example, a row with count 3, isChoosed 1 and
                // isInvalid 2 passes; the same row with isInvalid 1 or isChoosed 0 is dropped, and
                // so is any row with count 0.
                if (counts > 0 && isChoosed == 1 && (isInvalid == 0 || isInvalid == 2)) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setActivityType(cursor.getString(cursor.getColumnIndex("activityType")));
                    commitCart.setVipGradeLimit(cursor.getString(cursor.getColumnIndex("vipGradeLimit")));
                    commitCart.setVipFirstPrice(cursor.getString(cursor.getColumnIndex("vipFirstPrice")));
                    commitCart.setVipSecondPrice(cursor.getString(cursor.getColumnIndex("vipSecondPrice")));
                    commitCart.setVipThirdPrice(cursor.getString(cursor.getColumnIndex("vipThirdPrice")));
                    commitCart.setVipFourthPrice(cursor.getString(cursor.getColumnIndex("vipFourthPrice")));
                    // goodsWholeCount is read as a double, matching the double written by
                    // insertGoods.
                    commitCart.setGoodsWholeCount(cursor.getDouble(cursor.getColumnIndex("goodsWholeCount")));
                    commitCart.setRoughWeight(cursor.getString(cursor.getColumnIndex(DbHelper.roughWeight)));
                    commitCart.setNetWeight(cursor.getString(cursor.getColumnIndex(DbHelper.netWeight)));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    commitCart.setLiveGoods(cursor.getString(cursor.getColumnIndex("liveGoods")));
                    commitCart.setLiveActivityId(cursor.getString(cursor.getColumnIndex("liveActivityId")));
                    commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                    list.add(commitCart);
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 购物车中未失效的商品，
     * 不限勾选状态isChoosed，
     * isInvalid等于0或者2
     */
    public List<CommitCart> queryCartGoodsToInvalid0() {
        // Applies the checkout filter without the isChoosed test, so usable rows that are not
        // chosen are included. It is the only list query that also reads goodsGe and goodsGeUnit.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo",
                            "goodsPics", "gssPrice", "priceUnit",
                            "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                            "goodsShow", "initNum", "saleNum", "maxCount",
                            "count", "activityType", "vipGradeLimit", "vipFirstPrice",
                            "vipSecondPrice", "vipThirdPrice", "vipFourthPrice", "goodsWholeCount",
                            "isChoosed", "isInvalid", "liveGoods", "liveActivityId",
                            DbHelper.isFloatGood, DbHelper.netWeight, DbHelper.roughWeight, DbHelper.goodsGe, DbHelper.goodsGeUnit},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                int counts = cursor.getInt(cursor.getColumnIndex("count"));
                int isInvalid = cursor.getInt(cursor.getColumnIndex("isInvalid"));
                // For example, a row with count 1, isChoosed 0 and isInvalid 0 is kept here but
                // left out of queryCartGoodsToChoosed.
                if (counts > 0 && (isInvalid == 0 || isInvalid == 2)) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setActivityType(cursor.getString(cursor.getColumnIndex("activityType")));
                    commitCart.setVipGradeLimit(cursor.getString(cursor.getColumnIndex("vipGradeLimit")));
                    commitCart.setVipFirstPrice(cursor.getString(cursor.getColumnIndex("vipFirstPrice")));
                    commitCart.setVipSecondPrice(cursor.getString(cursor.getColumnIndex("vipSecondPrice")));
                    commitCart.setVipThirdPrice(cursor.getString(cursor.getColumnIndex("vipThirdPrice")));
                    commitCart.setVipFourthPrice(cursor.getString(cursor.getColumnIndex("vipFourthPrice")));
                    commitCart.setGoodsWholeCount(cursor.getDouble(cursor.getColumnIndex("goodsWholeCount")));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    commitCart.setLiveGoods(cursor.getString(cursor.getColumnIndex("liveGoods")));
                    commitCart.setLiveActivityId(cursor.getString(cursor.getColumnIndex("liveActivityId")));
                    commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                    commitCart.setNetWeight(cursor.getString(cursor.getColumnIndex(DbHelper.netWeight)));
                    commitCart.setRoughWeight(cursor.getString(cursor.getColumnIndex(DbHelper.roughWeight)));
                    commitCart.setGoodsGe(cursor.getString(cursor.getColumnIndex(DbHelper.goodsGe)));
                    commitCart.setGoodsGeUnit(cursor.getString(cursor.getColumnIndex(DbHelper.goodsGeUnit)));
                    list.add(commitCart);
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {
            // Unlike the other queries, a read failure here is printed as a stack trace instead of
            // being dropped silently; the partial list is still returned.
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 购物车中已失效，
     * 不限勾选状态isChoosed,
     * isInvalid不等于0且不等于2
     */
    public List<CommitCart> queryCartGoodsToInvalid1() {
        // The complement of queryCartGoodsToInvalid0 on isInvalid: rows with count above 0 and any
        // isInvalid other than 0 or 2, such as 1 or 3. Only the basic product columns and the
        // three state columns are read.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo",
                            "goodsPics", "gssPrice", "priceUnit",
                            "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                            "goodsShow", "initNum", "saleNum", "maxCount",
                            "count", "isChoosed", "isInvalid"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                int counts = cursor.getInt(cursor.getColumnIndex("count"));
                int isInvalid = cursor.getInt(cursor.getColumnIndex("isInvalid"));
                // Together with queryCartGoodsToInvalid0, this sorts every row with count above 0
                // into exactly one of the two lists.
                if (counts > 0 && (isInvalid != 0 && isInvalid != 2)) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    list.add(commitCart);
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 购物车中已失效，
     * 得到勾选状态isChoosed为选中，
     * isInvalid等于2
     */
    public List<CommitCart> queryCartGoodsToInvalid2() {
        // Narrows the list to chosen rows whose isInvalid is exactly 2. Such a row also appears in
        // queryCartGoodsToChoosed and queryCartGoodsToInvalid0, because both accept 2 as usable.
        List<CommitCart> list = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "goodsName", "goodsLogo",
                            "goodsPics", "gssPrice", "priceUnit",
                            "wholeGssPrice", "wholePriceSize", "goodsPriceDesc",
                            "goodsShow", "initNum", "saleNum", "maxCount",
                            "count", DbHelper.isFloatGood, "isChoosed", "isInvalid"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return list;
            }
            while (cursor.moveToNext()) {
                int counts = cursor.getInt(cursor.getColumnIndex("count"));
                int isChoosed = cursor.getInt(cursor.getColumnIndex("isChoosed"));
                int isInvalid = cursor.getInt(cursor.getColumnIndex("isInvalid"));
                if (counts > 0 && isChoosed == 1 && isInvalid == 2) {
                    CommitCart commitCart = new CommitCart();
                    commitCart.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                    commitCart.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
                    commitCart.setGoodsLogo(cursor.getString(cursor.getColumnIndex("goodsLogo")));
                    commitCart.setGoodsPics(cursor.getString(cursor.getColumnIndex("goodsPics")));
                    commitCart.setGssPrice(cursor.getString(cursor.getColumnIndex("gssPrice")));
                    commitCart.setPriceUnit(cursor.getString(cursor.getColumnIndex("priceUnit")));
                    commitCart.setWholeGssPrice(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                    commitCart.setWholePriceSize(cursor.getString(cursor.getColumnIndex("wholePriceSize")));
                    commitCart.setGoodsPriceDesc(cursor.getString(cursor.getColumnIndex("goodsPriceDesc")));
                    commitCart.setGoodsShow(cursor.getString(cursor.getColumnIndex("goodsShow")));
                    commitCart.setInitNum(cursor.getInt(cursor.getColumnIndex("initNum")));
                    commitCart.setSaleNum(cursor.getInt(cursor.getColumnIndex("saleNum")));
                    commitCart.setMaxCount(cursor.getInt(cursor.getColumnIndex("maxCount")));
                    commitCart.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    commitCart.setIsFloatGood(cursor.getString(cursor.getColumnIndex(DbHelper.isFloatGood)));
                    commitCart.setIsChoosed(cursor.getInt(cursor.getColumnIndex("isChoosed")));
                    commitCart.setIsInvalid(cursor.getInt(cursor.getColumnIndex("isInvalid")));
                    list.add(commitCart);
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return list;
    }
    /**
     * 更改数量
     * @param goodsId
     * @param count
     */
    public void updateGoodsCount(String goodsId, int count, String type) {
        // Sets the count on every row matching goodsId and may change isChoosed. type is compared
        // before the try block, so a null type throws NullPointerException to the caller.
        ContentValues values = new ContentValues();
        values.put("count", count);
        if (type.equals("add")) {
            values.put("isChoosed", 1);
        }
        // This runs after the add branch and replaces its isChoosed value, because ContentValues
        // keeps one value per key. Count 0 with type "add" stores isChoosed 0. Count 2 with "add"
        // stores 1, and count 2 with any other type leaves the stored isChoosed alone.
        if (count == 0) {
            values.put("isChoosed", 0);
        }
        try {
            // goodsId is bound as a selection argument, so every row sharing that id is updated;
            // provider errors are swallowed and the caller gets no signal.
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    /**
     * 购物车减去数量
     * @param goodsId
     * @param count
     */
    public void delGoodsCount(String goodsId, int count,int maxCount) {
        // Writes a lowered count, clears the choice when the count reaches zero, and can mark the
        // row valid again.
        ContentValues values = new ContentValues();
        values.put("count", count);
        if (count == 0) {
            values.put("isChoosed", 0);
        }
        // A count at or below maxCount writes isInvalid 0. With maxCount 5, a count of 4 or 5
        // resets the code, while 6 leaves it unchanged. A count of 0 always writes isChoosed 0,
        // and also isInvalid 0 unless maxCount is negative.
        if (count <= maxCount) {
            values.put("isInvalid", 0);
        }
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }


    }

    /**
     * 按id删除
     * @param goodsId
     */
    public void deleteGoodsByGoodsId(String goodsId) {
        // Removes every row whose goodsId matches. A failing delete is swallowed, so callers
        // cannot tell whether anything was removed.
        try {
            resolver.delete(Uri.parse("content://com.guoss.CartProvider/gss_cart"), "goodsId=?",
                    new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    /**
     * 更改选择状态
     * @param goodsId
     */
    public void updateGoodsChoosed(String goodsId, int ischoosed) {
        // Writes the given value unchanged. The queries treat only 1 as chosen, so any other
        // number behaves as not chosen.
        ContentValues values = new ContentValues();
        values.put("isChoosed", ischoosed);
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    /**
     * 详情页更新数据库内容
     * @param goodsInfo
     * @param count
     * @param goodsId
     * @param ischoosed
     */
    public void updateGoods(GoodsInfo goodsInfo, int count, String goodsId, int ischoosed) {
        // Overwrites product data from goodsInfo, takes count and isChoosed from the arguments,
        // and forces isInvalid to 0. The rows are matched by the separate goodsId argument, not by
        // goodsInfo's id. Values are written raw, without the fallbacks addCommitCart applies.
        // goodsWholeCount, goodsGe, goodsGeUnit and the live columns are not written, so they keep
        // their stored values.
        ContentValues values = new ContentValues();
        values.put("goodsName", goodsInfo.getGoodsName());
        values.put("goodsLogo", goodsInfo.getGoodsLogo());
        values.put("goodsPics", goodsInfo.getGoodsPics());
        values.put("gssPrice", goodsInfo.getGssPrice());
        values.put("priceUnit", goodsInfo.getPriceUnit());
        values.put("wholeGssPrice", goodsInfo.getWholeGssPrice());
        values.put("wholePriceSize", goodsInfo.getWholePriceSize());
        values.put("goodsPriceDesc", goodsInfo.getPriceDesc());
        values.put("goodsShow", goodsInfo.getGoodsShows());
        values.put("initNum", goodsInfo.getInitNum());
        values.put("saleNum", goodsInfo.getSaleNum());
        values.put("maxCount", goodsInfo.getMaxCount());
        values.put(DbHelper.isFloatGood, goodsInfo.getIsFloatGood());
        values.put(DbHelper.roughWeight, goodsInfo.getRoughWeight());
        values.put(DbHelper.netWeight, goodsInfo.getNetWeight());
        values.put("count", count);
        values.put("activityType", goodsInfo.getActivityType());
        values.put("vipGradeLimit", goodsInfo.getVipGrade());
        values.put("vipFirstPrice", goodsInfo.getVipFirstPrice());
        values.put("vipSecondPrice", goodsInfo.getVipSecondPrice());
        values.put("vipThirdPrice", goodsInfo.getVipThirdPrice());
        values.put("vipFourthPrice", goodsInfo.getVipFourthPrice());
        values.put("isChoosed", ischoosed);
        // Resetting isInvalid to 0 puts the row back into the set that queryCartGoodsToChoosed,
        // queryCartGoodsToInvalid0 and the usable totals accept, and removes it from
        // queryCartGoodsToInvalid2.
        values.put("isInvalid", 0);
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    /**
     * 更新无效属性
     * @param goodsId
     * @param disabledType
     */
    public void updateGoodsInvalid(String goodsId, int disabledType) {
        // Stores disabledType directly as isInvalid. The queries read 0 and 2 as usable and every
        // other value as invalid, so 1, for example, moves the row into queryCartGoodsToInvalid1
        // and out of the usable totals.
        ContentValues values = new ContentValues();
        values.put("isInvalid", disabledType);
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    /**
     * 更新数据
     * @param goodsInfo
     * @param commitCart
     */
    public void updateGoods(GoodsInfo goodsInfo, CommitCart commitCart) {
        // Refreshes the product columns from goodsInfo while keeping the cart's own count from
        // commitCart. The row is matched by goodsInfo.getId(), not by commitCart's id. The
        // activity, VIP price, live and goodsWholeCount columns are not written.
        ContentValues values = new ContentValues();
        values.put("goodsName", goodsInfo.getGoodsName());
        values.put("goodsLogo", goodsInfo.getGoodsLogo());
        values.put("goodsPics", goodsInfo.getGoodsPics());
        values.put("gssPrice", goodsInfo.getGssPrice());
        values.put("priceUnit", goodsInfo.getPriceUnit());
        values.put("wholeGssPrice", goodsInfo.getWholeGssPrice());
        values.put("wholePriceSize", goodsInfo.getWholePriceSize());
        values.put("goodsPriceDesc", goodsInfo.getPriceDesc());
        values.put("goodsShow", goodsInfo.getGoodsShows());
        values.put(DbHelper.netWeight,  goodsInfo.getNetWeight());
        values.put(DbHelper.roughWeight,  goodsInfo.getRoughWeight());
        values.put(DbHelper.goodsGe, goodsInfo.getGoodsGe());
        values.put(DbHelper.goodsGeUnit, goodsInfo.getGoodsGeUnit());
        values.put("initNum", goodsInfo.getInitNum());
        values.put("saleNum", goodsInfo.getSaleNum());
        values.put("maxCount", goodsInfo.getMaxCount());
        values.put(DbHelper.isFloatGood, goodsInfo.getIsFloatGood());
        values.put("count", commitCart.getCount());
        String disabledType = goodsInfo.getDisabledType();
        if (!TextUtils.isEmpty(disabledType)) {
            // disabledType is parsed as a double, so "1" and "1.0" are treated alike. For 0 or 1
            // the bean's isChoosed is kept; any other number, such as 2, stores isChoosed 0. An
            // empty or null value writes no isChoosed at all, and a non-numeric value throws
            // NumberFormatException before the try block.
            if (Double.parseDouble(disabledType) == 0 || Double.parseDouble(disabledType) == 1) {
                values.put("isChoosed", commitCart.getIsChoosed());
            } else {
                values.put("isChoosed", 0);
            }
        }
        // The raw disabledType string becomes isInvalid. So disabledType 1 keeps the choice but
        // moves the row out of the usable set, while 2 clears the choice but leaves the row
        // usable. An empty value is written unchanged as well.
        values.put("isInvalid", goodsInfo.getDisabledType());
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsInfo.getId()});
        } catch (Exception e) {

        }
    }
    //更新
    public void updateGoods100625(GoodsInfo goodsInfo) {
        // Performs the same product-column refresh as the previous method but leaves count,
        // isChoosed and isInvalid untouched, so the cart state of the row survives. Rows are
        // matched by goodsInfo.getId().
        ContentValues values = new ContentValues();
        values.put("goodsName", goodsInfo.getGoodsName());
        values.put("goodsLogo", goodsInfo.getGoodsLogo());
        values.put("goodsPics", goodsInfo.getGoodsPics());
        values.put("gssPrice", goodsInfo.getGssPrice());
        values.put("priceUnit", goodsInfo.getPriceUnit());
        values.put("wholeGssPrice", goodsInfo.getWholeGssPrice());
        values.put("wholePriceSize", goodsInfo.getWholePriceSize());
        values.put("goodsPriceDesc", goodsInfo.getPriceDesc());
        values.put("goodsShow", goodsInfo.getGoodsShows());
        values.put(DbHelper.netWeight,  goodsInfo.getNetWeight());
        values.put(DbHelper.roughWeight,  goodsInfo.getRoughWeight());
        values.put(DbHelper.goodsGe, goodsInfo.getGoodsGe());
        values.put(DbHelper.goodsGeUnit, goodsInfo.getGoodsGeUnit());
        values.put("initNum", goodsInfo.getInitNum());
        values.put("saleNum", goodsInfo.getSaleNum());
        values.put("maxCount", goodsInfo.getMaxCount());
        values.put(DbHelper.isFloatGood, goodsInfo.getIsFloatGood());
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsInfo.getId()});
        } catch (Exception e) {

        }
    }

    /**
     * 查询购物车数量
     * @return
     */
    public int queryCartCount() {
        // Sums count over all rows, skipping zero and negative values, with no check on isChoosed
        // or isInvalid. For example, counts 2, 0 and 5 give 7. A null cursor returns 0 with a
        // toast; an exception returns the partial sum reached so far.
        int count = 0;
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[] {"count"},
                    null, null , null);

            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return 0;
            }
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0) {
                    count = count + cursor.getInt(cursor.getColumnIndex("count"));
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * 查询购物车中未失效商品的总数量
     * @return
     */
    public int queryCartCountToChoosedAndInvalid0() {
        // Although isChoosed is projected, only count and isInvalid decide which rows are summed,
        // so this total matches the rows of queryCartGoodsToInvalid0. For example, rows with
        // (count 2, isInvalid 0), (count 3, isInvalid 2) and (count 4, isInvalid 1) give 5.
        int count = 0;
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"count", "isChoosed", "isInvalid"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return 0;
            }
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0
                        && (cursor.getInt(cursor.getColumnIndex("isInvalid")) == 0
                            || cursor.getInt(cursor.getColumnIndex("isInvalid")) == 2)) {
                    count = count + cursor.getInt(cursor.getColumnIndex("count"));
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * 查询购物车中已勾选且未失效商品的总数量
     * @return
     */
    public int queryCartCountToChoosedAndInvalid() {
        // Adds the isChoosed == 1 test, so it totals exactly the rows that queryCartGoodsToChoosed
        // returns. For example, a chosen row with count 2 and an unchosen row with count 3, both
        // with isInvalid 0, give 2.
        int count = 0;
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"count", "isChoosed", "isInvalid"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return 0;
            }
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0
                        && cursor.getInt(cursor.getColumnIndex("isChoosed")) == 1
                        && (cursor.getInt(cursor.getColumnIndex("isInvalid")) == 0
                        || cursor.getInt(cursor.getColumnIndex("isInvalid")) == 2)) {
                    count = count + cursor.getInt(cursor.getColumnIndex("count"));
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * 购物车中已勾选且未失效商品的价格总计
     * @return
     */
    public double queryCartMoneyToChoosedAndInvalid() {
        // Totals the chosen, usable rows as the sum of count times wholeGssPrice. wholeGssPrice is
        // the only unit price that enters the sum; the activity and VIP prices do not change it.
        double money = 0;
        // Declared outside the try so that the catch block can close it when reading fails.
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"count", "wholeGssPrice", "isChoosed", "isInvalid",
                    "activityType", "vipGradeLimit", "vipFirstPrice", "vipSecondPrice",
                            "vipThirdPrice", "vipFourthPrice", "goodsWholeCount", DbHelper.isFloatGood},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return 0;
            }
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0
                        && cursor.getInt(cursor.getColumnIndex("isChoosed")) == 1
                        && (cursor.getInt(cursor.getColumnIndex("isInvalid")) == 0
                        || cursor.getInt(cursor.getColumnIndex("isInvalid")) == 2)) {
                    // For example, a row with count 3 and wholeGssPrice "2.5" plus a row with
                    // count 2 and "1.2" add up to 7.5 + 2.4 = 9.9 before rounding. A null or
                    // non-numeric price throws, which ends the loop.
                    money = money + cursor.getInt(cursor.getColumnIndex("count"))
                            * Double.parseDouble(cursor.getString(cursor.getColumnIndex("wholeGssPrice")));
                }
            }
            // DisplayUtils.doubleBigDecimal2 is applied once to the final sum, not to each row. If
            // the loop throws, this line is skipped and the method returns the unprocessed partial
            // sum after the catch closes the cursor.
            money = DisplayUtils.doubleBigDecimal2(money);
            cursor.close();
            System.gc();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return money;
    }

    /**
     * 查询已经添加选中的ID
     * @return
     */
    public List<String> getChooseGoodsIds() {
        // Collects the goodsId of each row with count above 0 and isChoosed 1, ignoring isInvalid,
        // so a chosen row with isInvalid 1 is still listed. Ids are added once per row, so two
        // rows with the same id give that id twice.
        List<String> chooseGoodIds = new ArrayList<>();
        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "count", "isChoosed"},
                    null, null, null);
            if (cursor == null) {
                ToastUtils.showShortToast("没有查询到数据");
                return chooseGoodIds;
            }
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("count")) > 0
                        && cursor.getInt(cursor.getColumnIndex("isChoosed")) == 1) {
                    chooseGoodIds.add(cursor.getString(cursor.getColumnIndex("goodsId")));
                }
            }
            cursor.close();
            System.gc();
        } catch (Exception e) {

        }
        return chooseGoodIds;
    }

    public CommitCart addCommitCartToLive(GoodsInfo goodsInfo, String liveGoods, String liveActivityId) {
        // Follows the same rules as addCommitCart: null for an empty id, the same fallbacks, and
        // the same truncating number parsing, plus the two live fields. isFloatGood, the weights,
        // goodsGe and goodsGeUnit are not copied from goodsInfo.
        CommitCart commitCart = new CommitCart();
        if (!TextUtils.isEmpty(goodsInfo.getId())) {
            commitCart.setGoodsId(goodsInfo.getId());
            if (!TextUtils.isEmpty(goodsInfo.getGoodsName())) {
                commitCart.setGoodsName(goodsInfo.getGoodsName());
            } else {
                commitCart.setGoodsName("暂无");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsLogo())) {
                commitCart.setGoodsLogo(goodsInfo.getGoodsLogo());
            } else {
                commitCart.setGoodsLogo("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsPics())) {
                commitCart.setGoodsPics(goodsInfo.getGoodsPics());
            } else {
                commitCart.setGoodsPics("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGssPrice())) {
                commitCart.setGssPrice(goodsInfo.getGssPrice());
            } else {
                commitCart.setGssPrice("0.0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getPriceUnit())) {
                commitCart.setPriceUnit(goodsInfo.getPriceUnit());
            } else {
                commitCart.setPriceUnit("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getWholeGssPrice())) {
                commitCart.setWholeGssPrice(goodsInfo.getWholeGssPrice());
            } else {
                commitCart.setWholeGssPrice("0.0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getWholePriceSize())) {
                commitCart.setWholePriceSize(goodsInfo.getWholePriceSize());
            } else {
                commitCart.setWholePriceSize("");
            }
            if (!TextUtils.isEmpty(goodsInfo.getPriceDesc())) {
                commitCart.setGoodsPriceDesc(goodsInfo.getPriceDesc());
            } else {
                commitCart.setGoodsPriceDesc("暂无描述");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsShows())) {
                commitCart.setGoodsShow(goodsInfo.getGoodsShows());
            } else {
                commitCart.setGoodsShow("暂无描述");
            }
            if (!TextUtils.isEmpty(goodsInfo.getInitNum())) {
                // As in addCommitCart, "3.9" becomes 3, and a non-numeric string throws
                // NumberFormatException to the caller.
                commitCart.setInitNum((int) Double.parseDouble(goodsInfo.getInitNum()));
            } else {
                commitCart.setInitNum(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getSaleNum())) {
                commitCart.setSaleNum((int) Double.parseDouble(goodsInfo.getSaleNum()));
            } else {
                commitCart.setSaleNum(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getMaxCount())) {
                commitCart.setMaxCount((int) Double.parseDouble(goodsInfo.getMaxCount()));
            } else {
                commitCart.setMaxCount(0);
            }
            if (!TextUtils.isEmpty(goodsInfo.getActivityType())) {
                commitCart.setActivityType(goodsInfo.getActivityType());
            } else {
                commitCart.setActivityType("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipGrade())) {
                commitCart.setVipGradeLimit(goodsInfo.getVipGrade());
            } else {
                commitCart.setVipGradeLimit("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipFirstPrice())) {
                commitCart.setVipFirstPrice(goodsInfo.getVipFirstPrice());
            } else {
                commitCart.setVipFirstPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipSecondPrice())) {
                commitCart.setVipSecondPrice(goodsInfo.getVipSecondPrice());
            } else {
                commitCart.setVipSecondPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipThirdPrice())) {
                commitCart.setVipThirdPrice(goodsInfo.getVipThirdPrice());
            } else {
                commitCart.setVipThirdPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getVipFourthPrice())) {
                commitCart.setVipFourthPrice(goodsInfo.getVipFourthPrice());
            } else {
                commitCart.setVipFourthPrice("0");
            }
            if (!TextUtils.isEmpty(goodsInfo.getGoodsWholeCount())) {
                commitCart.setGoodsWholeCount(Double.parseDouble(goodsInfo.getGoodsWholeCount()));
            } else {
                commitCart.setGoodsWholeCount(0);
            }
            commitCart.setCount(0);
            commitCart.setIsChoosed(1);
            commitCart.setIsInvalid(0);
            // liveGoods and liveActivityId come from the arguments with no empty check, so a null
            // is carried through to insertGoodsToLive.
            commitCart.setLiveGoods(liveGoods);
            commitCart.setLiveActivityId(liveActivityId);
            return commitCart;
        } else {
            return null;
        }
    }

    public void insertGoodsToLive(CommitCart commitCart) {
        // Pairs with addCommitCartToLive. It writes the shared columns plus liveGoods and
        // liveActivityId but none of the columns named by DbHelper constants. Like insertGoods, it
        // has no try block, so a failing insert throws to the caller.
        ContentValues values = new ContentValues();
        values.put("goodsId", commitCart.getGoodsId());
        values.put("goodsName", commitCart.getGoodsName());
        values.put("goodsLogo", commitCart.getGoodsLogo());
        values.put("goodsPics", commitCart.getGoodsPics());
        values.put("gssPrice", commitCart.getGssPrice());
        values.put("priceUnit", commitCart.getPriceUnit());
        values.put("wholeGssPrice", commitCart.getWholeGssPrice());
        values.put("wholePriceSize", commitCart.getWholePriceSize());
        values.put("goodsPriceDesc", commitCart.getGoodsPriceDesc());
        values.put("goodsShow", commitCart.getGoodsShow());
        values.put("initNum", commitCart.getInitNum());
        values.put("saleNum", commitCart.getSaleNum());
        values.put("maxCount", commitCart.getMaxCount());
        values.put("count", commitCart.getCount());
        values.put("activityType", commitCart.getActivityType());
        values.put("vipGradeLimit", commitCart.getVipGradeLimit());
        values.put("vipFirstPrice", commitCart.getVipFirstPrice());
        values.put("vipSecondPrice", commitCart.getVipSecondPrice());
        values.put("vipThirdPrice", commitCart.getVipThirdPrice());
        values.put("vipFourthPrice", commitCart.getVipFourthPrice());
        values.put("goodsWholeCount", commitCart.getGoodsWholeCount());
        values.put("isChoosed", commitCart.getIsChoosed());
        values.put("isInvalid", commitCart.getIsInvalid());
        values.put("liveGoods", commitCart.getLiveGoods());
        values.put("liveActivityId", commitCart.getLiveActivityId());
        resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
    }

    public void updateGoodsToLive(GoodsInfo goodsInfo, int count, String goodsId, int ischoosed, String liveGoods, String liveActivityId) {
        // Works like the four-argument updateGoods but also stores the two live values. It does
        // not write isFloatGood, the weight columns, goodsWholeCount or goodsGe. isInvalid is
        // forced to 0, and rows are matched by the goodsId argument.
        ContentValues values = new ContentValues();
        values.put("goodsName", goodsInfo.getGoodsName());
        values.put("goodsLogo", goodsInfo.getGoodsLogo());
        values.put("goodsPics", goodsInfo.getGoodsPics());
        values.put("gssPrice", goodsInfo.getGssPrice());
        values.put("priceUnit", goodsInfo.getPriceUnit());
        values.put("wholeGssPrice", goodsInfo.getWholeGssPrice());
        values.put("wholePriceSize", goodsInfo.getWholePriceSize());
        values.put("goodsPriceDesc", goodsInfo.getPriceDesc());
        values.put("goodsShow", goodsInfo.getGoodsShows());
        values.put("initNum", goodsInfo.getInitNum());
        values.put("saleNum", goodsInfo.getSaleNum());
        values.put("maxCount", goodsInfo.getMaxCount());
        values.put("count", count);
        values.put("activityType", goodsInfo.getActivityType());
        values.put("vipGradeLimit", goodsInfo.getVipGrade());
        values.put("vipFirstPrice", goodsInfo.getVipFirstPrice());
        values.put("vipSecondPrice", goodsInfo.getVipSecondPrice());
        values.put("vipThirdPrice", goodsInfo.getVipThirdPrice());
        values.put("vipFourthPrice", goodsInfo.getVipFourthPrice());
        values.put("isChoosed", ischoosed);
        values.put("isInvalid", 0);
        values.put("liveGoods", liveGoods);
        values.put("liveActivityId", liveActivityId);
        try {
            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                    "goodsId=?", new String[]{goodsId});
        } catch (Exception e) {

        }
    }

    //购物车更新监听器
    public interface CartUpdateListener {
        /**
         * Invoked from the observer's onChange on the handler's thread each time the provider
         * reports a cart change. It carries no data, so an implementation has to call the query
         * methods to see the new state.
         */
        void cartToUpdate();
    }
}
