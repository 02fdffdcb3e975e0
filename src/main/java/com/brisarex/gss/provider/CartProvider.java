/*
 * Exposes the two local cart tables through a content provider. UriMatcher maps each table path to
 * a code, table() turns that code back into the table name, and each operation runs on DbHelper's
 * database. Writes notify observers of the same Uri and query() registers its cursor on it, so
 * open cursors learn of changes.
 */
package com.brisarex.gss.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.brisarex.gss.databaseUtils.DbHelper;

/**
 * content://com.guoss.CartProvider/gss_cart 和 /addCart：本地购物车的两张表。
 * 每次改动都通知该 Uri 的观察者。
 */
public class CartProvider extends ContentProvider {

    public static final String AUTHORITY = "com.guoss.CartProvider";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, DbHelper.TABLE_CART, 1);
        MATCHER.addURI(AUTHORITY, DbHelper.TABLE_ADD_CART, 2);
    }

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * Any Uri other than the two registered paths throws IllegalArgumentException, and that
     * includes a path with a row id appended.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1:
                return DbHelper.TABLE_CART;
            case 2:
                return DbHelper.TABLE_ADD_CART;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passes no group-by or having clause; selection and selectionArgs go straight to SQLite.
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Appends the new row id to the Uri. SQLiteDatabase.insert returns -1 on failure, and that
        // value then ends up in the Uri.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Notifies even when no row was affected; update() does the same.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
