/*
 * Stand-in for the device and its system around the app, on Robolectric: it starts the backend
 * stand-in on this machine and points the app at it, installs what the device has (the
 * AndroidKeyStore provider, the manifest's content providers such as WorkManager's startup),
 * delivers pushed messages to the app's messaging service, and moves between the app's activities
 * as the system would when the app starts one or finishes one, or when the device turns. A JUnit
 * rule: one device per test.
 */
package com.melrevan.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrevan.stubs.backend.BackendServer;
import com.melrevan.stubs.device.AndroidKeyStoreProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class Host extends ExternalResource {

	private static final String ENDPOINT_PROPERTY = "melrevan.endpoint";
	private static final long TIMEOUT_MS = 15000;

	private BackendServer backend;
	private Application application;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Intents the app sent to other apps (browser, dialer, maps, PDF viewer, settings...). */
	private final List<Intent> outgoing = new ArrayList<>();

	@Override
	protected void before() throws IOException {
		// The app reads its endpoint once per process: the first device picks the port, the
		// following ones start their backend there again.
		String endpoint = System.getProperty(ENDPOINT_PROPERTY);
		int port = endpoint == null ? freePort() : URI.create(endpoint).getPort();
		backend = BackendServer.start(port);
		System.setProperty(ENDPOINT_PROPERTY, backend.getBaseUrl());
		Handler main = new Handler(Looper.getMainLooper());
		backend.setPushSink((token, data) -> main.post(() -> deliverPush(data)));

		// A spinner reports a selection once, from its layout, as on a device (not at once from setSelection).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		application = RuntimeEnvironment.getApplication();
		AndroidKeyStoreProvider.install();
		endProcess();
		installContentProviders();
	}

	@Override
	protected void after() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			finish(stack.get(i));
		}
		backend.stop();
		endProcess();
	}

	public BackendServer backend() {
		return backend;
	}

	/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	public Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application.getPackageName());
		ResolveInfo info = application.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return start(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Starts an activity of the app with the intent, as the system does (a notification tap, a link). */
	public Activity start(Intent intent) {
		open(intent);
		settle();
		return current();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public List<Intent> outgoing() {
		return outgoing;
	}

	/** Runs the app until the condition holds: main looper, background work, activity changes. */
	public void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			step();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("Timed out waiting for " + what + "; the screen shows " + texts());
			}
			sleep(10);
		}
	}

	/** Waits until the top activity is of the class. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitForActivity(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(current()));
		settle();
		return (T) current();
	}

	/** Waits until some visible text on the screen, in a dialog or in a toast contains the text. */
	public void waitForText(String text) {
		waitFor("\"" + text + "\"", () -> shows(text));
	}

	public boolean shows(String text) {
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		return (toast != null && toast.toString().contains(text)) || texts().stream().anyMatch(t -> t.contains(text));
	}

	/** Lets the app run until nothing moves for a while. */
	public void settle() {
		long quietSince = System.currentTimeMillis();
		long deadline = quietSince + TIMEOUT_MS;
		while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < deadline) {
			if (step()) {
				quietSince = System.currentTimeMillis();
			}
			sleep(10);
		}
	}

	public <V extends View> V view(int id) {
		for (View root : roots()) {
			V view = root.findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		throw new AssertionError("No view " + application.getResources().getResourceEntryName(id) + " is shown; the screen shows " + texts());
	}

	public void type(int id, String text) {
		EditText field = view(id);
		field.requestFocus();
		field.setText(text);
		settle();
	}

	public void click(int id) {
		click(view(id));
	}

	public void click(View view) {
		// A check box or switch toggles on a click even when only a change listener hears it.
		if (!view.performClick() && !(view instanceof Checkable)) {
			throw new AssertionError("Nothing handled the click on " + view);
		}
		settle();
	}

	/** Clicks the shown view whose text is the text (a button, a list row, a dialog button). */
	public void clickText(String text) {
		// The top window (a dialog, the newest activity) first, as a finger meets it.
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View view = find(roots.get(i), text);
			while (view != null && !view.isClickable() && view.getParent() instanceof View) {
				if (view.getParent() instanceof AdapterView) {
					// A row of a list or of a spinner's drop-down: its list handles the click.
					AdapterView<?> list = (AdapterView<?>) view.getParent();
					int position = list.getPositionForView(view);
					list.performItemClick(view, position, list.getItemIdAtPosition(position));
					settle();
					return;
				}
				view = (View) view.getParent();
			}
			if (view != null) {
				click(view);
				return;
			}
		}
		throw new AssertionError("No \"" + text + "\" is shown; the screen shows " + texts());
	}

	/** Draws a finger across the view by dx pixels (negative: leftwards), through the window as the screen does. */
	public void swipe(View view, int dx) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		Activity activity = current();
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Lets the animations that follow the finger run their course.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** Turns the device: the top activity is made again from its saved state, as the system does. */
	public void rotate() {
		stack.get(stack.size() - 1).recreate();
		settle();
	}

	public void pressBack() {
		current().onBackPressed();
		settle();
	}

	/** The texts that the screen and its dialogs show. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View root : roots()) {
			collect(root, texts);
		}
		return texts;
	}

	/** Draws the top window into a PNG file. */
	public void screenshot(File file) throws IOException {
		List<View> roots = roots();
		View root = roots.get(roots.size() - 1);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The push service delivering a message to the app's messaging service. */
	private void deliverPush(Map<String, String> data) {
		Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(application.getPackageName());
		ResolveInfo info = application.getPackageManager().resolveService(intent, 0);
		Bundle extras = new Bundle();
		data.forEach(extras::putString);
		extras.putString(RemoteMessage.EXTRA_NOTIFICATION_TITLE, data.getOrDefault("title", ""));
		intent.putExtras(extras).setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(info.serviceInfo.name);
			Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The app's process ends with the device: the startup initializers it ran and the WorkManager
	 * they started (bound to this device's files) go with it, so the next device starts its own.
	 */
	private static void endProcess() {
		ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
		ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
		WorkManagerImpl.setDelegate(null);
	}

	private void installContentProviders() {
		try {
			ProviderInfo[] providers = application.getPackageManager()
					.getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
			for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
				@SuppressWarnings("unchecked")
				Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
				Robolectric.buildContentProvider(type).create(provider);
			}
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One round: runs what the main looper holds, then follows activity starts and finishes. */
	private boolean step() {
		boolean moved = false;
		Looper looper = Looper.getMainLooper();
		if (!shadowOf(looper).isIdle()) {
			shadowOf(looper).idle();
			moved = true;
		}
		// The instrumentation hands out the latest start first; the system starts them in order.
		for (List<Intent> started = startedActivities(); !started.isEmpty(); started = startedActivities()) {
			started.forEach(this::open);
			moved = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				finish(controller);
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume().visible();
				}
				moved = true;
			}
		}
		return moved;
	}

	private List<Intent> startedActivities() {
		List<Intent> started = new ArrayList<>();
		for (Intent next; (next = nextStartedActivity()) != null; ) {
			started.add(0, next);
		}
		return started;
	}

	private Intent nextStartedActivity() {
		Intent intent = shadowOf(application).getNextStartedActivity();
		for (int i = 0; intent == null && i < stack.size(); i++) {
			intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
		}
		return intent;
	}

	private void open(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null || !component.getPackageName().equals(application.getPackageName())) {
			ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
			if (info == null || !info.activityInfo.packageName.equals(application.getPackageName())) {
				outgoing.add(intent);
				return;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				finish(stack.get(i));
			}
		} else if (!stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
			top.pause().stop();
			// The system hides a stopped activity's window; visible() shows it again on return.
			top.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			stack.add(controller);
			// An activity that finishes in onCreate is destroyed without being started, as the system does.
			if (controller.create().get().isFinishing()) {
				stack.remove(controller);
				controller.destroy();
			} else {
				controller.start().postCreate(null).resume().visible();
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void finish(ActivityController<? extends Activity> controller) {
		stack.remove(controller);
		Activity activity = controller.get();
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private static List<View> roots() {
		List<View> roots = new ArrayList<>();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View root = global.getRootView(name);
			if (root != null && root.isShown()) {
				roots.add(root);
			}
		}
		return roots;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
