/*
 * Drives the repurchase screens under Robolectric against the stub server, from the catalogue
 * through cart, address and payment to the order shown afterwards. Each test first calls cart() to
 * register D1001 and leave its server cart holding exactly the given lines. It then opens a
 * screen, advances the clock with idle so the screen's delayed loading runs, and checks views,
 * toasts, dialogs and started activities. Screens hand values to one another through static Global
 * fields, so a test either drives the screen that sets them or sets them by hand before opening
 * the next screen.
 */
package com.lorvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ViewFlipper;

/**
 * Repurchase: the online catalogue, the cart, address, payment and the order, against the stub
 * server's repurchase side.
 */
@RunWith(RobolectricTestRunner.class)
public class RepurchaseTest extends AppTestBase
{
	/** D1001 registered on the phone, its cart on the server holding just these PID, quantity pairs. */
	private static Databasehelper cart(String... lines) throws Exception
	{
		// The helper's cart calls below are all for D1001, so it is registered first, under the
		// name and mobile that the address and SMS asserts later expect.
		register("D1001", "Ravi", "9812345670");
		// Global fields are static and outlive a test, so these two are reset to the same start
		// for every test.
		Global.repurchase_status = null;
		Global.statusQuantity = "more";
		Databasehelper helper = new Databasehelper(app());
		List<String> rows = helper.repurchase_fetch_cart_data("D1001", "");
		// Each cart line arrives as 14 values with its PID at index 11, as the stub's cartRows
		// answers them: seven catalogue values, then quantity, kit, amount, weight, PID, stock and
		// status. Stepping 11, 25, 39 and so on therefore deletes every line an earlier test left
		// on the server.
		for (int i = 11; i < rows.size(); i += 14)
			helper.delete_repurchase_cart(rows.get(i));
		// Arguments come in PID, quantity pairs, so an odd count fails at lines[i + 1]; no
		// arguments leave the cart empty.
		for (int i = 0; i < lines.length; i += 2)
			helper.insertCartDetail_repurchase("D1001", lines[i], lines[i + 1]);
		return helper;
	}

