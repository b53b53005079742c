package com.weltaria.tetris;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltaria.common.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * Starts the app the way the host does: Robolectric makes the Application from the manifest, this
 * launcher starts the manifest's launcher activity, lets time pass until the app asks for another
 * screen, starts that one, and prints what each screen shows and the app's log lines.
 * Run with: mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppLauncher {
	private int logsShown = 0;

	@Test
	public void start() throws Exception {
		// The device's developer switch for a release build's log: a Downloads file holding the
		// app key (UserApp.getLogSwitch), put there before the app starts.
		AppTestSupport.releaseLogOn();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("== Application: " + app.getClass().getSuperclass().getName());
		printLogs();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		String launcher = found.get(0).activityInfo.name;
		Activity act = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
		for (int screen = 0; screen < 4 && act != null; screen++) {
			answerPermissions(act);
			show(act);
			Intent next = waitForNextScreen(act);
			if (next == null) {
				break;
			}
			System.out.println("== The app asks for: " + next.getComponent().getClassName());
			act = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// Background work (uploads, online config) goes on; give it time to report, as a user
		// would keep the game open for a while.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(500);
			ShadowLooper.idleMainLooper();
			printLogs();
		}
	}

	/** The host's part of a permission request: the user allows everything asked. */
	private void answerPermissions(Activity act) {
		String[] asked = shadowOf(act).getLastRequestedPermission() == null ? null : shadowOf(act).getLastRequestedPermission().requestedPermissions;
		if (asked == null) {
			return;
		}
		int code = shadowOf(act).getLastRequestedPermission().requestCode;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		int[] results = new int[asked.length];
		System.out.println("== Permission dialog answered: allow " + String.join(", ", asked));
		act.onRequestPermissionsResult(code, asked, results);
	}

	private Intent waitForNextScreen(Activity act) {
		for (int i = 0; i < 120; i++) {
			Intent next = shadowOf(act).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			printLogs();
		}
		return null;
	}

	private void show(Activity act) {
		printLogs();
		System.out.println("== Screen shown: " + act.getClass().getName());
		View root = act.getWindow().getDecorView();
		printViews(act, root);
	}

	private void printViews(Activity act, View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		Drawable bg = v.getBackground();
		if (bg != null && v.getId() != View.NO_ID) {
			int res = shadowOf(bg).getCreatedFromResId();
			if (res > 0) {
				System.out.println("   background: " + act.getResources().getResourceEntryName(res));
			}
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) v).getText().toString().replace("\n", " / "));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printViews(act, g.getChildAt(i));
			}
		}
	}

	private void printLogs() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsShown < logs.size(); logsShown++) {
			ShadowLog.LogItem item = logs.get(logsShown);
			if (item.tag != null && (item.tag.startsWith("DBT") || item.tag.startsWith("DAU"))) {
				String msg = item.msg == null ? "" : item.msg;
				System.out.println("   log " + item.tag + ": " + (msg.contains("\n") ? msg.substring(0, msg.indexOf('\n')) : msg));
			}
		}
	}
}
