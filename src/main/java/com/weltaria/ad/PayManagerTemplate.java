/*
 * Default in-app payment layer that the game reaches through static wrappers, each of which
 * resolves the active manager via getInstance. getInstance returns the object from
 * com.weltaria.ad.PayManager.getInstance() when that is available, and this template otherwise.
 * Orders live in PaySqliteHelper rows keyed by order id: a purchase inserts a row, platform
 * callbacks update its status, and the tracking helpers read the row back to report it through
 * UserGameHelper. mPayStatus holds the latest ADR_IAP_* state for the game to poll. Successful
 * platform payments also send revenue events to analytics classes loaded by reflection, and these
 * are skipped when absent.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.login.LoginDelegate;
import com.weltaria.common.managers.CertificationManager;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.utils.TypeUtil;
import com.weltaria.game.UserGameHelper;

import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Many instance methods are empty or return fixed values (true, an empty string, an immediate
 * skip), and a subclass can override them.
 */
@Keep
public class PayManagerTemplate {
    protected final static String TAG = "DBT-PayManagerTemplate";

    /**
     * The template itself only sets SUCCESS and FAIL; the other states are left to subclasses or
     * to setPayStatusStatic.
     */
    final static public int ADR_IAP_BOTTOM  = 0;   //起始状态
    final static public int ADR_IAP_START   = 1;   //开始状态
    final static public int ADR_IAP_PROCESS = 2;   //正在进行中状态
    final static public int ADR_IAP_SUCCESS = 3;   //购买成功
    final static public int ADR_IAP_FAIL    = 4;   //购买失败

    /**
     * Any exception is caught and falls back to a new template: a missing class or method, an
     * invocation error, or a result that is not a PayManagerTemplate. On that fallback each call
     * builds a fresh object, so a context set on one returned object is not on the next.
     */
    public static PayManagerTemplate getInstance(){
        Class<?> outClass = null;
        Method method = null;
        try {
            outClass = Class.forName("com.weltaria.ad.PayManager");
            method = outClass.getMethod("getInstance");
            Object obj = method.invoke(null);
            return (PayManagerTemplate)obj;
        } catch (Exception e) {
            // 没有具体的支付实现时使用默认模板
        }
        return new PayManagerTemplate();
    }

    /**
     * platSucceed and payFailed cast this to Activity, so it must be one before they run.
     */
    protected Context    mContext = null;
    protected int        mPayStatus = ADR_IAP_BOTTOM;

    public PayManagerTemplate()
	{

	}

    public void initInApplication(Application app) {
    }

	public void initInStartAct(Context context){

    }

	public void init(Context context) {
        mContext = context;
	}

	public void init(Context context,boolean initPlugin) {
        mContext = context;
	}

	public boolean quaryUnFinishOrderFromServer(){
        return true;
    }

    public boolean isNeedResotre(){
        return true;
    }

	public void resume() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void exit(Context context) {
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void exit() {
        exit(mContext);
    }

    @Deprecated
    public String buyProduct(String productId) {
        setPayStatus(ADR_IAP_SUCCESS);
        return "";
    }
	
	/**
	 * Inserts the order row, then reports ADR_IAP_SUCCESS at once with no platform step, so a poll
	 * right after this sees success.
	 */
	public void buyProduct(String productId, String orderid) {
        PaySqliteHelper.getInstance(mContext).insertOrder(orderid, productId);
        setPayStatus(ADR_IAP_SUCCESS);
    }

    /**
     * Reports the first row for the order with its local status and the current time; nothing is
     * sent if no row exists.
     */
    protected void trackPayResultToServer(String payOrderId){
        List<PayData> list = PaySqliteHelper.getInstance(mContext).queryAll(payOrderId);
        if(list.size() > 0){
            PayData  payData = list.get(0);
            UserGameHelper.trackPayResultToServer(payOrderId, String.valueOf(payData.status),"" , System.currentTimeMillis());
        }
    }

    /**
     * Reports the server status, the message (null becomes empty) and the platform order number,
     * reading the row back, so the row must already be updated.
     */
    protected void trackPlatPayResultToServer(String payOrderId){
	    List<PayData> list = PaySqliteHelper.getInstance(mContext).queryAll(payOrderId);
        if(list.size() > 0){
            PayData  payData = list.get(0);
            UserGameHelper.trackPlatPayResultToServer(payOrderId, String.valueOf(payData.serverStatus),payData.statusMsg == null?"":payData.statusMsg,payData.pltOrderNum, System.currentTimeMillis(),"");
        }
    }

    /**
     * Marks the order PAYOVER, then reports that status.
     */
    public void buySuccessCallBackFormUser(String orderId) {
        PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderId, PaySqliteHelper.PayStatus.PAYOVER,"交易完成");
        trackPayResultToServer(orderId);
    }

