/*
 * Keeps a local SQLite record of each payment order so purchases can be granted or recovered
 * across restarts. insertOrder adds a row in the start state when an order is placed, and
 * modifyPayStatus moves it through the states as results arrive. The query methods return the rows
 * needed for re-granting paid items or asking the server again. One process-wide instance is built
 * from the application context, and its data methods run synchronized on that instance, so calls
 * from different threads run one at a time. The order number is the unique key every method
 * matches on.
 */
package com.weltaria.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付订单本地数据库
 * 下单时写入一条 PAYSTART 订单；平台/服务器回调改为 PAYSUCCESS 或 PAYFAIL；游戏发放道具后改为 PAYOVER(交易完成)。
 * 未完成订单：PAYSUCCESS 已支付但未发放，用于游戏补单；PAYSTART/PAYFAIL 未得到成功结果，用于向服务器查询恢复。
 */
public class PaySqliteHelper extends SQLiteOpenHelper {
    private final static String TAG = "DBT-PaySqlite";

    /**
     * onUpgrade does nothing, so raising DB_VERSION alone keeps the old table as it is.
     */
    private final static String DB_NAME = "pay_order.db";
    private final static int DB_VERSION = 1;

    private final static String TABLE = "pay_order";
    private final static String COL_ID = "_id";
    private final static String COL_ORDER_NUM = "orderNum";
    private final static String COL_PLT_ORDER_NUM = "pltOrderNum";
    private final static String COL_PRODUCT_ID = "productId";
    private final static String COL_PRODUCT_DESC = "productDesc";
    private final static String COL_PRODUCT_PRICE = "productPrice";
    private final static String COL_STATUS = "status";
    private final static String COL_SERVER_STATUS = "serverStatus";
    private final static String COL_STATUS_MSG = "statusMsg";

    /**
     * The numeric values are what the status and serverStatus columns store, so renumbering the
     * constants would change the meaning of existing rows.
     */
    public enum PayStatus {
        PAYSTART(0),    //已下单，等待支付结果
        PAYSUCCESS(1),  //支付成功，道具未发放
        PAYFAIL(2),     //支付失败
        PAYOVER(3);     //交易完成，道具已发放

        private final int value;

        PayStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static PaySqliteHelper instance = null;

