package com.talroza.psworld;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talroza.psworld.service.ServiceProvider;
import com.talroza.psworld.stubs.StubServer;
import com.talroza.psworld.util.Util;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against the stub servers, with the app's data freshly loaded from them, so that
 * state kept in ServiceProvider's static fields by an earlier test does not leak in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.start();
	}

	@Before
	public void loadData() {
		Util.updateApplicationContext(RuntimeEnvironment.getApplication());
		ServiceProvider.refresh(true);
	}

	/** Starts the home screen as the launcher does and waits for its download to finish. */
	protected static PSWorldActivity startHome() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), PSWorldActivity.class);
		PSWorldActivity home = Robolectric.buildActivity(PSWorldActivity.class, launch).setup().get();
		waitForRefresh(home);
		return home;
	}

	/** Waits for the home screen's Refresher, if it was started, then runs what it posted. */
	protected static void waitForRefresh(PSWorldActivity home) throws Exception {
		Field field = PSWorldActivity.class.getDeclaredField("mTask");
		field.setAccessible(true);
		AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(home);
		if (task.getStatus() != AsyncTask.Status.PENDING) {
			task.get(30, TimeUnit.SECONDS);
		}
		idle();
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Starts the activity that the given one asked to start. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + expected.getSimpleName() + ", got " + next, next != null
				&& next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName()));
		return start(expected, next);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on background threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}
}
