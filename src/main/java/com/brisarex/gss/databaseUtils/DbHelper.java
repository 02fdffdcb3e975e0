/*
 * Creates the two local goods tables when the database file is first made, and exposes table and
 * column names as constants for the code that queries them. Both tables start with the shared
 * GOODS_COLUMNS list. The cart table then adds selection, invalid and live columns, and the
 * add-goods table adds purchasedNum and four vipNumLimit columns. Apart from count and the flag
 * columns, every value, prices included, is stored as TEXT.
 */
package com.brisarex.gss.databaseUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地购物车数据库：gss_cart 是购物车，addCart 是给已下的订单加货时选的商品。
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "gss_cart.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_CART = "gss_cart";
    public static final String TABLE_ADD_CART = "addCart";

    /**
     * These names repeat columns already spelled out inside GOODS_COLUMNS, so renaming a column
     * means changing both places.
     */
    public static final String isFloatGood = "isFloatGood";
    public static final String roughWeight = "roughWeight";
    public static final String netWeight = "netWeight";
    public static final String goodsGe = "goodsGe";
    public static final String goodsGeUnit = "goodsGeUnit";

    /** 两张表共有的商品列 */
    private static final String GOODS_COLUMNS = "goodsId TEXT, goodsName TEXT, goodsLogo TEXT,"
            + " goodsPics TEXT, goodsShow TEXT, gssPrice TEXT, wholeGssPrice TEXT, wholePriceSize TEXT,"
            + " priceUnit TEXT, goodsPriceDesc TEXT, goodsWholeCount TEXT, initNum TEXT, maxCount TEXT,"
            + " saleNum TEXT, activityType TEXT, vipGradeLimit TEXT, vipFirstPrice TEXT,"
            + " vipSecondPrice TEXT, vipThirdPrice TEXT, vipFourthPrice TEXT, count INTEGER DEFAULT 0,"
            + " isFloatGood TEXT, roughWeight TEXT, netWeight TEXT, goodsGe TEXT, goodsGeUnit TEXT";

    public DbHelper(Context context) {
        // onCreate runs only when the database file does not exist yet, so changes to the CREATE
        // statements reach existing installs only through a raised DB_VERSION and onUpgrade.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id AUTOINCREMENT gives every row its own key, and nothing in the table forces one row
        // per goodsId.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + GOODS_COLUMNS
                + ", isChoosed INTEGER DEFAULT 0, isInvalid INTEGER DEFAULT 0, liveGoods TEXT, liveActivityId TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ADD_CART + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + GOODS_COLUMNS
                + ", purchasedNum TEXT, vipNumLimit1 TEXT, vipNumLimit2 TEXT, vipNumLimit3 TEXT, vipNumLimit4 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
