/*
 * Checks prospect registration on distributor_login, the kit catalogue on index and
 * productdisplay, adding kits toward the 16000 BV target, and the menus and cart badge that move
 * between these screens. It also holds static helpers that ProspectOrderTest imports: next reads
 * the queue of started screens, helper opens the database, prospect and inCart insert rows for the
 * current prospect, and menu, yes and clickChild drive the screens. Each test starts with a
 * registered phone and cleared Global fields, then checks toasts, texts, Global and the class of
 * the next started screen.
 */
package com.lorvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * The prospect and the local catalogue: registering a prospect, browsing the kits, filling the
 * prospect's cart to 16000 BV, and the menu of these screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProspectTest extends AppTestBase
{
	@Before
	public void registeredPhone() throws Exception
	{
		// The screens' progress dialogs time out on threads of their own; left unrun here, none
		// reaches into a later test.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		register("D1001", "Ravi", "9812345670");
		// Global outlives each test: status and acquired_amount drive the add-to-cart path, and
		// Pro_ID picks the sub menu productdisplay shows.
		Global.status = null;
		Global.acquired_amount = 0;
		Global.Pro_ID = null;
	}

	/** The next screen started, by class name, or "none". */
	static String next() throws InterruptedException
	{
		Intent intent = nextStarted(0);
		// One check of the queue, which removes the intent it finds, so two calls in a row report
		// two separate starts, or none. The package prefix is cut off so tests compare bare class
		// names.
		return intent == null ? "none" : intent.getComponent().getClassName().substring("com.lorvevik.".length());
	}

	static Databasehelper helper()
	{
		Databasehelper helper = new Databasehelper(app());
		// Opens the database that register created, with a new helper on every call.
		helper.openDatabase();
		return helper;
	}

	/** A prospect of D1001, the current one. */
	static void prospect()
	{
		// insertProspect makes the new row the current prospect in Global.prospectID, which inCart
		// and the screens then use; a second call replaces the first as current.
		helper().insertProspect("Asha", "9876543210", "Female", "D1001", "1/2/2026  10:0:0", "1", "", "", "");
	}

	static void inCart(String pid)
	{
		helper().insertCartDetail(Global.prospectID, pid, "1/2/2026  10:0:0");
	}

	static void clickChild(Activity screen, int group, int child)
	{
		clickChild((ExpandableListView) screen.findViewById(R.id.left_drawer), group, child);
	}

	static void menu(Activity screen, int item)
	{
		// Runs the activity's menu item handling through its shadow, without the menu being shown.
		shadowOf(screen).clickMenuItem(item);
	}

	/** YES on the dialog shown, and the click's own message run. */
	static void yes()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	static void typed(String name, String mobile, String email)
	{
		// A fresh screen for each call, so no text from an earlier attempt carries into the next.
		distributor_login screen = open(distributor_login.class);
		((EditText) screen.findViewById(R.id.phone)).setText(name);
		((EditText) screen.findViewById(R.id.password)).setText(mobile);
		((EditText) screen.findViewById(R.id.email)).setText(email);
		screen.findViewById(R.id.button).performClick();
	}

	@Test
	public void registeringAProspectMakesItTheCurrentOneAndOpensHome() throws Exception
	{
		typed("Asha", "9876543210", "asha@example.com");
		// The prospect is saved and made current at once. Home is looked for only after 2500
		// virtual ms of the looper.
		assertEquals("Prospect saved successfully", toast());
		assertNotNull(Global.prospectID);
		assertEquals("Asha", Global.ProsName);
		assertEquals("EXIST", helper().fetch_prospect_status("D1001"));
		idle(2500);
		assertEquals("index", next());
	}

	@Test
	public void theProspectFormNamesItsFirstMistakeAndSavesNothing() throws Exception
	{
		// The checks run in order: name, mobile present, email form, then mobile length. A short
		// mobile is reported even when the email is valid.
		typed("", "9876543210", "");
		assertEquals("Prospect name is required!!!", toast());
		typed("Asha", "", "");
		assertEquals("Mobile required!!!", toast());
		typed("Asha", "9876543210", "asha@example");
		assertEquals("Invalid Email!!!", toast());
		typed("Asha", "98765", "");
		assertEquals("Invalid Mobile No.!!!", toast());
		typed("Asha", "98765", "asha@example.com");
		assertEquals("Invalid Mobile No.!!!", toast());
		idle(2500);
		assertEquals("none", next());
		// After every failed attempt no screen has started and no prospect exists.
		assertNull(Global.prospectID);
		assertEquals("NOT EXIST", helper().fetch_prospect_status("D1001"));
	}

	@Test
	public void repurchaseOpensTheOnlineCatalogueAndNewProspectShowsTheForm() throws Exception
	{
		distributor_login screen = open(distributor_login.class);
		// Repurchase needs a connection, which Robolectric reports by default, and opens the
		// online catalogue; choosing New Prospect shows the form instead.
		screen.findViewById(R.id.radioButton2R).performClick();
		idle(2500);
		assertEquals("repurchase_main_page", next());
		assertEquals("Repurchase", Global.statusForRepPros);
		screen.findViewById(R.id.radioButtonP).performClick();
		assertEquals("New Prospect", Global.statusForRepPros);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout2).getVisibility());
	}

	@Test
	public void repurchaseOfflineSaysSo() throws Exception
	{
		offline();
		open(distributor_login.class).findViewById(R.id.radioButton2R).performClick();
		assertEquals("You don't have internet connection.", toast());
		idle(2500);
		assertEquals("none", next());
	}

	@Test
	public void theDrawerOpensASubMenusKitsUnlessItIsNotOpenYet() throws Exception
	{
		distributor_login screen = open(distributor_login.class);
		ExpandableListView drawer = (ExpandableListView) screen.findViewById(R.id.left_drawer);
		// The drawer has two groups. Child 1 of group 0 sets Pro_ID and opens productdisplay,
		// while child 1 of group 1 starts nothing.
		assertEquals(2, drawer.getExpandableListAdapter().getGroupCount());
		clickChild(screen, 0, 1);
		idle(2500);
		assertEquals("productdisplay", next());
		assertEquals("Cosmetic Kit", Global.Pro_ID);
		clickChild(screen, 1, 1);
		idle(2500);
		assertEquals("none", next());
	}

	@Test
	public void homeGridListsAPicturesSubMenusAndOpensTheChosenOne() throws Exception
	{
		index screen = open(index.class);
		GridView grid = (GridView) screen.findViewById(R.id.indexitem);
		assertEquals(2, grid.getAdapter().getCount());
		// The adapter's item ids are the drawable resources of the pictures.
		assertEquals(R.drawable.banner2, grid.getAdapter().getItemId(1));
		// Clicking the second picture lists its two sub menus in a dialog; choosing one sets
		// Pro_ID and opens productdisplay. The drawer below does the same without a dialog.
		grid.getAdapter().getView(1, null, grid).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Premium Suit Length", dialog.getListView().getAdapter().getItem(0));
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("Premium Suit Length", Global.Pro_ID);
		assertEquals("productdisplay", next());
		clickChild(screen, 0, 0);
		assertEquals("Smart Kit", Global.Pro_ID);
		assertEquals("productdisplay", next());
	}

	@Test
	public void productScreenShowsTheKitsAndOffersOfTheChosenSubMenu() throws Exception
	{
		Global.Pro_ID = "Premium Suit Length";
		// Pro_ID must be set before opening, because the screen loads the kits and offers of that
		// sub menu.
		productdisplay screen = open(productdisplay.class);
		GridView kits = (GridView) screen.findViewById(R.id.gridviewinner);
		GridView offers = (GridView) screen.findViewById(R.id.gridview);
		assertEquals(2, kits.getAdapter().getCount());
		View kit = kits.getAdapter().getView(0, null, kits);
		assertEquals("Premium Suit Length", text(kit, R.id.textView1));
		assertEquals("Kit Price : 9999/-", text(kit, R.id.textView2));
		assertEquals("5000 BV", text(kit, R.id.textView3));
		assertEquals(R.drawable.premimum_suit_length_9999, kits.getAdapter().getItemId(0));
		assertEquals(1, offers.getAdapter().getCount());
		assertEquals("Tour Voucher", text(offers.getAdapter().getView(0, null, offers), R.id.textView1));
		assertEquals(R.drawable.tour_voucher, offers.getAdapter().getItemId(0));

		// Choosing in the drawer reloads both grids in place instead of starting a new screen.
		clickChild(screen, 0, 0);
		assertEquals(1, ((GridView) screen.findViewById(R.id.gridviewinner)).getAdapter().getCount());
		assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
		clickChild(screen, 1, 1);
		assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	static productdisplay kits(String subMenu)
	{
		Global.Pro_ID = subMenu;
		return open(productdisplay.class);
	}

	static void add(productdisplay screen, int kit)
	{
		GridView kits = (GridView) screen.findViewById(R.id.gridviewinner);
		// Taps the add button on a freshly built row of the kits grid.
		kits.getAdapter().getView(kit, null, kits).findViewById(R.id.button).performClick();
	}

	@Test
	public void addingAKitCountsItsBvAndBadgesTheCartAndASecondAddOpensTheCart() throws Exception
	{
		prospect();
		productdisplay screen = kits("Smart Kit");
		add(screen, 0);
		assertEquals("Add to cart successfully!!!", toast());
		// The kit carries 6000 BV, so the amount still needed is 16000 − 6000 = 10000. The badge
		// shows the number of cart rows and is animated.
		assertEquals("6000 BV", text(screen, R.id.TextView08));
		assertEquals("10000 BV", text(screen, R.id.TextView09));
		TextView badge = (TextView) screen.findViewById(R.id.counter);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertNotNull(badge.getAnimation());
		assertEquals("none", next());
		// Adding the same kit again opens the cart instead: the count stays 1 and acquired_amount
		// stays 6000.
		add(screen, 0);
		assertEquals("cart_summary", next());
		assertEquals(6000, Global.acquired_amount);
		assertEquals("1", helper().fetch_cart_count_prospect());
	}

	@Test
	public void reaching16000BvOpensTheCart() throws Exception
	{
		prospect();
		inCart("1");
		inCart("2");
		Global.acquired_amount = 12000;
		productdisplay screen = kits("Premium Suit Length");
		// Kits 1 and 2 make 12000, and this kit's 5000 BV reaches 17000, past 16000. The amount
		// still needed shows 0 rather than a negative number, and the cart opens.
		add(screen, 0);
		assertEquals("Your 16000 BV is complete!!!", toast());
		assertEquals("0 BV", text(screen, R.id.TextView09));
		assertEquals("cart_summary", next());
		assertEquals("3", helper().fetch_cart_count_prospect());
	}

	@Test
	public void anotherProspectsCartDoesNotCount() throws Exception
	{
		prospect();
		inCart("1");
		prospect();
		productdisplay screen = kits("Smart Kit");
		// The earlier prospect's cart row does not count for the new current one, so the add is a
		// plain one and the cart does not open.
		assertEquals("0", helper().fetch_cart_count_prospect());
		add(screen, 0);
		assertEquals("Add to cart successfully!!!", toast());
		assertEquals("none", next());
	}

	@Test
	public void addingWithoutAProspectSendsToTheProspectForm() throws Exception
	{
		productdisplay screen = kits("Smart Kit");
		add(screen, 0);
		assertEquals("Without Prospect Registration add to cart is not allowed!!!", toast());
		assertEquals("distributor_login", next());
		assertEquals(0, Global.acquired_amount);
	}

	@Test
	public void theCartBadgeOpensTheCartOnceOrNoRecord() throws Exception
	{
		distributor_login screen = open(distributor_login.class);
		// The badge is the clickable parent of the counter text.
		View badge = (View) screen.findViewById(R.id.counter).getParent();
		badge.performClick();
		idle(2500);
		// With no prospect the badge opens no_record. The following none shows that each click
		// starts exactly one screen.
		assertEquals("no_record", next());
		assertEquals("none", next());
		prospect();
		// Refreshing with a prospect whose cart is empty still leads to no_record.
		menu(screen, R.id.refreshButton);
		idle(2500);
		assertEquals("no_record", next());
		inCart("1");
		badge.performClick();
		idle(2500);
		assertEquals("cart_summary", next());
		assertEquals("none", next());
		// On index and productdisplay the badge opens the cart once, with no looper delay needed.
		for (Activity other : new Activity[] { open(index.class), kits("Smart Kit") })
		{
			((View) other.findViewById(R.id.counter).getParent()).performClick();
			assertEquals("cart_summary", next());
			assertEquals("none", next());
		}
	}

	@Test
	public void theMenuLeadsHomeToTheProspectListsAndToANewProspect() throws Exception
	{
		distributor_login screen = open(distributor_login.class);
		menu(screen, R.id.home);
		idle(2500);
		assertEquals("index", next());
		// Settings lists the pending prospects and falls back to no_record when there are none.
		menu(screen, R.id.Settings);
		idle(2500);
		assertEquals("no_record", next());
		prospect();
		menu(screen, R.id.Settings);
		idle(2500);
		assertEquals("prospect_summary", next());
		menu(screen, R.id.Complete);
		idle(2500);
		assertEquals("no_record", next());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("lorvevik.db").getPath(), null, 0);
		// Marking every prospect Complete directly in SQL moves the one prospect from the pending
		// list to the complete list.
		db.execSQL("UPDATE prospect SET status = 'Complete'");
		db.close();
		menu(screen, R.id.Complete);
		idle(2500);
		assertEquals("complate_prospect_summary", next());
		menu(screen, R.id.Settings);
		idle(2500);
		assertEquals("no_record", next());
		menu(screen, R.id.newprocept);
		// New prospect asks for confirmation before the form opens.
		yes();
		idle(2500);
		assertEquals("distributor_login", next());
	}

	@Test
	public void synchronizeAndSearchSayWhatHappened() throws Exception
	{
		index screen = open(index.class);
		menu(screen, R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());
		// With a paid_id the stub does not know, Synchronize reports an error.
		Global.paid_id = "D7777";
		menu(screen, R.id.action_Synchronize);
		assertEquals("Some error in Synchronization !!!", toast());
		// The search field is found by the platform's search_src_text id, then the loop climbs to
		// its SearchView ancestor; submitting a query echoes the keyword in a toast.
		View search = screen.findViewById(screen.getResources().getIdentifier("android:id/search_src_text", null, null));
		while (!(search instanceof SearchView))
			search = (View) search.getParent();
		((SearchView) search).setQuery("kit", true);
		assertEquals("Entered Keyword is kit", toast());
	}

	@Test
	public void noRecordsDrawerAndMenuLeadOn() throws Exception
	{
		no_record screen = open(no_record.class);
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		drawer.openDrawer(Gravity.START);
		// Opening the drawer is animated, so ten 100 ms looper steps with computeScroll let it
		// settle; opening it is enough to start index.
		for (int frame = 0; frame < 10; frame++)
		{
			idle(100);
			drawer.computeScroll();
		}
		assertEquals("index", next());
		prospect();
		inCart("1");
		// With a current prospect that has a cart row, the settings button opens the cart.
		menu(screen, R.id.settingButton);
		assertEquals("cart_summary", next());
		menu(screen, R.id.newprocept);
		yes();
		assertEquals("distributor_login", next());
	}
}
