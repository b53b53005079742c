/*
 * Compile-time payment constants: credentials for each app store, grouped under the section
 * markers, and a product catalogue held as parallel arrays. There is no behavior here, only static
 * final values.
 */
package com.weltaria.ad;

public class PayConstant {
    //-------------------华为
    public final static String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    public final static String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";
    public final static String HUAWEI_PAY_RSA_PUBLIC= "YOUR_HUAWEI_PAY_RSA_PUBLIC";
    //-------------------cp
    public final static String SOGO_KEY_ID    = "XXXXXX";

    //-------------------JINLI
    public final static String JINLI_API_KEY = "";
    public final static String JINLI_PRIVATE_KEY = "";

    //-------------------小米
    final static public String XIAOMI_APPID    = "";
    final static public String XIAOMI_APPKEY    = "";
    final static public String XIAOMI_SECRET    = "";
    //-------------------Oppo
    public static final String OPPO_APP_ID  = "YOUR_OPPO_APP_ID";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    //-------------------vivo
    public static final String VIVO_APP_ID    = "YOUR_VIVO_APP_ID";
    public static final String VIVO_CP_ID    = "YOUR_VIVO_CP_ID";
    public static final String VIVO_APP_KEY  = "YOUR_VIVO_APP_KEY";

    //-------------------AnZhi
    public static final String AnZhi_Key  = "YOUR_ANZHI_KEY";
    public static final String AnZhi_SECRET  = "YOUR_ANZHI_SECRET";
    //-------------------酷派
    public static final String CoolPad_APP_ID = "YOUR_COOLPAD_APP_ID";
    public static final String CoolPad_App_Key = "YOUR_COOLPAD_APP_KEY";
    public static final String CoolPad_Pay_Key = "YOUR_COOLPAD_PAY_KEY";
    //-------------------魅族
    public final static String MEIZU_ID =     "YOUR_MEIZU_ID";
    public final static String MEIZU_KEY =    "YOUR_MEIZU_KEY";
    public final static String MEIZU_SECRET =    "YOUR_MEIZU_SECRET";

    //-------------------Ali
    public final static String Ali_GameID = "";
    public final static String Ali_ApiKey = "";

    /**
     * The four PayItem arrays are parallel: index i in each describes one product, so all four
     * have nine entries and any addition or reorder must be made in every array. For example,
     * index 2 pairs com.tetris.get6000gold with price "6.00".
     */
    public static final String[] PayItemIds     = {"com.tetris.removeads", "com.tetris.get1000gold", "com.tetris.get6000gold", "com.tetris.get12000gold", "com.tetris.get25000gold", "com.tetris.removebanner", "com.tetris.removeinters", "com.tetris.showallads", "com.tetris.get20000gold"};
    /**
     * Titles and descriptions hold the same text at every index.
     */
    public static final String[] PayItemTitles     = {"去广告", "1元买1000送1000", "6元买6000", "12元买12000送1000", "25元买25000送5000", "去banner", "去插屏", "重新显示","12元买20000"};
    public static final String[] PayItemDescs     = {"去广告", "1元买1000送1000", "6元买6000", "12元买12000送1000", "25元买25000送5000", "去banner", "去插屏", "重新显示","12元买20000"};
    /**
     * Prices are two-decimal strings, not numbers, and several items share "12.00", so a price
     * alone does not identify an item.
     */
    public static final String[] PayItemPrices     = {"12.00", "1.00", "6.00", "12.00", "25.00","12.00","12.00","12.00","12.00"};


}
