/*
 * Wraps one native-ad placement: the constructor checks its arguments and builds a requester and
 * an action manager that share one request context, publisher id and placement id. loadNativeAd
 * passes messageHandler to the requester, and the results come back on the main looper. They are
 * routed to handleLoadResult or handleLoadError, which store the response and tell the load
 * listener. After a successful load, trackImpression, handleAction and getNativeAdData use the
 * stored adResponse, clickUrl and nativeAdData. destroy drops the handler and the context and
 * releases the action manager and the requester.
 */
package cn.domob.android.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.domob.android.a.b_2;
import cn.domob.android.g.b;
import cn.domob.android.g.e;
import cn.domob.android.i.c;
import cn.domob.android.j.d;
import cn.domob.android.m.i;

import java.lang.ref.WeakReference;

/**
 * 原生广告的容器
 */
public class NativeAd {
	/**
	 * Log 打印
	 */
	private static i logger = new i(NativeAd.class.getSimpleName());

	/**
	 * 原生广告容器类
	 */
	public NativeAdData nativeAdData;

	/**
	 * adResponse 保存响应数据的实体类
	 */
	private b adResponse;

	/**
	 * WeakReference of Context
	 */
	private final WeakReference<Context> contextRef;

	/**
	 * * 点击URL，直接点击时使用
	 */
	private String clickUrl;

	/**
	 * * e 由 {@link cn.domob.android.g.d} 创建
	 */
	private e requester;

	/**
	 * loadListener实现
	 */
	private NativeAdDataLoadListener loadListener;

	/**
	 * * loadListener接口
	 */
	public interface NativeAdDataLoadListener {
		/**
		 * Called on the main thread once a response carries non-null nativeAdData; getNativeAdData
		 * then returns that data.
		 */
		public void onLoadSuccess(NativeAd nativeAd);

		/**
		 * Receives the toString of an error constant, built from a server error, a missing payload
		 * or a negative transport code.
		 */
		public void onLoadFailer(String errorMsg);
	}

	/**
	 * * 点击动作管理器
	 */
	private b_2 actionManager;



	/**
	 * 事件监听实现
	 */
	private NativeAdEventListener eventListener;

	/**
	 * 点击事件监听接口
	 */
	public interface NativeAdEventListener {
		/**
		 * Fires only when overlayCount goes from 0 to 1, so nested overlays produce a single
		 * notification.
		 */
		public void onAdOverlayPresented(NativeAd ad);

		/**
		 * Fires only when overlayCount was exactly 1 before the decrement, so it pairs with the
		 * first onAdOverlayPresented.
		 */
		public void onAdOverlayDismissed(NativeAd ad);

		public void onLeaveApplication(NativeAd ad);
	}

	/**
	 * * 事件监听接口实现
	 * 
	 * @param eventListener
	 */
	public void setOnNativeAdEventListener(NativeAdEventListener eventListener) {
		// The listener is optional; the handler checks for null before every event call.
		this.eventListener = eventListener;
	}


	/**
	 * 广告覆层的数量，打开时+1，关闭时-1
	 */
	private int overlayCount = 0;

	/**
	 * 构造函数：只初始化相关对象
	 * 
	 * @param context
	 * @param publishId
	 * @param placementId
	 * @param nativeNetworkListener
	 * 
	 */
	public NativeAd(final Activity context, String publishId,
			String placementId, NativeAdDataLoadListener nativeNetworkListener) {
		// TextUtils.isEmpty rejects both null and "" for the ids, so an empty id also throws. All
		// checks run before any field is assigned.
		if (context == null) {
			throw new IllegalArgumentException("Context may not be null.");
		}
		if(TextUtils.isEmpty(publishId)){
			throw new IllegalArgumentException("publishId may not be null.");
		}
		if(TextUtils.isEmpty(placementId)){
			throw new IllegalArgumentException("placementId may not be null.");
		}
		if(nativeNetworkListener == null){
			throw new IllegalArgumentException("NativeNetworkListener may not be null.");
		}
		// Held weakly, so the Activity can be collected; trackImpression then sees null and only
		// logs.
		contextRef = new WeakReference<Context>(context);
		loadListener = nativeNetworkListener;
		// 获取请求类的实现
		Class<? extends e> classRequester = e.class;
		// 广告请求环境的实体类
		d requestContext = new d(context.getApplicationContext());
		// requester 的初始化
		requester = cn.domob.android.g.d.a(classRequester, context
				.getApplicationContext(), requestContext, publishId, placementId);

		// actionManager 的初始化
		actionManager = new b_2(context, messageHandler,
				requestContext, publishId, placementId);
	}