    public static synchronized PaySqliteHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton never holds an activity. A null
            // context falls back to UserApp.curApp(), and only the first call's context is used.
            Context appContext = (context != null) ? context.getApplicationContext() : UserApp.curApp();
            instance = new PaySqliteHelper(appContext);
        }
        return instance;
    }

    private PaySqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // orderNum being NOT NULL UNIQUE is what lets insertOrder ignore duplicates and lets
        // updates and queries address one order by its number. The autoincrement _id gives the
        // query order.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_ORDER_NUM + " TEXT NOT NULL UNIQUE, "
                + COL_PLT_ORDER_NUM + " TEXT, "
                + COL_PRODUCT_ID + " TEXT, "
                + COL_PRODUCT_DESC + " TEXT, "
                + COL_PRODUCT_PRICE + " REAL, "
                + COL_STATUS + " INTEGER, "
                + COL_SERVER_STATUS + " INTEGER, "
                + COL_STATUS_MSG + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 目前只有第一版表结构，没有需要升级的内容
    }

    /**
     * 下单时写入订单，商品描述和价格取自 PayConstant；同一订单号已存在时保持原记录
     */
    public synchronized void insertOrder(String orderNum, String productId) {
        // Null or empty order numbers are dropped before any database access.
        if (TextUtils.isEmpty(orderNum)) {
            UserApp.LogD(TAG, "订单号为空，不记录订单");
            return;
        }
        String productDesc = "";
        Float productPrice = 0f;
        // Looks the product up in PayConstant's parallel id, description and price arrays, and the
        // first matching index wins. With no match, the row gets description "" and price 0; a
        // price that fails to parse keeps the description but stays 0. Example: if PayItemIds[2]
        // equals productId and PayItemPrices[2] is "6", the row gets PayItemDescs[2] and 6.0.
        for (int i = 0; i < PayConstant.PayItemIds.length; i++) {
            if (PayConstant.PayItemIds[i].equals(productId)) {
                productDesc = PayConstant.PayItemDescs[i];
                try {
                    productPrice = Float.valueOf(PayConstant.PayItemPrices[i]);
                } catch (NumberFormatException e) {
                    UserApp.LogD(TAG, "商品价格格式错误:" + PayConstant.PayItemPrices[i]);
                }
                break;
            }
        }
        ContentValues values = new ContentValues();
        values.put(COL_ORDER_NUM, orderNum);
        values.put(COL_PRODUCT_ID, productId);
        values.put(COL_PRODUCT_DESC, productDesc);
        values.put(COL_PRODUCT_PRICE, productPrice);
        // Both columns start at 0, which for serverStatus also means not yet queried.
        values.put(COL_STATUS, PayStatus.PAYSTART.getValue());
        values.put(COL_SERVER_STATUS, PayStatus.PAYSTART.getValue());
        values.put(COL_STATUS_MSG, "下单");
        // CONFLICT_IGNORE turns a repeated order number into a no-op returning -1, so a re-sent
        // order keeps its current status instead of being reset to start.
        long row = getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        UserApp.LogD(TAG, "记录订单 orderNum:" + orderNum + ", productId:" + productId + (row == -1 ? "，订单已存在" : ""));
    }

    public void modifyPayStatus(String orderId, PayStatus payStatus, String msg) {
        modifyPayStatus(orderId, payStatus, msg, null);
    }

    /**
     * 修改订单状态。PAYSUCCESS/PAYFAIL 同时记为平台/服务器的支付结果；已完成(PAYOVER)的订单不再改回未完成，避免重复发放
     */
    public synchronized void modifyPayStatus(String orderId, PayStatus payStatus, String msg, String pltOrderId) {
        // A null status or an empty order number is logged and ignored.
        if (TextUtils.isEmpty(orderId) || payStatus == null) {
            UserApp.LogD(TAG, "修改订单状态参数无效 orderId:" + orderId + ", status:" + payStatus);
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_STATUS_MSG, msg);
        // The platform number is written only when given, so calls passing null do not erase an
        // earlier one.
        if (pltOrderId != null) {
            values.put(COL_PLT_ORDER_NUM, pltOrderId);
        }
        // serverStatus follows every state except PAYOVER, which is a game-side grant rather than
        // a payment result.
        if (payStatus != PayStatus.PAYOVER) {
            values.put(COL_SERVER_STATUS, payStatus.getValue());
        }
        // This first update always writes the message, platform number and server result, even for
        // a finished order. Zero matched rows means the order number was never inserted.
        int rows = db.update(TABLE, values, COL_ORDER_NUM + "=?", new String[]{orderId});
        if (rows == 0) {
            UserApp.LogD(TAG, "订单不存在 orderId:" + orderId + ", status:" + payStatus);
            return;
        }

        ContentValues statusValues = new ContentValues();
        statusValues.put(COL_STATUS, payStatus.getValue());
        // This second update changes status only while the row is not PAYOVER. Example: an order
        // at PAYOVER (3) that receives a late PAYFAIL keeps status 3 but gets serverStatus 2 and
        // the new message, and rows is 0 here.
        rows = db.update(TABLE, statusValues, COL_ORDER_NUM + "=? AND " + COL_STATUS + "<>?",
                new String[]{orderId, String.valueOf(PayStatus.PAYOVER.getValue())});
        UserApp.LogD(TAG, "修改订单状态 orderId:" + orderId + ", status:" + payStatus + ", msg:" + msg
                + (rows == 0 ? "，订单已完成，状态不变" : ""));
    }

    /**
     * 订单号对应的全部记录
     */
    public synchronized List<PayData> queryAll(String orderId) {
        // A null number returns an empty list; because orderNum is unique, the list holds at most
        // one element.
        if (orderId == null) {
            return new ArrayList<PayData>();
        }
        return query(COL_ORDER_NUM + "=?", new String[]{orderId});
    }

    /**
     * 该商品已支付未发放的订单，按下单先后
     */
    public synchronized List<PayData> queryFailureOrder(String productId) {
        if (productId == null) {
            return new ArrayList<PayData>();
        }
        return query(COL_STATUS + "=? AND " + COL_PRODUCT_ID + "=?",
                new String[]{String.valueOf(PayStatus.PAYSUCCESS.getValue()), productId});
    }

    /**
     * 全部已支付未发放的订单
     */
    public synchronized List<PayData> queryFailureAllOrder() {
        return query(COL_STATUS + "=?", new String[]{String.valueOf(PayStatus.PAYSUCCESS.getValue())});
    }

    /**
     * 未得到支付成功结果的订单(下单未回调、支付失败)，用于向服务器查询恢复
     */
    public synchronized List<PayData> queryFailureAllOrderUseToRestoreServer() {
        // Rows still at PAYSTART or PAYFAIL; PAYSUCCESS and PAYOVER rows are excluded because a
        // success is already known for them.
        return query(COL_STATUS + "=? OR " + COL_STATUS + "=?",
                new String[]{String.valueOf(PayStatus.PAYSTART.getValue()), String.valueOf(PayStatus.PAYFAIL.getValue())});
    }

    /**
     * Shared reader for all queries. Selection arguments are bound rather than concatenated, rows
     * come back in _id order, and the cursor is closed even if reading a column throws.
     */
    private List<PayData> query(String selection, String[] selectionArgs) {
        List<PayData> list = new ArrayList<PayData>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, COL_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                PayData payData = new PayData();
                payData.orderNum = cursor.getString(cursor.getColumnIndexOrThrow(COL_ORDER_NUM));
                payData.pltOrderNum = cursor.getString(cursor.getColumnIndexOrThrow(COL_PLT_ORDER_NUM));
                payData.productId = cursor.getString(cursor.getColumnIndexOrThrow(COL_PRODUCT_ID));
                payData.productDesc = cursor.getString(cursor.getColumnIndexOrThrow(COL_PRODUCT_DESC));
                payData.productPrice = cursor.getFloat(cursor.getColumnIndexOrThrow(COL_PRODUCT_PRICE));
                payData.status = cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATUS));
                payData.serverStatus = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SERVER_STATUS));
                payData.statusMsg = cursor.getString(cursor.getColumnIndexOrThrow(COL_STATUS_MSG));
                list.add(payData);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
