/*
 * Gives the screen tests their shared Robolectric setup and helpers. Before each test the stub
 * server starts on the port of the app's configured server URL and any current prospect is
 * cleared, and after each test the default locale is put back. Subclasses register the phone,
 * drive screens with open, taps and clicks, and read results through toast, text and the queue of
 * started screens. Time moves two ways: idle runs the main looper's virtual clock, while
 * nextStarted also sleeps real time so timers on other threads can post work before the looper
 * runs.
 */
package com.lorvevik;

import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import stubserver.StubServer;

/**
 * What the screen tests share: the stub server, a registered phone, and waiting for the screens'
 * timers, some of which run on threads of their own.
 */
public abstract class AppTestBase
{
	@Before
	public void startStubWithoutProspect() throws Exception
	{
		// Only the port of the app's own server_url string is used, so the app's requests reach
		// the stub on whatever port that resource names.
		StubServer.start(URI.create(app().getString(R.string.server_url)).getPort());
		// Global is static and outlives each test's activities, so a prospect left by one test
		// would otherwise be the current one in the next.
		Global.prospectID = null;
	}

	/**
	 * Captured once when the class loads, before any test changes it, so defaultLocale can undo a
	 * test's Locale.setDefault, such as the German one in the courier test.
	 */
	private static final Locale LOCALE = Locale.getDefault();

	@After
	public void defaultLocale()
	{
		Locale.setDefault(LOCALE);
	}

	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** The phone registered as distributor id, as put_otp leaves it. */
	static void register(String id, String name, String mobile) throws Exception
	{
		Databasehelper helper = new Databasehelper(app());
		helper.createDatabase();
		helper.insertEntry(id, name, "1/1/2026  10:0:0", "1", mobile, "M", "L", mobile);
		helper.fetch_ID();
	}

	static void offline()
	{
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app is made to see no connection, which the offline
		// repurchase test relies on.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper's tasks due within the given virtual milliseconds. */
	static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next screen started, waiting up to the given real milliseconds for a timer thread. */
	static Intent nextStarted(long millis) throws InterruptedException
	{
		// The queue is checked before any wait, so with 0 milliseconds this returns at once with
		// whatever was already started. getNextStartedActivity removes the intent it returns, so
		// each start is reported once.
		long end = System.currentTimeMillis() + millis;
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
		{
			// Each pass sleeps 100 real ms so other threads can post, then runs 100 virtual ms of
			// the main looper to handle what they posted. For example, 2500 ms allows about 25
			// passes before null is returned.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return intent;
	}

	static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	static <T extends Activity> T open(Class<T> screen)
	{
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id)
	{
		return text(screen.getWindow().getDecorView(), id);
	}

	static View row(GridView grid, int position)
	{
		// Asks the adapter for a new row view rather than reading the grid's laid-out child, so a
		// row taken before the data changes keeps the old values and must be fetched again.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Taps the field, a down and an up event; the dialogs then shown, progress dialogs aside. */
	static int tapShowsChoosers(View field)
	{
		// A down alone is not a tap; both events sit at 0,0 with zero times, and the field's own
		// touch handling decides which dialog opens.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		int choosers = 0;
		// Counts every dialog shown so far in the test, not just those from this tap. Progress
		// dialogs are left out because the screens show them while they load.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (!(dialog instanceof ProgressDialog))
				choosers++;
		return choosers;
	}

	static void clickChild(ExpandableListView list, int group, int child)
	{
		// The group is expanded first, otherwise its child has no flat list position to click.
		list.expandGroup(group);
		// The packed child position is converted to the flat index that item clicks use; a null
		// view and id 0 are passed because only the position is needed.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}
}