	/**
	 * callback Handler
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		// Field initializers run before the constructor body, so this handler already exists when
		// it is passed to the action manager. Because it uses the main looper, every callback runs
		// on the UI thread.
		public void handleMessage(Message msg) {
			
			// Codes 1 and -1 are load results; 1002, 1003 and 1004 are overlay and
			// leave-application events.
			switch (msg.what) {
			// 加载成功
			case 1:
				handleLoadResult(msg);
				break;

			// 加载失败
			case -1:
				handleLoadError(msg);
				break;

			// 广告覆层打开
			case 1002:
				// Example: two opens then two closes. Open at 0 notifies and count becomes 1; open
				// at 1 is silent (2); close at 2 is silent (1); close at 1 notifies (0).
				if (eventListener != null && overlayCount == 0) {
					// 通知广告覆层已经被打开
					eventListener.onAdOverlayPresented(NativeAd.this);
				}
				// The count changes even with no listener, so it stays correct if a listener is
				// set later.
				overlayCount++;
				break;
			// 广告覆层关闭
			case 1003:
				if (eventListener != null && overlayCount == 1) {
					// 通知广告覆层已经被关闭
					eventListener.onAdOverlayDismissed(NativeAd.this);
				}
				overlayCount--;
				break;
			// 离开应用
			case 1004:
				if (eventListener != null) {
					// 通知用户将要离开程序
					eventListener.onLeaveApplication(NativeAd.this);
				}

				break;

			}

		}
	};

	/**
	 * 触发点击事件
	 * 
	 */
	public void handleAction() {
		if (actionManager != null) {
			// Uses clickUrl and adResponse from the last successful load; before any load both are
			// still null.
			actionManager.a(clickUrl, adResponse);
		} else {
			logger.e("NativeAd ActionManage is null !");
		}
	}

	/**
	 * 释放资源
	 */
	public void destroy() {
		// Exceptions during release are logged, not thrown.
		try {
			if (messageHandler != null) {
				messageHandler = null;
			}
			if (contextRef != null) {
				contextRef.clear();
			}
			if (actionManager != null) {
				actionManager.a();
			}
			if (requester != null) {
				// After this, loadBitmap returns null because requester is cleared.
				requester.c();
				requester = null;
			}
		} catch (Exception e) {
			logger.a(e);
		}

	}

	/**
	 * 处理返回的广告数据结果
	 * 
	 * @param message
	 */
	private void handleLoadResult(Message message) {
		// 校验response为相应bean类型，即获取数据成功
		if (message.obj instanceof b) {
			// Stored even when it turns out to be an error response, so trackImpression and
			// handleAction see the latest response.
			adResponse = (b) message.obj;
			// 校验相应数据,保证adResponse，nativeAdData正常
			if (adResponse != null) {
				// 判断是否有后台的Internal Error
				if (adResponse.b != null) {
					// 获取后台的错误信息
					String error = adResponse.b.b();
					// Example: a response with sid "abc" and server text "bad" produces "sid = abc
					// || bad".
					error = "sid = " + adResponse.a + " || " + error;
					// The server text is passed to this shared constant before its toString goes
					// to the listener.
					a errorCode = a.SERVER_RETURN_ERROR;
					errorCode.a(error);
					// 调用用户自定义的失败处理方法
					if (loadListener != null) {
						loadListener.onLoadFailer(errorCode.toString());
						// The constructor rejects a null listener, so this return always runs and
						// the success path is skipped.
						return;
					}
				}
				// 获取客户端解析服务器数据tag 实体类
				if (adResponse.d != null) {
					// 获取数据容器
					nativeAdData = adResponse.d.D;
					// If the data container is null, control falls through to the generic failure
					// below.
					if (nativeAdData != null) {
						clickUrl = nativeAdData.clickActionUrl;
						// 调用用户自定义的成功处理方法
						if (loadListener != null) {
							loadListener.onLoadSuccess(NativeAd.this);
							return;
						}
					}
				}
			}
		}
		// 返回的数据为空，调用用户自定义的失败处理方法
		if (loadListener != null) {
			// Reached when obj is not a b, carries no d, or d.D is null.
			loadListener.onLoadFailer(a.CALLBACK_NULLPOINTEREXCEPTION
					.toString());

		}
	}