    public void platSucceed(final String orderId, final String pltOrderId) {
        UserApp.LogD("payManager doSendSucceed....");
        ((Activity)mContext).runOnUiThread(new Runnable() {//保证在主线程
            @Override
            public void run() {
                setPayStatus(ADR_IAP_SUCCESS);

                // The row is updated with the platform order id before the tracking call and the
                // re-query below read it back; swapping the order would report stale data.
                PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderId, PaySqliteHelper.PayStatus.PAYSUCCESS,"服务器支付回调成功",pltOrderId);
                trackPlatPayResultToServer(orderId);

                List<PayData> list = PaySqliteHelper.getInstance(mContext).queryAll(orderId);
                if(list.size() > 0){
                    UserApp.LogD("DBT-AppsFlyer", "支付成功重新订单信息：" + list.toString());
                    PayData  payData = list.get(0);
                    UserApp.LogD("DBT-AppsFlyer", "支付成功重新订单信息：" + payData.toString());
                    // Price, description and product id come from the stored row, and the currency
                    // comes from getCurrency.
                    onEventRevenue(payData.productPrice, payData.productDesc, payData.productId, getCurrency());
                }
            }
        });
    }

    public void payFailed(final String orderId, final String msg,final boolean needCalAmount ) {
        UserApp.LogD("payManager doSendFile....");
        ((Activity)mContext).runOnUiThread(new Runnable() {//保证在主线程
            @Override
            public void run() {
                // A non-empty msg is shown as a toast; the same msg is stored on the PAYFAIL row
                // before it is reported.
                setPayStatus(ADR_IAP_FAIL,msg);
                PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderId, PaySqliteHelper.PayStatus.PAYFAIL, msg);
                trackPlatPayResultToServer(orderId);
            }
        });
    }

    /**
     * Returns the order number of the first failed order stored for the product, or an empty
     * string when there is none.
     */
    public String restoreProduct(String productId) {
        List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureOrder(productId);
        if(list.size() > 0){
            PayData  payData = list.get(0);
            return payData.orderNum;
        }else{
            return "";
        }
    }

    public String getOrderName(String orderId) {
	    List<PayData> list = PaySqliteHelper.getInstance(mContext).queryAll(orderId);
        if(list.size() > 0){
            PayData  payData = list.get(0);
            return payData.productDesc;
        }else{
            return "";
        }
    }

    public String getProductName(String productId) {
        return "";
    }

    public void startRestore() {

    }

    public void queryOrderfromServer(String orderId,int result){
        //0-未查询 1-验证成功 2-失败
        PaySqliteHelper.PayStatus payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
        // Only 1 and 2 write to the database; 0 and any other value leave the row untouched.
        switch (result){

            case 0:

                break;
            case 1:
                payStatus = PaySqliteHelper.PayStatus.PAYSUCCESS;
                PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderId, payStatus,"服务器回调支付成功");
                break;
            case 2:
                payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
                PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderId, payStatus,"服务器回调支付失败");
                break;
        }
    }

    /**
     * Joins the rows as orderNum:productId separated by commas with no trailing comma: rows (o1,
     * pA) and (o2, pB) give "o1:pA,o2:pB", and no rows give an empty string.
     */
    public String getAllUnFinishOrderID(){
        List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureAllOrder();
        if(list.size() > 0){
            StringBuffer  buffer = new StringBuffer();
            for(int i = 0; i < list.size(); i++){
                PayData  payData = list.get(i);
                buffer.append(payData.orderNum+":"+payData.productId);
                if(i < list.size()-1){
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Same joining, but order numbers only, e.g. "o1,o2".
     */
    public String getAllFailedOrderID(){

        List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureAllOrderUseToRestoreServer();
        if(list.size() > 0){
            StringBuffer  buffer = new StringBuffer();
            for(int i = 0; i < list.size(); i++){
                PayData  payData = list.get(i);
                buffer.append(payData.orderNum);
                if(i < list.size()-1){
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }
        return "";
    }

    public boolean hasUnFinishOrder(String productId) {
	    List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureOrder(productId);
        return list.size() > 0;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public void setPayStatus(int state) {
        setPayStatus(state,"");
    }

    /**
     * The state is always stored; a toast appears only for ADR_IAP_FAIL with a non-null, non-empty
     * message.
     */
    public void setPayStatus(int state,String msg) {
        if(state==ADR_IAP_FAIL && msg!=null && msg.length()>0){
            UserApp.showToastInThread(mContext, msg, true);
        }
        mPayStatus = state;
    }

    public String getPlatKey(){
        return "";
    }

    public void gameCenter() {
        UserApp.LogE("PaySqlite", "进入SDK游戏中心");
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public static boolean isSupportPayStatic(){
        return AdsContantReader.getAdsContantValueBool("SupportPay", false);
    }

    public String getCurrency()
    {
        return "CNY";
    }

    public static String buyProductStatic(String num) {
        return getInstance().buyProduct(num);
    }

    /**
     * Turns off interstitial display and binds the Cocos2dx activity as the context before the
     * purchase.
     */
    public static void buyProductStatic(String num,String orderid) {
        UserApp.setAllowShowInter(false);
        getInstance().setContext(Cocos2dxActivity.getContext());
        getInstance().buyProduct(num, orderid);
    }

    public static void buySuccessCallBackFormUserStatic(String num) {
        getInstance().setContext(Cocos2dxActivity.getContext());
        getInstance().buySuccessCallBackFormUser(num);
    }

    public static int getPayStatusStatic() {
        return getInstance().getPayStatus();
    }

    public static void startRestoreStatic(){
        getInstance().startRestore();
    }

    public static boolean isNeedResotreStatic(){
        return getInstance().isNeedResotre();
    }

    public static String restoreProductStatic(String num) {
        return getInstance().restoreProduct(num);
    }

    public static void setPayStatusStatic(int num,String msg) {
        getInstance().setPayStatus(num,msg);
    }

    public static void queryOrderfromServerStatic(String orderId,int result){
        getInstance().queryOrderfromServer(orderId,result);
    }

    public static String getAllFailedOrderIDStatic(){
        return getInstance().getAllFailedOrderID();
    }

    public static String getAllUnFinishOrderIDStatic(){
        return getInstance().getAllUnFinishOrderID();
    }

    public static boolean hasUnFinishOrderStatic(String productId)
    {
        return getInstance().hasUnFinishOrder(productId);
    }

    public static String getProductNameStatic(String productId)
    {
        return getInstance().getProductName(productId);
    }

    public static String getPlatKeyStatic(){
        return getInstance().getPlatKey();
    }

    public static boolean isShowBuyPriceMoreThen30Static(){

        // Defaults to true, unlike the other flags here, which default to false.
        return AdsContantReader.getAdsContantValueBool("isShowBuyPriceMoreThen30",true);
    }

    public static boolean supportMsgPayStatic(){
        return AdsContantReader.getAdsContantValueBool("supportMsgPay",false);
    }

    public static void gameCenterStatic(){
        getInstance().gameCenter();
    }

    public static void getSubscriptionResultStatic(String orderId, String productId)
    {
        getInstance().getSubscriptionResult(orderId,productId);
    }

    public void getSubscriptionResult(final String orderId, final String productId)
    {
        // Reports result 0 for the order straight back to the game.
        UserGameHelper.getSubscriptionResultCallBack(orderId,0);
    }

    public static void jumpGameRecommendStatic(){
        getInstance().jumpGameRecommend();
    }
    public void jumpGameRecommend(){
    }
    public void jumpLeisureSubject(){
    }

    public void thirdUserLogin(LoginDelegate delegate){
    }

    @Deprecated
    public void startCertification(final CertificationDelegate delegate)
    {
        if (delegate != null)
        {
            delegate.onSkip(0);
        }
    }

    /**
     * Both overloads call onSkip(0) immediately when a delegate is given; a null delegate does
     * nothing.
     */
    public void startCertification(final CertificationDelegate delegate, final int delaySec){
        if (delegate != null)
        {
            delegate.onSkip(0);
        }
    }

    public static boolean quaryUnFinishOrderFromServerStatic(){
        // This only logs; it does not return early, so the query flag is still fetched and
        // returned.
        if(PayManagerTemplate.supportMsgPayStatic()){
            UserApp.LogD("DBT-PayManagerTemplate","当前App不支持购买.");

        }
        boolean needQuary = getInstance().quaryUnFinishOrderFromServer();
        UserApp.LogD("DBT-PayManagerTemplate","游戏调用-是否从服务器，获取获取失败订单:" + needQuary);
        return needQuary;
    }

    public boolean isLimitPay(){

        // 1 shows the limit dialog and blocks; -1 or 0 starts the check, shows a toast and blocks;
        // any other value allows the purchase.
        if(BaseActivityHelper.getCertificationInfo() == 1){
            //未成年
            DBTClient.getManager(CertificationManager.class).showLimitPayDialog(mContext);
            return true;
        }else if(BaseActivityHelper.getCertificationInfo() == -1 ||
                BaseActivityHelper.getCertificationInfo() == 0){
            //未检测
            DBTClient.getManager(CertificationManager.class).startCheck(mContext);
            UserApp.showToastInThread(Cocos2dxActivity.getContext(), "未进行实名认证，不支持购买", false);
            return true;
        }
        return false;
    }

    public boolean needCertification(boolean needCertification){
        //在线参数GameCert为3时强制实名认证
        if(!needCertification){
            // Converts to int with fallback 0; for a caller value of false, "3" gives true and "2"
            // or a missing value gives false. A caller value of true is returned without reading
            // the parameter.
            int certifyType = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("GameCert"),0);
            if(certifyType == 3) return true;
        }
        return needCertification;
    }

    //---------------------AppsFlyer-------------------
    static public void onEventRevenue(Float amount,String contentType,String contentId, String currency){
        // setToutiaoPurchase runs first and catches its own failures; then
        // AppsFlyerManager.onEventRevenue is invoked statically by reflection with the application
        // as context, and a missing class or method is only logged.
        UserApp.LogD("DBT-AppsFlyer", "支付成功触发事件统计amount/contentType/contentId/currency："
                + amount + "," + contentType + "," + contentId +"," +currency);
        setToutiaoPurchase(amount,contentType,contentId,currency);
        try{
            UserApp app = UserApp.curApp();
            Class<?> outClass = null;
            Method method = null;
            outClass = Class.forName("com.weltaria.third.manager.AppsFlyerManager");
            method = outClass.getMethod("onEventRevenue",Context.class,Float.class,String.class,String.class,String.class);
            method.invoke(null, app, amount, contentType,contentId,currency);
            UserApp.LogD("DBT-AppsFlyer", "支付成功事件触发完成");
        }catch (Exception e){
            UserApp.LogD("AppsFlyer统计SDK不存在，不需要给AppsFlyer上报统计数据");
        }
    }

    static public void setToutiaoPurchase(Float amount,String contentType,String contentId, String currency){
        int quantity;

        // Rounds to an integer quantity: 12.5 → 13, 12.4 → 12, 6.0 → 6, 0.3 → 1, 0 → 1. A null
        // amount fails here, outside the try.
        if((amount - amount.intValue() >= 0.5) || amount < 1){
            quantity = amount.intValue() + 1;
        }else{
            quantity = amount.intValue();
        }

        try{
            UserApp.curApp();
            Class<?> outClass = null;
            Method method = null;
            outClass = Class.forName("com.weltaria.third.manager.ToutiaoAnalyticsManager");
            method = outClass.getMethod("setPurchase",String.class,String.class,String.class,Integer.class,String.class,
                    String.class, Boolean.class, Integer.class);
            // contentType fills the first two String parameters and 1 the first Integer; the
            // rounded quantity goes last.
            method.invoke(null, contentType,contentType,contentId, 1,"",currency,true,quantity);

        }catch (Exception e){
            UserApp.LogD("头条统计SDK不存在");
        }
    }
}
