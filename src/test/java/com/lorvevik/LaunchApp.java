/*
 * Opens the app's launcher screen under Robolectric and, for ten real seconds, follows every
 * screen that gets started, building each one from its intent and printing its class name. Each
 * 100 ms pass sleeps in real time for timer threads and then runs the same span of the main
 * looper, the same rhythm that AppTestBase.nextStarted uses.
 */
package com.lorvevik;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/**
 * Starts the app as the phone's launcher would, under Robolectric as its host, and prints which
 * screen shows. The stub server must be running (README). Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp
{
	@Test
	public void launch() throws Exception
	{
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Showing: " + screen.getLocalClassName());
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; )
		{
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null)
			{
				// The started intent only names the class; passing the intent itself when building
				// keeps its extras for the new screen.
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("Showing: " + screen.getLocalClassName());
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
