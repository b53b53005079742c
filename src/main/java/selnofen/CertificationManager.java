/*
 * Decides whether play may continue under real-name status, a one-time trial window and a daily
 * time allowance, keeping its state in a private SharedPreferences file. Callers get the
 * singleton, may set debug mode, then call registerContext, which loads holiday and time-limit
 * JSON from assets. checkPlayState branches on the check type: the trial path walks a stored state
 * from 0 (unused) to 1 (running) to -1 (expired), and the underage path compares seconds elapsed
 * since the day's first check against a workday or holiday limit. Setting a successful
 * certification resets the trial state to 0.
 */
package selnofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CertificationManager {
	public static final String TAG = "DBT-CertificationManager";
	ChinaHolidaysUtils holidaysUtils;
	TimeLimitUtils timeLimitUtils;
	private boolean isDebugMode = false;
	static CertificationManager instance = null;
	private Context mContext;

	/*验证状态，参考dbt实名认证接口*/
	public final static int CERTIFICATIONSTATE_SUCCESS = 0;
	public final static int CERTIFICATIONSTATE_FAIL = 1;
	public final static int CERTIFICATIONSTATE_SUCCESS_UNDERAGE = 2;
	public final static int CERTIFICATIONSTATE_UNKNOW = -1;
	/**
	 * Starts at UNKNOW so the first getCerttificationState call reads the persisted value.
	 */
	private int certtificationState = CERTIFICATIONSTATE_UNKNOW;

	/*是否是未成年*/
	private boolean isUnderAgeState = false;


	/*验证类型*/
	public final static int CERTIFICATION_CHECK_TYPE_UNDERAGE = -1;
	public final static int CERTIFICATION_CHECK_TYPE_SHIWAN = -2;
	public static int CERTIFICATION_CHECK_TYPE;

	/**
	 * 实名验证
	 */
	public static int CERTIFICATIONSATTE;

	public CertificationManager() {
	}

	public static CertificationManager getInstance() {
		if (null == instance) {
			synchronized (CertificationManager.class) {
				if (null == instance) {
					instance = new CertificationManager();
				}

			}
		}
		return instance;
	}

	/**
	 * Only the first context is kept, and later calls change nothing. Debug mode must be set
	 * before this call, because the time-limit file is chosen here.
	 */
	public CertificationManager registerContext(Context context) {
		if (mContext == null) {
			mContext = context;
			String lunarDaysJson = getJson("selnoFenLunarDays.json", mContext);
			String timeAreaJson = null;
			if (isDebugMode)
				timeAreaJson = getJson("selnoFenTimeLimit_debug.json", mContext);
			else
				timeAreaJson = getJson("selnoFenTimeLimit.json", mContext);
			holidaysUtils = new ChinaHolidaysUtils(lunarDaysJson);
			timeLimitUtils = new TimeLimitUtils(timeAreaJson);
			// Every preference helper below dereferences this, so they all fail until a context
			// has been registered.
			sharedPreferences = context.getSharedPreferences(SharedPreferenceKey, Context.MODE_PRIVATE);

			DBTLogControl.i(TAG, lunarDaysJson);
			DBTLogControl.i(TAG, timeAreaJson);
		}

		return this;
	}

	public CertificationManager setDebug(boolean isDebug) {
		this.isDebugMode = isDebug;
		return instance;
	}

	public CertificationManager showLogConsole(boolean isShow) {
		DBTLogControl.isShowLog = isShow;
		return instance;
	}

	/**
	 * 计算当天的时间总和
	 *
	 * @param time        以秒为单位
	 * @param checkIsArea 是否需要验证时间区间
	 */
	public boolean checkPlayState(int type, Long time, boolean checkIsArea) {
		// Trial state 0 starts the trial and allows play. State 1 allows play until the window
		// ends. State -1 always refuses.
		if (type == CERTIFICATION_CHECK_TYPE_SHIWAN) {
			int shiwanState = getShiWan();
			if (shiwanState == -1) {
				DBTLogControl.i(TAG, "已经试玩过了，不能再试玩。");
				return false;
			} else if (shiwanState == 1) {
				Long computeTime = time - getShiWanTime();
				// The limit is in minutes and times are in seconds. For example, with a 5-minute
				// limit and a start at 1000, a check at 1300 gives 300 >= 300, so the trial
				// expires and is stored as -1.
				if (computeTime >= timeLimitUtils.getShiWanLimit() * 60) {
					DBTLogControl.i(TAG, "试玩结束 已经过期 当前时间=" + computeTime + "s   限制时间=" + timeLimitUtils.getShiWanLimit() * 60 + "s");
					invalidShiwan();
					return false;
				} else {
					DBTLogControl.i(TAG, "试玩中 未过期 当前时间=" + computeTime + "s   限制时间=" + timeLimitUtils.getShiWanLimit() * 60 + "s");
					return true;
				}
			} else {
				startShiWanTime(time);
				return true;
			}
		} else if (type == CERTIFICATION_CHECK_TYPE_UNDERAGE) {
			// Outside the allowed time area, play is refused only when checkIsArea is true;
			// otherwise the daily total is still checked.
			if (!timeLimitUtils.isInTimeArea()) {
				if (checkIsArea)
					return false;
			}

			// This is the time since the first check recorded today, not a sum of play sessions.
			// For example, a first check at 1000 followed by one at 4600 gives 3600.
			int computeTime = (int) (time - getTodayStartTime(time));

			// 节假日类型为0时是工作日
			boolean isWeek = (holidaysUtils.getHolidaysType() == 0);
			DBTLogControl.i(TAG, "今天是" + (isWeek ? "工作日" : "节假日") + "可玩时间" + timeLimitUtils.getCurrentLimitTime(isWeek) + "s");
			DBTLogControl.i(TAG, "今天累计已经玩时间" + computeTime + "s");
			if (!timeLimitUtils.checkTotalTimeLimit(computeTime, isWeek)) {
				DBTLogControl.i(TAG, "今天累计已经达到上限");
				return false;
			} else {
				return true;
			}
		} else {
			// Any other check type is never limited.
			return true;
		}
	}

	/**
	 * Same daily-total test as the underage branch of checkPlayState, but without the time-area
	 * check.
	 */
	public boolean startUnderAgeTime(Long time) {
		int computeTime = (int) (time - getTodayStartTime(time));

		boolean isWeek = (holidaysUtils.getHolidaysType() == 0);
		DBTLogControl.i(TAG, "今天是" + (isWeek ? "工作日" : "节假日") + "可玩时间" + timeLimitUtils.getCurrentLimitTime(isWeek) + "s");
		DBTLogControl.i(TAG, "今天累计已经玩时间" + computeTime + "s");
		if (!timeLimitUtils.checkTotalTimeLimit(computeTime, isWeek)) {
			DBTLogControl.i(TAG, "今天累计已经达到上限");
			return false;
		} else {
			return true;
		}
	}

	public int getCurrentLimitMinutes() {
		boolean isWeek = (holidaysUtils.getHolidaysType() == 0);
		if (isDebugMode)
			return isWeek ? 90 : 180;
		// Integer division drops leftover seconds, so 5430 s gives 90.
		return (timeLimitUtils.getCurrentLimitTime(isWeek) / 60);
	}

	private Long getTodayStartTime(Long currenttime) {
		String key = ChinaHolidaysUtils.getYearMonthDayString();
		Long value = getLong(key);
		// -1 is the missing-key default of getLong(String), so the first call of a day stores the
		// current time as that day's start.
		if (value == -1) {
			putValues(new ContentValue(key, currenttime));
			value = currenttime;
		}
		return value;
	}


	static final String SHIWAN_STARTTIME_CACHE_KEY = "SHIWAN_STARTTIME_CACHE_KEY";

	public void startShiWanTime(Long currenttime) {
		int shiwanState = getShiWan();
		// A trial that is running or expired is never restarted.
		if (shiwanState != 0)
			return;
		DBTLogControl.i(TAG, "开启试玩，进入试玩中状态");
		putValues(new ContentValue(SHIWAN_STARTTIME_CACHE_KEY, currenttime));
		putValues(new ContentValue(SHIWAN_CACHE_KEY, 1));
	}

	private Long getShiWanTime() {
		return getLong(SHIWAN_STARTTIME_CACHE_KEY, 0L);
	}

	static final String SHIWAN_CACHE_KEY = "SHIWAN_CACHE_KEY";

	private int getShiWan() {
		return getInt(SHIWAN_CACHE_KEY, 0);
	}

	private void invalidShiwan() {
		putValues(new ContentValue(SHIWAN_CACHE_KEY, -1));
	}

	public boolean isInPlayTimeArea() {
		return timeLimitUtils.isInTimeArea();
	}

	public boolean isShiWanActive() {
		return getShiWan() != 0;
	}

	/**
	 * 试玩是否已经过期，如果过期值为-1，限制玩法
	 */
	public boolean isShiWanOutdated() {
		return getShiWan() == -1;
	}

	private void deActiveShiWan() {
		putValues(new ContentValue(SHIWAN_CACHE_KEY, 0));
	}


	static final String CERTIFICATION_CACHE_KEY = "CERTIFICATION_CACHE_KEY";

	/**
	 * 设置实名状态
	 */
	public void setCertification(int state) {
		certtificationState = state;
		// Once certified, the trial flag goes back to 0, so the trial state no longer counts as
		// active or expired.
		if (state == CERTIFICATIONSTATE_SUCCESS || state == CERTIFICATIONSTATE_SUCCESS_UNDERAGE) {
			deActiveShiWan();
		}
		putValues(new ContentValue(CERTIFICATION_CACHE_KEY, state));
	}

	/**
	 * 获取实名状态
	 */
	public int getCerttificationState() {
		// An UNKNOW result is not cached, so the preference is read again on each call until a
		// known state is saved.
		if (certtificationState == CERTIFICATIONSTATE_UNKNOW) {
			certtificationState = getInt(CERTIFICATION_CACHE_KEY, CERTIFICATIONSTATE_UNKNOW);
		}
		return certtificationState;
	}

	/**
	 * Lines are joined without separators. On an IOException, only the text read so far is
	 * returned, which may be empty.
	 */
	private static String getJson(String fileName, Context context) {
		//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

//	--------------------------SharedPreferences----------------------------------------

	private final static String SharedPreferenceKey = "SelnoFen";
	SharedPreferences sharedPreferences;

	public static class ContentValue {
		public ContentValue(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		String key;
		Object value;
	}

	/**
	 * Only String, Integer, Long and Boolean values are written, and anything else is ignored.
	 * Each put is committed right away. The return value comes from the final commit.
	 */
	public boolean putValues(ContentValue... values) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (ContentValue cv : values) {
			if (cv.value instanceof String) {
				editor.putString(cv.key, cv.value.toString()).commit();
			}
			if (cv.value instanceof Integer) {
				editor.putInt(cv.key, Integer.parseInt(cv.value.toString())).commit();
			}
			if (cv.value instanceof Long) {
				editor.putLong(cv.key, Long.parseLong(cv.value.toString())).commit();
			}
			if (cv.value instanceof Boolean) {
				editor.putBoolean(cv.key, Boolean.parseBoolean(cv.value.toString())).commit();
			}
		}
		return editor.commit();
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, null);
	}

	public boolean getBoolean(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		return sharedPreferences.getInt(key, -1);
	}

	public int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	/**
	 * The -1 default lets callers tell a missing key from a stored time.
	 */
	public long getLong(String key) {
		return sharedPreferences.getLong(key, -1L);
	}

	public long getLong(String key, Long defValue) {
		return sharedPreferences.getLong(key, defValue);
	}

	private void clear() {
		sharedPreferences.edit().clear().commit();
	}
//	--------------------------SharedPreferences----------------------------------------

}
