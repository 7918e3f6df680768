package dravara.android.TempletShop;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import dravara.android.TempletShop.activity.MainActivity;
import shopserver.ShopServer;

/**
 * Test helper: starts the shop server stand-in on a free loopback port and points the app at it.
 */
public class TestShop {

	public static ShopServer start() throws IOException {
		// Port 0 lets the system choose a free port.
		ShopServer shop = new ShopServer(ShopServer.DATA_FILE).start(0);
		pointAt(shop.baseUrl());
		return shop;
	}

	/** Starts the app and waits until its category request has answered. */
	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// At this point the latest dialog is the loading dialog opened during setup. Waiting for
		// it to close means the category request has answered or failed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return main;
	}

	/** Points the app at a loopback port where nothing listens. */
	public static void unreachable() throws IOException {
		// The port was free a moment ago and is released on return, so connections there are
		// refused unless something else takes it.
		try (ServerSocket socket = new ServerSocket(0)) {
			pointAt("http://127.0.0.1:" + socket.getLocalPort() + "/");
		}
	}

	private static void pointAt(String baseUrl) {
		// CommonURL is built from the base URL, so both must change together.
		Constants.Hosturl = baseUrl;
		Constants.CommonURL = baseUrl + "api?appKey=" + Constants.appKey;
	}

	/** Writes what the login screen, outside this part, would store. */
	public static void login(String userID) {
		// commit writes at once, so the next read sees the login. The file and key match
		// Utils.checkLogin.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putBoolean("loginstate", true).putString("userID", userID).commit();
	}

	public static void setting(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs pending main-thread work, so callbacks posted from network threads get
			// delivered.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("condition not met within 10 s");
			}
			try {
				// A short pause lets background threads progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The first view of this class in the tree, depth first. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		// Returns null when no view in the tree matches.
		return null;
	}

	/** What the view's listener gets when a user releases a pull: down reloads, up loads more. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void pull(PullToRefreshBase view, boolean down) {
		try {
			// Reads the library's private listener fields by name. OnRefreshListener2 takes the
			// direction, the plain listener ignores it, and one of the two must be set.
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
			if (listener == null) {
				field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
				field.setAccessible(true);
				((PullToRefreshBase.OnRefreshListener) field.get(view)).onRefresh(view);
			} else if (down) {
				listener.onPullDownToRefresh(view);
			} else {
				listener.onPullUpToRefresh(view);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int id(String name) {
		return AppResource.getIntValue("id", name);
	}
}
