/*
 * Checks the prospect's order path across screens: cart_summary's rows, totals, office, pincode
 * and delivery choice, then fill_address, payment, the order detail screen, the pending and paid
 * prospect lists, and Synchronize sending both to the stub server. Each test builds its state
 * directly with Databasehelper and the ProspectTest helpers, opens one screen, and reads toasts,
 * texts, Global fields and the next started screen. Global carries the state between screens, such
 * as the current prospect, the BV reached, the delivery type and totals, so the before-method
 * resets the fields these screens read.
 */
package com.lorvevik;

import static com.lorvevik.ProspectTest.helper;
import static com.lorvevik.ProspectTest.inCart;
import static com.lorvevik.ProspectTest.menu;
import static com.lorvevik.ProspectTest.next;
import static com.lorvevik.ProspectTest.prospect;
import static com.lorvevik.ProspectTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import stubserver.Prospects;

/**
 * The prospect's order: the cart, delivery, courier address, payment, the order, the prospect
 * lists and Synchronize sending them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProspectOrderTest extends AppTestBase
{
	private static final String DT = "1/3/2026  11:0:0";

	@Before
	public void registeredPhone() throws Exception
	{
		// Tasks handed to AsyncTask are dropped and never run, so background work a screen starts
		// cannot finish inside a later test.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		register("D1001", "Ravi", "9812345670");
		// These Global fields outlive each test and are read when the cart screens open; for
		// example, a leftover status of Click makes cart_summary add a pending kit as it opens.
		Global.status = null;
		Global.acquired_amount = 0;
		Global.courier_status = "";
		Global.office = null;
	}

	/** Asha, the current prospect, with kit 1 in her cart and its courier order paid by DD; her id. */
	private static String ashasCourierOrder()
	{
		// Order matters here: insertProspect makes the new row the current prospect, and the cart,
		// courier and payment rows that follow attach to Global.prospectID; insertPaymentDetail
		// takes no prospect id at all.
		Databasehelper helper = helper();
		helper.insertProspect("Asha", "9876543210", "Female", "D1001", DT, "1", "asha@example.com", "", "Rao");
		String asha = Global.prospectID;
		inCart("1");
		helper.insertCourierDetail("Asha", "Rao", "5 Hill Road", "400001", "Mumbai", "Maharashtra", "9876543210", asha, "", DT, "Mrs.", "");
		// The amount is kit 1's price of 11999 plus 150, the courier charge the courier test sees.
		helper.insertPaymentDetail("DD", "12149.00", "Courier", DT);
		return asha;
	}

	private static GridView grid(android.app.Activity screen, int id)
	{
		return (GridView) screen.findViewById(id);
	}

	private static void checkPincode(cart_summary screen, String pincode)
	{
		((RadioButton) screen.findViewById(R.id.radio_courier)).setChecked(true);
		((EditText) screen.findViewById(R.id.PinCode)).setText(pincode);
		screen.findViewById(R.id.btn_check).performClick();
	}

	private static long count(String sql, String... args)
	{
		// Opens the app's database file directly with flags 0, meaning read-write, so the count
		// sees exactly what the screens wrote; the finally block closes it even when the query
		// fails.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("lorvevik.db").getPath(), null, 0);
		try
		{
			return DatabaseUtils.longForQuery(db, sql, args);
		}
		finally
		{
			db.close();
		}
	}

	@Test
	public void cartRowsChangeQuantityAndGoWhenDeletedUntilTheCartIsEmpty() throws Exception
	{
		prospect();
		inCart("1");
		// The first prospect's cart is kept so the final delete can be shown to leave it alone
		// while the second prospect becomes current.
		String other = Global.prospectID;
		prospect();
		inCart("1");
		inCart("3");
		// Kits 1 and 3 carry 6000 and 5000 BV, so 11000 is the amount this cart really holds. The
		// total of 21998.00 is kit 1's 11999 plus 9999 for kit 3.
		Global.acquired_amount = 11000;
		cart_summary screen = open(cart_summary.class);
		GridView grid = grid(screen, R.id.cart_summary_grid);
		assertEquals(2, grid.getAdapter().getCount());
		View row = row(grid, 0);
		assertEquals("Smart Kit", text(row, R.id.txt_name));
		assertEquals("Kit Price : 11999/-", text(row, R.id.txt_sell));
		assertEquals("6000 BV", text(row, R.id.txt_bv));
		assertEquals("Quantity :1", text(row, R.id.txt_qty));
		assertEquals("21998.00", text(screen, R.id.txt_total));
		assertEquals("3.7", Global.total_weight);

		// The quantity spinner opens a single chooser. The chosen item adds one to kit 1, as the
		// numbers show: 11000 + 6000 = 17000 BV, and 21998 + 11999 = 33997.00.
		assertEquals(1, tapShowsChoosers(row.findViewById(R.id.spinner_qty)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(17000, Global.acquired_amount);
		// A quantity change restarts cart_summary rather than only redrawing it.
		assertEquals("cart_summary", next());
		assertEquals("33997.00", text(screen, R.id.txt_total));

		// Deleting kit 1 at quantity 2 removes 12000 BV, so 17000 − 12000 = 5000 is left, which is
		// kit 3's BV as shown in TextView08.
		row(grid, 0).findViewById(R.id.btn_delete).performClick();
		assertEquals("delete successfully !!!", toast());
		assertEquals(5000, Global.acquired_amount);
		assertEquals("5000 BV", text(screen, R.id.TextView08));
		assertEquals(1, grid(screen, R.id.cart_summary_grid).getAdapter().getCount());
		// The grid is looked up again because the delete replaced its adapter data. Removing the
		// last row empties the cart and sends the screen home to index.
		row(grid(screen, R.id.cart_summary_grid), 0).findViewById(R.id.btn_delete).performClick();
		assertEquals("index", next());
		assertEquals("NOT EXIST", helper().fetch_cart_status(Global.prospectID));
		assertEquals("EXIST", helper().fetch_cart_status(other));
	}

	@Test
	public void aPendingAddThatCompletes16000IsCountedOnceAndShownOnThisCart() throws Exception
	{
		prospect();
		inCart("1");
		inCart("2");
		Global.acquired_amount = 12000;
		Global.acquired_bv = 5000;
		// Kits 1 and 2 make 12000, and acquired_bv holds kit 3's 5000. With status Click and PID
		// 3, opening cart_summary adds kit 3, reaching 17000, which is past 16000. The dialog
		// appears on this screen, nothing new is started, and status turns to UnClick.
		Global.PID = "3";
		Global.status = "Click";
		open(cart_summary.class);
		assertEquals("none", next());
		assertEquals("Your 16000 BV is complete!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(17000, Global.acquired_amount);
		assertEquals("UnClick", Global.status);
	}

	@Test
	public void screensThatCannotBeBuiltWithoutAProspectCloseThemselves() throws Exception
	{
		// There is no current prospect (the base class clears it) and no pincode, so create()
		// alone is enough to see each screen finish itself.
		Global.pincode = null;
		assertTrue(Robolectric.buildActivity(cart_summary.class).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(fill_address.class).create().get().isFinishing());
	}

	@Test
	public void courierChecksThePincodeForItsChargeThenOrdersGoToAddressOrPayment() throws Exception
	{
		// With a German default locale the amounts must still read with a decimal point, such as
		// 150.00.
		Locale.setDefault(Locale.GERMANY);
		prospect();
		inCart("2");
		// The quantity is set to 3 directly: 3 × 6000 BV is the 18000 set below, and 3 × 11999 is
		// the 35997.00 Self total.
		helper().updateCartDetail(Global.prospectID, "2", "3");
		Global.acquired_amount = 18000;
		cart_summary screen = open(cart_summary.class);
		Spinner office = (Spinner) screen.findViewById(R.id.office);
		// The office spinner holds a prompt and two offices, and the prompt is selected first.
		// Selection 2 is the office that ends up in Global.office.
		assertEquals(3, office.getCount());
		assertEquals("--Select Office--", office.getSelectedItem());
		office.setSelection(2);
		checkPincode(screen, "110001");
		assertEquals("150.00", text(screen, R.id.txt_courier));
		// With courier delivery the grand total is 35997 + 150 = 36147.00. The order goes on to
		// fill_address and leaves the pincode, office, delivery type and total in Global.
		assertEquals("36147.00", text(screen, R.id.grand_total));
		screen.findViewById(R.id.button).performClick();
		assertEquals("fill_address", next());
		assertEquals("110001", Global.pincode);
		assertEquals("Mumbai Office", Global.office);
		assertEquals("Courier", Global.deliver_type);
		assertEquals("36147.00", Global.grand_total);

		((RadioButton) screen.findViewById(R.id.radio_self)).setChecked(true);
		screen.findViewById(R.id.button).performClick();
		// Switching to Self drops the courier charge from the grand total and skips the address,
		// going straight to payment.
		assertEquals("payment", next());
		assertEquals("Self", Global.deliver_type);
		assertEquals("35997.00", Global.grand_total);
	}

	@Test
	public void courierChargeOfAHeavyCartStopsAt200() throws Exception
	{
		prospect();
		inCart("1");
		inCart("2");
		inCart("3");
		// Only the pincode check runs here, with no office or BV set. For kits 1, 2 and 3 together
		// the charge comes out at 200.00.
		checkPincode(open(cart_summary.class), "400001");
		assertEquals("200.00", Global.courier_RS);
	}

	@Test
	public void orderingNamesTheFirstMistakeAndStays() throws Exception
	{
		prospect();
		inCart("1");
		Global.acquired_amount = 6000;
		cart_summary screen = open(cart_summary.class);
		View order = screen.findViewById(R.id.button);
		// Each click shows only the first rule that fails: an office, then the 16000 BV target,
		// then a checked pincode.
		order.performClick();
		assertEquals("Office required !!!", toast());
		((Spinner) screen.findViewById(R.id.office)).setSelection(1);
		((RadioButton) screen.findViewById(R.id.radio_self)).setChecked(true);
		order.performClick();
		assertEquals("Your 16000 BV is InComplete!!!", toast());
		// A five-digit pincode is rejected as invalid. The next pincode is well formed but not
		// served, so the courier charge view is hidden.
		checkPincode(screen, "11000");
		assertEquals("Invalid Pincode !!!", toast());
		checkPincode(screen, "560001");
		assertEquals("Unable to deliver Courier in this Pincode !!!", toast());
		assertEquals(View.GONE, screen.findViewById(R.id.txt_courier).getVisibility());
		Global.acquired_amount = 16000;
		// Even at 16000 BV the order is refused, because no pincode has passed the check, and no
		// screen starts.
		order.performClick();
		assertEquals("Firstly Check/Fill Pincode !!!", toast());
		assertEquals("none", next());
	}

	@Test
	public void addressComesFromTheProspectAndPincodeAndIsSavedBeforePayment() throws Exception
	{
		prospect();
		Global.ProsName = "Asha";
		Global.ProsMName = "";
		Global.ProsLName = "Rao";
		Global.ProsMobile = "9876543210";
		Global.pincode = "400001";
		// fill_address takes the name and mobile from Global's prospect fields, and the city and
		// state from Global.pincode.
		fill_address screen = open(fill_address.class);
		assertEquals("Asha", text(screen, R.id.fullname));
		assertEquals("Rao", text(screen, R.id.lastname));
		assertEquals("9876543210", text(screen, R.id.usrename));
		assertEquals("Mumbai", text(screen, R.id.city));
		assertEquals("Maharashtra", text(screen, R.id.State));
		View save = screen.findViewById(R.id.button);
		save.performClick();
		assertEquals("Address is required!!!", toast());
		((EditText) screen.findViewById(R.id.address)).setText("5 Hill Road");
		save.performClick();
		assertEquals("Title required !!!", toast());
		((Spinner) screen.findViewById(R.id.title)).setSelection(2);
		save.performClick();
		assertEquals("Shipping address detail saved successfully!!!", toast());
		assertEquals("payment", next());
		assertEquals(1, count("SELECT COUNT(*) FROM courier_detail WHERE prospect_id = ? AND title = ? AND address = ? AND city = ?",
				Global.prospectID, "Mrs.", "5 Hill Road", "Mumbai"));
	}

	@Test
	public void payingStoresTheOrderClosesTheProspectTextsAndShowsTheOrder() throws Exception
	{
		prospect();
		inCart("1");
		inCart("2");
		inCart("3");
		Global.ProsMobile = "9876543210";
		Global.deliver_type = "Self";
		Global.grand_total = "33997.00";
		payment screen = open(payment.class);
		View pay = screen.findViewById(R.id.pay_button);
		// Without a payment mode nothing is saved, and the prospect is not yet complete.
		pay.performClick();
		assertEquals("Firslty select Payment Mode !!!", toast());
		assertEquals("NOT EXIST", helper().fetch_complete_prospect_status("D1001"));

		((RadioButton) screen.findViewById(R.id.radioOnline)).setChecked(true);
		// Paying online stores the order under a new Global.transaction_ID, moves the prospect
		// from the pending list to the complete list, and texts the registered phone's mobile, not
		// the prospect's.
		pay.performClick();
		String number = Global.transaction_ID;
		assertNotNull(number);
		assertEquals("EXIST", helper().fetch_complete_prospect_status("D1001"));
		assertEquals("NOT EXIST", helper().fetch_prospect_status("D1001"));
		assertEquals("9812345670", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Thanks for purchasing with us.Your Order no. " + number + " amounting to Rs.33997.00 with Online Payment.",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// Tapping the confirmation's positive button, then running the looper, is what starts the
		// order screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("prospect_order_detail", next());

		prospect_order_detail order = open(prospect_order_detail.class);
		// A Self order hides the address block. Kits 1 to 3 give 6000 + 6000 + 5000 = 17000 BV,
		// and the current prospect is cleared once the order is shown.
		assertEquals(View.GONE, order.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(number, text(order, R.id.order_no));
		assertEquals("Rs. 33997.00 Paid through Online Payment", text(order, R.id.details));
		assertEquals("3 Items", text(order, R.id.items));
		assertEquals("17000", text(order, R.id.TotBV));
		assertEquals(3, grid(order, R.id.gridview).getAdapter().getCount());
		assertNull(Global.prospectID);
	}

	@Test
	public void courierOrderShowsTheLatestAddressAndItsKits() throws Exception
	{
		helper().insertProspect("Asha", "9876543210", "Female", "D1001", DT, "1", "", "K", "Rao");
		inCart("1");
		inCart("4");
		Databasehelper helper = helper();
		// Two courier rows are saved for the same prospect; the screen shows the later one, with
		// its empty landmark hidden.
		helper.insertCourierDetail("Asha", "Rao", "1 Old Lane", "110001", "New Delhi", "Delhi", "9876543210", Global.prospectID, "Gate 2", DT, "Miss.", "K");
		helper.insertCourierDetail("Asha", "Rao", "5 Hill Road", "400001", "Mumbai", "Maharashtra", "9876543210", Global.prospectID, "", DT, "Mrs.", "K");
		Global.office = "Mumbai Office";
		helper.insertPaymentDetail("DD", "24148.00", "Courier", DT);
		// update_prospect completes the order and sets Global.transaction_ID, which is read before
		// the screen opens. Kits 1 and 4 give 6000 + 6000 = 12000 BV, and grid row 1 is kit 4.
		helper.update_prospect(DT);
		String number = Global.transaction_ID;
		prospect_order_detail screen = open(prospect_order_detail.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals("Mrs. Asha K Rao", text(screen, R.id.name));
		assertEquals("5 Hill Road", text(screen, R.id.address));
		assertEquals(View.GONE, screen.findViewById(R.id.landmark).getVisibility());
		assertEquals("Mumbai", text(screen, R.id.city));
		assertEquals("Maharashtra - 400001", text(screen, R.id.state_pin));
		assertEquals("Ph: 9876543210", text(screen, R.id.phone));
		assertEquals("Rs. 24148.00 Paid through DD", text(screen, R.id.details));
		assertEquals(number, text(screen, R.id.order_no));
		assertEquals(DT, text(screen, R.id.order_date));
		assertEquals("2 Items", text(screen, R.id.items));
		assertEquals("12000", text(screen, R.id.TotBV));
		View row = row(grid(screen, R.id.gridview), 1);
		assertEquals("Premium Suit Length Plus", text(row, R.id.txt_name));
		assertEquals("Kit Price: Rs.11999", text(row, R.id.txt_sell));
		assertEquals("Quantity :1", text(row, R.id.txt_qty));
		assertEquals("6000 BV", text(row, R.id.txt_bv));
	}

	@Test
	public void resumingAProspectClearsItsUnfinishedOrderAndThePaidOnesAreListedApart() throws Exception
	{
		Databasehelper helper = helper();
		String asha = ashasCourierOrder();
		// The second prospect becomes current, gets kits 2 and 3, and is paid and completed. The
		// prospect from ashasCourierOrder stays pending.
		helper.insertProspect("Meena", "9876500000", "Female", "D1001", DT, "1", "", "", "");
		inCart("2");
		inCart("3");
		helper.insertPaymentDetail("Online Payment", "21998.00", "Self", "1/4/2026  9:0:0");
		helper.update_prospect("1/4/2026  9:0:0");
		// The Global prospect fields are cleared so the resume can be seen to restore them.
		Global.prospectID = null;
		Global.ProsName = null;
		Global.ProsMobile = null;

		prospect_summary screen = open(prospect_summary.class);
		GridView grid = grid(screen, R.id.prosspect_summary_detail);
		assertEquals(1, grid.getAdapter().getCount());
		View row = row(grid, 0);
		assertEquals("Asha Rao", text(row, R.id.txt_name));
		assertEquals("asha@example.com", text(row, R.id.emial_id));
		// Resuming the pending prospect and confirming makes it current again, restores its names
		// and mobile, and deletes its cart, courier and payment rows, so its order starts over
		// from home.
		row.findViewById(R.id.button).performClick();
		yes();
		assertEquals("index", next());
		assertEquals(asha, Global.prospectID);
		assertEquals("Asha", Global.ProsName);
		assertEquals("Rao", Global.ProsLName);
		assertEquals("9876543210", Global.ProsMobile);
		assertEquals("NOT EXIST", helper.fetch_cart_status(asha));
		// ?1 is bound to the same id in both subqueries, so one argument covers both counts.
		assertEquals(0, count("SELECT (SELECT COUNT(*) FROM courier_detail WHERE prospect_id = ?1) + (SELECT COUNT(*) FROM payment WHERE prospect_id = ?1)", asha));

		// Only the paid prospect is listed here, with its 21998.00 total, its item count and its
		// date.
		GridView done = grid(open(complate_prospect_summary.class), R.id.prosspect_summary_detail);
		assertEquals(1, done.getAdapter().getCount());
		row = row(done, 0);
		assertEquals("Meena", text(row, R.id.TextView04));
		assertEquals("21998.00/-", text(row, R.id.grand_total));
		assertEquals("2 Items", text(row, R.id.items));
		assertEquals("1/4/2026  9:0:0", text(row, R.id.date));
	}

	@Test
	public void synchronizeSendsTheServerWhatItHasNotHadOnceAndOnlyWhenTaken() throws Exception
	{
		Databasehelper helper = helper();
		String asha = ashasCourierOrder();
		helper.update_prospect(DT);
		helper.insertProspect("Meena", "9876500000", "Female", "D1001", DT, "1", "", "", "");
		String meena = Global.prospectID;
		inCart("3");
		complate_prospect_summary screen = open(complate_prospect_summary.class);

		// Records are sent under paid_id, and the stub keeps them by that id. An id it does not
		// know makes Synchronize report an error.
		Global.paid_id = "D7777";
		menu(screen, R.id.action_Synchronize);
		assertEquals("Some error in Synchronization !!!", toast());
		Global.paid_id = "D1001";
		menu(screen, R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());
		// After a success the stub holds the completed prospect with its cart, address and
		// payment, and the pending one with an empty cart.
		Map<String, Prospects.Prospect> kept = Prospects.kept.get("D1001");
		assertEquals("Complete", kept.get(asha).status);
		assertEquals(1, kept.get(asha).cart.size());
		assertEquals("5 Hill Road", kept.get(asha).address[5]);
		assertEquals("12149.00", kept.get(asha).payment[4]);
		assertEquals("Incomplete", kept.get(meena).status);
		assertTrue(kept.get(meena).cart.isEmpty());

		// The completed prospect is removed from the stub, so a resend would show up in the next
		// sync.
		kept.remove(asha);
		// These act on the second prospect, still current since its insertProspect. Paying it
		// completes it, so the next sync sends it again as Complete with kit 3's entry, while the
		// first is not sent again.
		helper.insertPaymentDetail("DD", "9999.00", "Self", DT);
		helper.update_prospect(DT);
		menu(screen, R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());
		assertNull(kept.get(asha));
		assertEquals("Complete", kept.get(meena).status);
		assertEquals("1", kept.get(meena).cart.get("3")[2]);
	}
}