	/**
	 * Takes the next started activity off Robolectric's queue, so each call sees only what was
	 * started since the last one. With nothing started, it fails with a NullPointerException
	 * instead of returning null.
	 */
	private static String started()
	{
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The picture must be a BitmapDrawable. A row whose picture did not load is expected to still
	 * hold one with a null bitmap; otherwise the cast or the getBitmap call throws instead of
	 * returning false.
	 */
	private static boolean pictureShown(View row)
	{
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.picture)).getDrawable()).getBitmap() != null;
	}

	@Test
	public void mainPageListsTheCategoriesAndOpensWhatAChildIs() throws Exception
	{
		cart();
		repurchase_main_page screen = open(repurchase_main_page.class);
		// The main page fills itself after a delay, so 2.5 s of clock pass before its banners and
		// menu are read.
		idle(2500);
		ViewFlipper banners = screen.findViewById(R.id.flipper1);
		assertTrue(banners.isFlipping() && banners.getChildCount() == 3);
		ExpandableListView list = screen.findViewById(R.id.exp_list);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// Child 1 of group 0 must set Global.Pro_ID at the tap itself, and open the products
		// screen only after the delay that the next idle covers.
		clickChild(list, 0, 1);
		assertEquals("Hair Care", Global.Pro_ID);
		idle(2500);
		assertEquals(repurchase_CosmeticShow.class.getName(), started());
		// A child of the third group opens a different screen, so what opens depends on the child
		// as well as on its group.
		clickChild(list, 2, 0);
		assertEquals(productdisplay.class.getName(), started());
		shadowOf(screen).clickMenuItem(android.R.id.home);
		// The drawer slides open as the screen is drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// Twenty 50 ms steps, one second of clock in all, each followed by a draw so the drawer
		// can move on.
		for (int i = 0; i < 20; i++)
		{
			idle(50);
			screen.getWindow().getDecorView().draw(canvas);
		}
		// Once the drawer has been drawn open, the home screen must be the next activity started.
		assertEquals(distributor_login.class.getName(), started());
	}

	@Test
	public void productsGridAddsToTheCartOnceAndSaysOutOfStock() throws Exception
	{
		Databasehelper helper = cart();
		// Global.Pro_ID names the sub-menu whose products the grid is expected to list.
		Global.Pro_ID = "Skin Care";
		repurchase_CosmeticShow screen = open(repurchase_CosmeticShow.class);
		idle(2500);
		GridView grid = screen.findViewById(R.id.cosmetic);
		assertEquals(3, grid.getAdapter().getCount());
		View row = row(grid, 0);
		assertEquals("Aloe Face Wash", text(row, R.id.textView1));
		assertEquals("DP: Rs.200", text(row, R.id.textView2));
		assertEquals("MRP: Rs.250", text(row, R.id.textView3));
		// 20% agrees with the prices above: 250 - 200 = 50, and 50 is 20% of 250.
		assertEquals("20% off", text(row, R.id.textView4));
		assertEquals("10 BV", text(row, R.id.textView5));
		assertTrue(pictureShown(row));

		// The first tap adds the product with quantity 1, so the cart's BV is just this product's
		// 10 and the badge counts one line.
		row.findViewById(R.id.button).performClick();
		assertEquals("Add to cart successfully!!!", toast());
		assertEquals("10 BV", text(screen, R.id.TextView08));
		assertEquals("1", text(screen, R.id.counter));
		// A second tap on a product already in the cart adds nothing and opens the cart summary
		// instead.
		row.findViewById(R.id.button).performClick();
		assertEquals(repurchase_cart_summary.class.getName(), started());

		// Picking another sub-menu from the drawer refills the same grid, so row(grid, 1) now
		// reads the new products.
		clickChild((ExpandableListView) screen.findViewById(R.id.left_drawer), 0, 1);
		assertEquals("Neem Shampoo", text(row(grid, 1), R.id.textView1));
		// The stub answers "Out of Stock" for a product that no office holds, and the screen then
		// shows a dialog rather than a toast.
		row(grid, 1).findViewById(R.id.button).performClick();
		assertEquals("Out Of Stock !!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Still one line, so neither the repeated tap nor the refused one changed the cart.
		assertEquals("1", helper.fetch_cart_count_repurchase());
	}

	@Test
	public void cartNeedsAnOfficeWithTheStockAndACheckedPincodeThenOrdersForSelf() throws Exception
	{
		cart("P101", "2", "P201", "1");
		repurchase_cart_summary screen = open(repurchase_cart_summary.class);
		idle(100);
		assertEquals("Office required !!!", toast());
		// 580.00 is 2 × 200 for P101 plus 180 for the single P201, and 28 BV is 2 × 10 plus 8;
		// both show before any office is picked.
		assertEquals("580.00", text(screen, R.id.txt_total));
		assertEquals("28 BV", text(screen, R.id.TextView08));
		View order = screen.findViewById(R.id.button);
		order.performClick();
		assertEquals("Firstly select office !!!", toast());

		Spinner office = screen.findViewById(R.id.office);
		// Office 2 holds only 1 of P101 against the 2 in the cart, so that row shows what is
		// available.
		office.setSelection(2);
		idle(100);
		GridView grid = screen.findViewById(R.id.cart_summary_grid);
		View row = row(grid, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.linear_available).getVisibility());
		assertEquals("1", text(row, R.id.available_qty));
		// While an office is short, ordering only shows the warning at the top and starts no
		// screen.
		order.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_top).getVisibility());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// Office 1, Delhi Office, holds enough of both lines, and choosing it hides the warning
		// again.
		office.setSelection(1);
		idle(100);
		assertEquals(View.GONE, screen.findViewById(R.id.linear_top).getVisibility());
		((RadioButton) screen.findViewById(R.id.radio_courier)).setChecked(true);
		((EditText) screen.findViewById(R.id.PinCode)).setText("11000");
		// A pincode that fails the check leaves a courier order blocked, as the next tap shows.
		screen.findViewById(R.id.btn_check).performClick();
		assertEquals("Invalid Pincode !!!", toast());
		order.performClick();
		assertEquals("Firstly Check/Fill Pincode !!!", toast());

		((RadioButton) screen.findViewById(R.id.radio_self)).setChecked(true);
		order.performClick();
		assertEquals(repurchase_payment.class.getName(), started());
		assertEquals("580.00", Global.repurchase_grand_total);
		assertEquals("Self", Global.repurchase_deliver_type);
		assertEquals("Delhi Office", Global.office);
		assertEquals("D1001", Global.newPurchaseID);
		assertEquals("9812345670", Global.newPurchaseIDMobile);
	}

	@Test
	public void courierPincodeCheckAddsTheChargeAndTheAddressGoesOnToPayment() throws Exception
	{
		// The amounts are written and read back the same way whatever the phone's language.
		Locale.setDefault(Locale.GERMANY);
		cart("P101", "2");
		repurchase_cart_summary screen = open(repurchase_cart_summary.class);
		idle(100);
		((Spinner) screen.findViewById(R.id.office)).setSelection(1);
		idle(100);
		((RadioButton) screen.findViewById(R.id.radio_courier)).setChecked(true);
		((EditText) screen.findViewById(R.id.PinCode)).setText("400001");
		// 400001 is a pincode the server knows, so the check passes and the courier charge is
		// fetched.
		screen.findViewById(R.id.btn_check).performClick();
		// 40.00 is the stub's charge for the weight of two P101. Under the German default, "%.2f"
		// would give "40,00", so these dotted amounts show that nothing here is formatted with the
		// default locale.
		assertEquals("40.00", text(screen, R.id.txt_courier));
		// 400.00 for two P101 plus the 40.00 courier charge.
		assertEquals("440.00", text(screen, R.id.grand_total));
		// A courier order goes to the address screen first, not straight to payment.
		screen.findViewById(R.id.button).performClick();
		assertEquals(repurchase_fill_address.class.getName(), started());
		repurchase_fill_address address = open(repurchase_fill_address.class);
		// The city comes from the pincode that was checked on the cart screen.
		assertEquals("Mumbai", text(address, R.id.city));
		((Spinner) address.findViewById(R.id.title)).setSelection(1);
		address.findViewById(R.id.button).performClick();
		assertEquals(repurchase_payment.class.getName(), started());
	}

	@Test
	public void aRowWhosePictureFailsShowsNoneInTheGridsCartAndOrder() throws Exception
	{
		// P203's picture is expected to fail to load. Each screen below must show that row without
		// a bitmap while still showing the other rows' pictures.
		Databasehelper helper = cart("P101", "1", "P203", "1");
		repurchase_cart_summary summary = open(repurchase_cart_summary.class);
		GridView grid = summary.findViewById(R.id.cart_summary_grid);
		assertTrue(pictureShown(row(grid, 0)));
		assertFalse(pictureShown(row(grid, 1)));

		// The order is placed through the helper directly, with the office set as the cart screen
		// would have left it.
		Global.office = "Delhi Office";
		// Turns the cart into an order and leaves its number in Global.repurchase_transaction_ID,
		// which the order screen then opens.
		helper.repurchase_insertPaymentDetail("DD", "320.00", "Self", "12/16/2026  10:5:3");
		repurchase_order_detail order = open(repurchase_order_detail.class);
		grid = order.findViewById(R.id.gridview);
		assertTrue(pictureShown(row(grid, 0)));
		assertFalse(pictureShown(row(grid, 1)));

		Global.Pro_ID = "Hair Care";
		repurchase_CosmeticShow products = open(repurchase_CosmeticShow.class);
		idle(2500);
		grid = products.findViewById(R.id.cosmetic);
		// Hair Care lists Henna Powder third, and that is the product whose picture fails.
		assertEquals("Henna Powder", text(row(grid, 2), R.id.textView1));
		assertTrue(pictureShown(row(grid, 1)));
		assertFalse(pictureShown(row(grid, 2)));
	}

	@Test
	public void cartQuantityAndDeleteChangeTheCartUntilItIsEmpty() throws Exception
	{
		Databasehelper helper = cart("P101", "1", "P301", "1");
		repurchase_cart_summary screen = open(repurchase_cart_summary.class);
		idle(100);
		GridView grid = screen.findViewById(R.id.cart_summary_grid);
		View row = row(grid, 0);
		// Tapping the quantity spinner must open exactly one chooser.
		assertEquals(1, tapShowsChoosers(row.findViewById(R.id.spinner_qty)));
		// Item 2 means quantity 3, as the check two lines down shows; a changed quantity restarts
		// the cart summary.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(repurchase_cart_summary.class.getName(), started());
		// Index 7 of the first cart line is its quantity.
		assertEquals("3", helper.repurchase_fetch_cart_data("D1001", "").get(7));

		// Deleting the first line, P101, leaves only P301, whose 30 BV then becomes the cart's
		// total.
		row.findViewById(R.id.btn_delete).performClick();
		assertEquals("delete successfully !!!", toast());
		assertEquals("30 BV", text(screen, R.id.TextView08));
		assertEquals(1, grid.getAdapter().getCount());
		// Deleting the last line leaves nothing to summarize, so the screen returns to the main
		// page and the server's cart is empty.
		row(grid, 0).findViewById(R.id.btn_delete).performClick();
		assertEquals(repurchase_main_page.class.getName(), started());
		assertEquals(0, helper.repurchase_fetch_cart_status("D1001"));
	}

	@Test
	public void addressIsFilledFromTheDistributorAndThePincodeAndChecked() throws Exception
	{
		// The distributor's details are fetched before the address screen opens. The name, address
		// and mobile asserted below are expected from them, and the city and state from the
		// pincode.
		cart("P101", "1").fetchPaidIDDetail();
		Global.repurchase_pincode = "110001";
		repurchase_fill_address screen = open(repurchase_fill_address.class);
		assertEquals("Ravi", text(screen, R.id.fullname));
		assertEquals("Sharma", text(screen, R.id.lastname));
		assertEquals("12 Park Street, Connaught Place", text(screen, R.id.address));
		assertEquals("9812345670", text(screen, R.id.usrename));
		assertEquals("New Delhi", text(screen, R.id.city));
		assertEquals("Delhi", text(screen, R.id.State));
		View save = screen.findViewById(R.id.button);
		// Saving with no title picked is refused.
		save.performClick();
		assertEquals("Title required !!!", toast());
		((Spinner) screen.findViewById(R.id.title)).setSelection(1);
		((EditText) screen.findViewById(R.id.usrename)).setText("98123");
		save.performClick();
		assertEquals("Invalid Mobile No.!!!", toast());
	}

	@Test
	public void paymentNeedsAModeThenOrdersTextsTheNumberAndLeadsToTheOrder() throws Exception
	{
		Databasehelper helper = cart("P101", "2");
		// The payment screen is expected to take the office, delivery type and total from Global,
		// as the cart summary leaves them.
		helper.fetchPaidIDDetail();
		Global.office = "Delhi Office";
		Global.repurchase_deliver_type = "Self";
		Global.repurchase_grand_total = "400.00";
		repurchase_payment screen = open(repurchase_payment.class);
		View pay = screen.findViewById(R.id.pay_button);
		pay.performClick();
		assertEquals("Firslty select Payment Mode !!!", toast());
		// Without a payment mode nothing is ordered, and the server cart still holds its one line.
		assertEquals(1, helper.repurchase_fetch_cart_status("D1001"));

		((RadioButton) screen.findViewById(R.id.radioChqDD)).setChecked(true);
		// Picking a mode shows the amount from Global.repurchase_grand_total together with the
		// mode's name.
		assertEquals("Pay Rs. 400.00 with Demand Draft", text(screen, R.id.pay_status));
		pay.performClick();
		// The number that the payment left for the order screen.
		String number = Global.repurchase_transaction_ID;
		assertNotNull(number);
		// Paying turned the cart into an order, so the server cart is now empty.
		assertEquals(0, helper.repurchase_fetch_cart_status("D1001"));
		// The SMS goes to the account's mobile and carries the order number, the amount and the
		// short mode name DD.
		assertEquals("9812345670", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Thanks for purchasing with us.Your Order no. " + number + " amounting to Rs.400.00 with DD.",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Success...", shadowOf(success).getTitle());
		// Only the dialog's button leads on to the order detail, after a short delay.
		success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(repurchase_order_detail.class.getName(), started());
	}

	@Test
	public void orderDetailShowsTheCourierOrderAndClearsTheRepurchase() throws Exception
	{
		Databasehelper helper = cart("P101", "2", "P301", "1");
		Global.office = "Delhi Office";
		// Two of the fields are left empty, and the empty landmark must hide its view on the order
		// screen.
		helper.insertCourierDetail_repurchase("Ravi", "Sharma", "", "12 Park Street", "110001", "New Delhi", "Delhi", "9812345670", "", "Mr.");
		helper.repurchase_insertPaymentDetail("Online Payment", "1040.00", "Courier", "12/16/2026  10:5:3");
		// Read now, because opening the order screen clears it, as the last assert checks.
		String number = Global.repurchase_transaction_ID;
		repurchase_order_detail screen = open(repurchase_order_detail.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout1).getVisibility());
		// The title leads the name, and the empty field leaves no double space.
		assertEquals("Mr. Ravi Sharma", text(screen, R.id.name));
		assertEquals(View.GONE, screen.findViewById(R.id.landmark).getVisibility());
		assertEquals("Delhi - 110001", text(screen, R.id.state_pin));
		assertEquals("Rs. 1040.00 Paid through Online Payment", text(screen, R.id.details));
		assertEquals(number, text(screen, R.id.order_no));
		assertEquals("12/16/2026  10:5:3", text(screen, R.id.order_date));
		// The item count adds quantities (2 + 1 = 3), not lines; 50 BV is 2 × 10 for P101 plus 30
		// for P301.
		assertEquals("3 Items", text(screen, R.id.items));
		assertEquals("50", text(screen, R.id.TotBV));
		GridView grid = screen.findViewById(R.id.gridview);
		// The grid, by contrast, has one row per line: 2.
		assertEquals(2, grid.getAdapter().getCount());
		View row = row(grid, 0);
		assertEquals("Aloe Face Wash", text(row, R.id.txt_name));
		assertEquals("Quantity :2", text(row, R.id.txt_qty));
		assertEquals("DP: Rs.200", text(row, R.id.txt_sell));
		assertTrue(pictureShown(row));
		assertNull(Global.repurchase_transaction_ID);
	}

	@Test
	public void menuRoutesTheCartAndLeadsHomeToAProspectSyncAndSearch() throws Exception
	{
		cart();
		repurchase_main_page screen = open(repurchase_main_page.class);
		idle(2500);
		// With the cart empty, this button opens no_record.
		shadowOf(screen).clickMenuItem(R.id.settingButton);
		idle(2500);
		assertEquals(no_record.class.getName(), started());
		new Databasehelper(app()).insertCartDetail_repurchase("D1001", "P101", "1");
		// Now that the cart holds a line, the refresh button opens the cart summary.
		shadowOf(screen).clickMenuItem(R.id.refreshButton);
		idle(2500);
		assertEquals(repurchase_cart_summary.class.getName(), started());
		((View) screen.findViewById(R.id.counter).getParent()).performClick();
		idle(2500);
		assertEquals(repurchase_cart_summary.class.getName(), started());
		// Each tap started exactly one screen, so nothing more is queued.
		assertNull(shadowOf(app()).getNextStartedActivity());
		shadowOf(screen).clickMenuItem(R.id.home);
		idle(2500);
		assertEquals(repurchase_main_page.class.getName(), started());
		shadowOf(screen).clickMenuItem(R.id.newprocept);
		idle(2500);
		assertEquals(distributor_login.class.getName(), started());
		shadowOf(screen).clickMenuItem(R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());
		// The search box is the framework's own SearchView field, found by its android id.
		EditText search = screen.getWindow().getDecorView().findViewById(screen.getResources().getIdentifier("android:id/search_src_text", null, null));
		search.setText("oil");
		// Submitting with the IME search action is what raises the toast.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Entered Keyword is oil", toast());
	}

	@Test
	public void theMenuWorksBeforeTheDelayedSetupAndAnUnknownOrderClosesItsScreen() throws Exception
	{
		cart();
		// There is no idle after opening, so synchronizing must work before the delayed setup has
		// run.
		shadowOf(open(repurchase_main_page.class)).clickMenuItem(R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());
		// Clears the toasts so that the next assert reads the second screen's toast, not the first
		// one.
		ShadowToast.reset();
		Global.Pro_ID = "Skin Care";
		shadowOf(open(repurchase_CosmeticShow.class)).clickMenuItem(R.id.action_Synchronize);
		assertEquals("Synchronization has been completed !!!", toast());

		// The stub numbers orders from 100001, so "1" names no order, and the screen is expected
		// to finish during onCreate.
		Global.repurchase_transaction_ID = "1";
		assertTrue(Robolectric.buildActivity(repurchase_order_detail.class).create().get().isFinishing());
	}

	@Test
	public void offlineTheScreensSayThereIsNoInternetAndOrderNothing() throws Exception
	{
		Databasehelper helper = cart("P101", "1");
		// Going offline after cart() means the cart is already on the server when the phone loses
		// its connection.
		offline();
		repurchase_main_page home = open(repurchase_main_page.class);
		idle(2500);
		assertEquals("You don't have internet connection.", toast());
		// Reset so the next assert reads a toast raised by the tap.
		ShadowToast.reset();
		clickChild((ExpandableListView) home.findViewById(R.id.exp_list), 0, 0);
		idle(2500);
		assertEquals("You don't have internet connection.", toast());
		// Offline, a tap only toasts and no screen opens.
		assertNull(shadowOf(app()).getNextStartedActivity());

		Global.repurchase_deliver_type = "Self";
		repurchase_payment payment = open(repurchase_payment.class);
		((RadioButton) payment.findViewById(R.id.radioOnline)).setChecked(true);
		payment.findViewById(R.id.pay_button).performClick();
		assertEquals("You don't have internet connection.", toast());
		// The cart line is untouched, so no order was placed.
		assertEquals(1, helper.repurchase_fetch_cart_status("D1001"));
	}
}