	private void handleLoadError(Message message) {
		if (loadListener != null) {
			// arg1 carries the negative transport error code.
			int error = message.arg1;

			logger.b("callBackLoadError error code :" + error);
			// UNSPECIFIED is also the default, so -4 and any unlisted code (for example -9) both
			// map to it.
			a sdkError = a.UNSPECIFIED;
			switch (error) {
			case -4:
				sdkError = a.UNSPECIFIED;
				break;
			case -1:
				sdkError = a.CONNECTION_ERROR;
				break;
			case -2:
				sdkError = a.INVALID_REQUEST_URL;
				break;
			case -3:
				sdkError = a.UNEXPECTED_RESPONSE_CODE;
				break;
			case -5:
				sdkError = a.RECEIVE_BODY_IOEXCEPTION;
				break;
			case -6:
				sdkError = a.CONNECTION_TIMEOUT;
				break;
			case -7:
				sdkError = a.INVALID_JSON;
				break;
			case -8:
				sdkError = a.EMPTY_AD_RESPONSE;
				break;

			default:
				break;
			}
			// 调用用户自定义的失败处理方法
			loadListener.onLoadFailer(sdkError.toString());
		}

	}

	/**
	 * 向服务器报告曝光
	 */
	public void trackImpression() {
		// Needs a prior successful load; otherwise adResponse is null and only an error is logged.
		Context context = contextRef.get();
		
		if(context != null && adResponse != null && adResponse.d != null){
			cn.domob.android.b.b.b adCreativeInfo = adResponse.d;
			// 上报请求对象
			cn.domob.android.b.a.a.c request = new cn.domob.android.b.a.a().c();
			// impression URL
			if (!TextUtils.isEmpty(adCreativeInfo.o)) {
				// 曝光链接
				request.b(adCreativeInfo.o);
				// 设置后台请求id
				request.a(adCreativeInfo.q);
				// 设置上报类型
				request.j("s");
				// The impression is sent only when an impression URL exists, tagged with the
				// response id and report type "s".
				requester.a(request);
				
				// 上报展现
				c.b(context,adResponse.d.B);
			} else {
				logger.e("trackImpression imp url is null ");
			}
		}else{
			logger.e("trackImpression context is null or mAdResponse is null or AdCreativeInfo is null");
		}

		
		
	}

	/**
	 * @return the nativeAdData
	 */
	public NativeAdData getNativeAdData() {
		return nativeAdData;
	}

	/**
	 * 加载广告数据
	 */
	public void loadNativeAd() {
		cn.domob.android.b.a.b request = new cn.domob.android.b.a.b();
		// 设置广告请求个数
		String adCount = "10";
		// The count is sent as the string "10".
		request.c = adCount;
		// The answer arrives later on messageHandler as what 1 (data) or -1 (error code in arg1).
		requester.a(messageHandler, request);

	}

	/**
	 * 加载图片
	 */
	public Bitmap loadBitmap(String url) {

		// Returns null once destroy has cleared the requester.
		return requester != null ? requester.a(url) : null;
	}

}
