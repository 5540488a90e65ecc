/*
 * Drives the start-up flow under Robolectric against the stub server. The splash chooses login or
 * home from the stored distributor and its status; login checks its fields and asks for an OTP;
 * the OTP entry screen then verifies, expires or resends it. Tests advance the clock by hand and
 * read the Global fields that each screen leaves for the next.
 */
package com.lorvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * The start: the splash, login, OTP entry and the home screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase
{
	@Test
	public void splashWithoutDatabaseOpensLogin() throws Exception
	{
		// With nothing registered on the phone, the splash can only open login.
		open(MainActivity.class);
		Intent next = nextStarted(8000);
		assertEquals(loginform.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashOfRegisteredActiveDistributorSynchronizesAndOpensHome() throws Exception
	{
		register("D1001", "Ravi", "9812345670");
		// Cleared so that the assert below proves the splash fetched the status itself.
		Global.distributor_status = null;
		open(MainActivity.class);
		Intent next = nextStarted(8000);
		assertEquals(distributor_login.class.getName(), next.getComponent().getClassName());
		assertEquals("Active", Global.distributor_status);
	}

	@Test
	public void splashOfInactiveDistributorSaysContactAdministrator() throws Exception
	{
		register("D1003", "Arjun", "9834567892");
		open(MainActivity.class);
		// The server does not give D1003 an active status, so the splash stays put and only
		// toasts.
		assertNull(nextStarted(6000));
		assertEquals("Contact to Administrator!", toast());
	}

	@Test
	public void splashOfflineTrustsTheStatusStoredOnThePhone() throws Exception
	{
		register("D1003", "Arjun", "9834567892");
		// Offline, the same D1003 still reaches home.
		offline();
		open(MainActivity.class);
		Intent next = nextStarted(8000);
		assertEquals(distributor_login.class.getName(), next.getComponent().getClassName());
	}

	/** Runs the screen's delayed step, 10 s after the tap, which leaves the main thread free. */
	private static void idleUnblocked()
	{
		// 10 s of clock should pass in well under 4 s of real time; a delayed step that sleeps or
		// waits on the main thread would push the real time past the limit.
		long start = System.currentTimeMillis();
		idle(10000);
		assertTrue("main thread blocked", System.currentTimeMillis() - start < 4000);
	}

	private static loginform typedLogin(String id, String password, String mobile)
	{
		loginform screen = open(loginform.class);
		// A new screen is opened per call, so each toast belongs to that attempt alone.
		idle(2500);
		((EditText) screen.findViewById(R.id.phone)).setText(id);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
		screen.findViewById(R.id.button).performClick();
		return screen;
	}

	@Test
	public void loginChecksItsFieldsAndTheServersAnswer()
	{
		// Password and mobile are both empty, and the password is the one complained of.
		typedLogin("D1001", "", "");
		assertEquals("Password is required !!!", toast());
		// Five digits are too few for a mobile number.
		typedLogin("D1001", "pass1001", "98123");
		assertEquals("Invalid Mobile No. !!!", toast());
		// A known id with a wrong password and a known id's password under an unknown id give
		// different answers.
		typedLogin("D1001", "wrong", "9000000011");
		assertEquals("Wrong Password !!!", toast());
		typedLogin("D9999", "pass1001", "9000000011");
		assertEquals("Wrong Distributor ID !!!", toast());
	}

	@Test
	public void loginSendsOtpAndOtpScreenLeadsToEntry() throws Exception
	{
		typedLogin("D1002", "pass1002", "9000000012");
		// The delayed step opens the OTP screen and leaves the mobile and id in Global for it.
		idleUnblocked();
		assertEquals(otp.class.getName(), nextStarted(0).getComponent().getClassName());
		assertEquals("9000000012", Global.OTP_mobile);
		assertEquals("D1002", Global.OTP_usrename);
		open(otp.class);
		// The OTP screen moves on to entry by itself within 12 s of clock.
		assertEquals(put_otp.class.getName(), nextStarted(12000).getComponent().getClassName());
	}

	@Test
	public void otpScreenLeftBeforeItsDelayOpensNoEntry() throws Exception
	{
		// Destroyed before its delay ends, the screen must start nothing afterwards.
		Robolectric.buildActivity(otp.class).setup().pause().stop().destroy();
		assertNull(nextStarted(11000));
	}

	/** put_otp for the OTP the stub just sent to mobile, as otp opens it. */
	private static put_otp otpEntry(String id, String password, String mobile, boolean rightOtp)
	{
		// The helper asks the server to send an OTP and returns the code that was sent.
		String sent = new Databasehelper(app()).insert_OTP(id, mobile, password);
		Global.OTP_usrename = id;
		Global.OTP_mobile = mobile;
		put_otp screen = open(put_otp.class);
		idle(2500);
		((EditText) screen.findViewById(R.id.OTP)).setText(rightOtp ? sent : "000000".equals(sent) ? "111111" : "000000");
		return screen;
	}

	@Test
	public void verifyWithTheRightOtpStoresTheDistributorAndOpensHome() throws Exception
	{
		put_otp screen = otpEntry("D1001", "pass1001", "9000000013", true);
		screen.findViewById(R.id.button2).performClick();
		idleUnblocked();
		assertEquals(distributor_login.class.getName(), nextStarted(0).getComponent().getClassName());
		assertEquals("D1001", Global.paid_id);
		assertEquals("9000000013", Global.paid_mobile);
		// The mobile typed at login and the mobile on the account are kept apart: 9000000013
		// against 9812345670.
		assertEquals("9812345670", Global.paid_mobile_account);
		assertEquals("Active", Global.distributor_status);
		assertEquals("D1001,Ravi,1,9000000013", new Databasehelper(app()).fetch_ID());

		distributor_login home = open(distributor_login.class);
		ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);
		// fetch_menu gives two values per group, so half its size is the group count; 6 values
		// would make 3 groups.
		assertEquals(new Databasehelper(app()).fetch_menu().size() / 2, drawer.getExpandableListAdapter().getGroupCount());
		TextView badge = (TextView) home.findViewById(R.id.counter);
		// A newly stored distributor has an empty cart, so the badge reads 0 and is hidden.
		assertEquals("0", badge.getText().toString());
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void verifyWithAWrongOtpAsksAgain() throws Exception
	{
		put_otp screen = otpEntry("D1002", "pass1002", "9000000014", false);
		screen.findViewById(R.id.button2).performClick();
		assertEquals("OTP is not valid ,Please retry !!!", toast());
		// The progress view is hidden again so the user can retry.
		assertEquals(View.GONE, screen.findViewById(R.id.progressBarlayout).getVisibility());
	}

	@Test
	public void verifyAfterTheSessionExpiredGoesBackToLogin() throws Exception
	{
		// Set only around the send and cleared in finally so no later test sees it. With it at 0,
		// the OTP is expected to have expired by the time it is verified, and the 5 ms sleep makes
		// sure time has passed.
		System.setProperty("stub.otp.seconds", "0");
		put_otp screen;
		try
		{
			screen = otpEntry("D1002", "pass1002", "9000000015", true);
			Thread.sleep(5);
		}
		finally
		{
			System.clearProperty("stub.otp.seconds");
		}
		screen.findViewById(R.id.button2).performClick();
		idleUnblocked();
		assertEquals("Your Regsitration Session has been expired !!!", toast());
		assertEquals(loginform.class.getName(), nextStarted(0).getComponent().getClassName());
	}

	@Test
	public void resendSendsANewOtpAndReturnsToTheOtpScreen() throws Exception
	{
		put_otp screen = otpEntry("D1002", "pass1002", "9000000016", false);
		// Resending goes back to the OTP screen once the delayed step has run.
		screen.findViewById(R.id.button3).performClick();
		idleUnblocked();
		assertEquals(otp.class.getName(), nextStarted(0).getComponent().getClassName());
	}
}
