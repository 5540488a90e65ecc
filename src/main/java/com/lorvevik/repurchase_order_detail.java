/*
 * Shows one repurchase order's details. onCreate opens the local database through Databasehelper.
 * When ConnectionDetector reports a connection, it reads a flat list of strings from
 * repurchase_Order and fills the header views, showing the address block only when the order is a
 * courier order. The GridView's MyAdapter reads a second flat list from repurchase_Order_detail,
 * five strings per product, and getView downloads each product picture. After both lists are read,
 * empty() resets the repurchase fields kept in Global. The options menu moves to other screens
 * according to Global fields and status strings from the database, and can start a database
 * synchronization.
 */
package com.lorvevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class repurchase_order_detail extends Activity {
	/**
	 * Shared with MyAdapter, whose constructor opens the same helper's database again before
	 * reading the product lines.
	 */
	Databasehelper dbhelper;
	TextView name, address, landmark, city, state_pin, phone, details, order_no, order_date, items, amount, TotBV;
	String type, date = "", time = "";
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout ll1;
	/**
	 * Overwritten by every getView call, so it only ever holds the picture decoded for the most
	 * recently bound row.
	 */
	Bitmap bitmap;
	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> laptopCollection;
	List<String> sub_list;
	Map<String, List<String>> catCollections;
	List<String> catList;
	public ProgressDialog dialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * receiver leaks or unregistering throws.
	 */
	private NetworkConnectivityListener receiver;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repurchase_order_detail);

		getActionBar().setDisplayShowTitleEnabled(false);
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		// Registration happens before any database step that can throw, so onDestroy always has a
		// registered receiver to remove.
		registerReceiver(receiver, intentFilter);

		dbhelper = new Databasehelper(this);
		try {
			dbhelper.createDatabase();

		} catch (IOException e) {

			// The IOException becomes an Error, which sits outside the later try and is not an
			// Exception, so it escapes onCreate instead of finishing the activity.
			throw new Error("Unable to create database");
		}

		try {

			dbhelper.openDatabase();
		} catch (SQLException sqle) {

			// SQLException is unchecked and is rethrown unchanged; like the Error above, it is not
			// caught by the later catch.
			throw sqle;
		}

		// From here on a single try covers all setup: any Exception, such as an index past the end
		// of a short order list, is printed and the activity finishes.
		try {
			dbhelper.fetch_ID();

			name = (TextView) findViewById(R.id.name);
			address = (TextView) findViewById(R.id.address);
			landmark = (TextView) findViewById(R.id.landmark);
			city = (TextView) findViewById(R.id.city);
			state_pin = (TextView) findViewById(R.id.state_pin);
			phone = (TextView) findViewById(R.id.phone);
			details = (TextView) findViewById(R.id.details);
			order_no = (TextView) findViewById(R.id.order_no);
			order_date = (TextView) findViewById(R.id.order_date);
			items = (TextView) findViewById(R.id.items);
			amount = (TextView) findViewById(R.id.amount);
			ll1 = (LinearLayout) findViewById(R.id.linearLayout1);
			TotBV = (TextView) findViewById(R.id.TotBV);

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

			this.getActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#72C861")));
			getActionBar().setIcon(R.drawable.ic_launcher);

			getActionBar().setHomeButtonEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);

			// The anonymous subclass overrides nothing; it only supplies ic_back as the drawer
			// indicator and the open and close description strings.
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.drawable.ic_back, R.string.drawer_open,
					R.string.drawer_close) {

			};
			try

			{
				ViewConfiguration config = ViewConfiguration.get(this);
				// Setting the private sHasPermanentMenuKey flag to false makes the system report
				// no hardware menu key, so the action bar shows its overflow menu. If reflection
				// fails, the trace is printed and setup continues.
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			mDrawerToggle.setDrawerIndicatorEnabled(true);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			date = getTodaysDate();
			time = getCurrentTime();

			// InternetCheck builds a new ConnectionDetector on every call, and the else branch
			// checks again, so a change between the two calls can leave both branches untaken.
			if (InternetCheck())

			{
				// Index 0 of the returned list holds the delivery type, and it alone decides which
				// record layout the loops below use.
				List<String> lables = dbhelper.repurchase_Order();

				// An order the server doesn't return, or returns short, throws below; the outer
				// catch logs it and closes the screen.
				if (lables.get(0).toString().equals("Courier"))

				{
					ll1.setVisibility(View.VISIBLE);

					// Each pass overwrites the same views, so with several records the last one
					// wins; for example, 28 strings run i=0 and then i=14, and the screen shows
					// the second record.
					for (int i = 0; i < lables.size(); i = i + 14) {

						name.setText(lables.get(i + 5).toString());
						address.setText(lables.get(i + 7).toString());
						city.setText(lables.get(i + 8).toString());
						landmark.setText(lables.get(i + 9).toString());

						// An empty landmark hides its view, so no blank line is left in the
						// address block.
						if (lables.get(i + 9).toString().equals(""))

						{
							landmark.setVisibility(View.GONE);

						} else {
							landmark.setVisibility(View.VISIBLE);

						}
						state_pin.setText(lables.get(i + 6).toString() + " - "
								+ lables.get(i + 10).toString());
						phone.setText("Ph: " + lables.get(i + 11).toString());
						// The amount at index 1 appears twice: inside "Rs. <amount> Paid through
						// <mode>" and alone in the amount view.
						details.setText("Rs. " + lables.get(i + 1).toString()
								+ " Paid through " + lables.get(i + 2).toString());
						order_no.setText(lables.get(i + 3).toString());
						order_date.setText(lables.get(i + 4).toString());
						items.setText(lables.get(i + 12).toString() + " Items");
						amount.setText(lables.get(i + 1).toString());
						TotBV.setText(lables.get(i + 13).toString());
					}

				} else

				{

					// Other delivery types use 7-string records with no address: 1 amount, 2
					// payment mode, 3 order number, 4 date, 5 item count, 6 total BV. The address
					// block ll1 is hidden on every pass.
					for (int i = 0; i < lables.size(); i = i + 7) {

						ll1.setVisibility(View.GONE);
						details.setText("Rs. " + lables.get(i + 1).toString()
								+ " Paid through " + lables.get(i + 2).toString());
						order_no.setText(lables.get(i + 3).toString());
						order_date.setText(lables.get(i + 4).toString());
						items.setText(lables.get(i + 5).toString() + " Items");
						amount.setText(lables.get(i + 1).toString());
						TotBV.setText(lables.get(i + 6).toString());
					}
				}
				// The grid adapter does its own database fetch in its constructor, so it is built
				// only after the header views are filled.
				GridView gridview2 = (GridView) findViewById(R.id.gridview);
				gridview2.setAdapter(new MyAdapter(this));

				// Runs only on the connected path, after both lists have been read. Offline, or
				// when an exception jumps to the catch, the Global repurchase state is left as it
				// was.
				empty();

			}

			else if (!InternetCheck()) {

				Toast toast = Toast.makeText(getApplicationContext(),
						"You don't have internet connection.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	protected void onDestroy() {

		super.onDestroy();
		unregisterReceiver(receiver);

	}

	/**
	 * Numeric fields go back to 0 and string fields to null, except address_query, which is set to
	 * an empty string.
	 */
	public void empty() {
		Global.repurchase_acquired_bv = 0;
		Global.repurchase_PID = null;
		Global.repurchase_acquired_amount = 0;
		Global.repurchase_status = null;
		Global.repurchase_courier_status = null;
		Global.repurchase_total_weight = null;
		Global.repurchase_district = null;
		Global.repurchase_pincode = null;
		Global.repurchase_courier_RS = null;
		Global.repurchase_grand_total = null;
		Global.repurchase_deliver_type = null;
		Global.address_query = "";
		Global.repurchase_transaction_ID = null;
		Global.newPurchaseIDMobile = null;
		Global.newPurchaseIDName = null;
		Global.newPurchaseIDMName = null;
		Global.newPurchaseIDLName = null;
		Global.newPurchaseID = null;
	}

	@SuppressLint("SimpleDateFormat")
	private String getTodaysDate() {

		// Calendar months are zero-based, hence the +1. Nothing is zero-padded and a trailing
		// space is appended; month index 2, day 5 gives "3/5/<year> ".
		final Calendar c = Calendar.getInstance();
		int month = (c.get(Calendar.MONTH) + 1);
		int day = c.get(Calendar.DAY_OF_MONTH);

		int year = c.get(Calendar.YEAR);
		String curDate = month + "/" + day + "/" + year
				+ " ";
		return curDate;

	}

	/**
	 * The clock is 24-hour with no padding, so 9 h 5 min 7 s gives "9:5:7".
	 */
	private String getCurrentTime() {
		final Calendar c = Calendar.getInstance();

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String curTime = hour + ":" + minute + ":" + second;
		return curTime;

	}

	public void showAlertDialog(Context context, String title, String message,
	                            Boolean status) {
		// The OK listener does nothing, so pressing it only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
	 * nearest pixel; 11 at density 1.5 gives 16.5 + 0.5 = 17.
	 */
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_main, menu);
		return true;
	}

	public boolean
	onOptionsItemSelected(MenuItem item) {

		// A BackgroundTask is started for every menu selection. On the drawer-toggle path, the
		// default path and the offline synchronize path, its onPostExecute is then called directly
		// with null.
		BackgroundTask task = new BackgroundTask(this);
		task.execute();

		// pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			task.onPostExecute(null);
			return true;
		}
		// handle your other action bar items...

		switch (item.getItemId()) {

			case R.id.home:
				if (InternetCheck())

				{

					Intent viewIntent = new Intent(
							getApplicationContext(),
							repurchase_main_page.class);
					startActivity(viewIntent);
				}

				else if (!InternetCheck()) {

					Toast toast = Toast.makeText(getApplicationContext(),
							"You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}

				return true;
			case R.id.newprocept:
				// With no queued prospect, distributor_login opens directly; otherwise the user
				// must confirm with YES before it opens.
				if (Global.prospectID == null)

				{

					Intent viewIntent2 = new Intent(
							getApplicationContext(),
							distributor_login.class);
					startActivity(viewIntent2);
				} else {

					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							this);

					// Setting Dialog Title
					alertDialog
							.setTitle("Confirm to Continue...");

					// Setting Dialog Message
					alertDialog
							.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");

					// Setting Positive "Yes" Button
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								                    int which) {

									Intent viewIntent2 = new Intent(
											getApplicationContext(),
											distributor_login.class);
									startActivity(viewIntent2);
								}
							});
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								                    int which) {
									dialog.cancel();
								}
							});

					// Showing Alert Message
					alertDialog.show();
				}

				return true;
			case R.id.Settings:
				if (Global.paid_id == null)

				{
					Intent viewIntent2 = new Intent(
							getApplicationContext(),
							no_record.class);
					startActivity(viewIntent2);
				} else {
					// Only the exact strings "EXIST" and "NOT EXIST" lead anywhere; any other
					// returned value starts no screen, yet the item still counts as handled.
					String cart_status = dbhelper.fetch_prospect_status(Global.paid_id);
					if (cart_status.equals("NOT EXIST"))

					{
						Intent viewIntent2 = new Intent(
								getApplicationContext(),
								no_record.class);
						startActivity(viewIntent2);
					} else if (cart_status.equals("EXIST"))

					{
						Intent viewIntent2 = new Intent(
								getApplicationContext(),
								prospect_summary.class);
						startActivity(viewIntent2);
					}
				}

				return true;

			case R.id.Complete:
				if (Global.paid_id == null)

				{
					Intent viewIntent2 = new Intent(
							getApplicationContext(),
							no_record.class);
					startActivity(viewIntent2);
				} else {
					// Same routing as Settings, but it reads the completed-prospect status and
					// opens complate_prospect_summary when the status is "EXIST".
					String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);

					if (cart_status.equals("NOT EXIST"))

					{
						Intent viewIntent2 = new Intent(
								getApplicationContext(),
								no_record.class);
						startActivity(viewIntent2);
					} else if (cart_status.equals("EXIST"))

					{
						Intent viewIntent2 = new Intent(
								getApplicationContext(),
								complate_prospect_summary.class);
						startActivity(viewIntent2);
					}

				}

				return true;

			case R.id.action_Synchronize:
				if (InternetCheck()) {

					String status;

					// getTodaysDate already ends with a space, so the argument has two spaces
					// between date and time, such as "3/5/<year>  9:5:7".
					status = dbhelper.Synchronize(getTodaysDate() + " " + getCurrentTime());

					// Only the exact string "true" counts as success; any other value shows the
					// error toast.
					if (status.equals("true"))

					{
						Toast toast = Toast.makeText(getApplicationContext(),
								"Synchronization has been completed !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Some error in Synchronization !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}

				} else if (!InternetCheck())

				{
					task.onPostExecute(null);

					Toast toast = Toast.makeText(getApplicationContext(),
							"You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}

				return true;

			default:
				task.onPostExecute(null);
				return super.onOptionsItemSelected(item);
		}

	}

	private boolean InternetCheck() {
		// The boxed Boolean is unboxed on return; a null from isConnectingToInternet would throw
		// here.
		Boolean isInternetPresent = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet(); // true or false

		return isInternetPresent;
	}

	@Override
	protected void
	onPostCreate(Bundle savedInstanceState) {
		// Syncs the indicator after instance state has been restored, so the toggle matches the
		// drawer's actual open or closed state.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Fills the product grid from data loaded once in the constructor. Rows are bound in getView,
	 * which also fetches each picture over the network.
	 */
	private class MyAdapter extends BaseAdapter {

		// Maintain a List of items that you want to display on the screen
		// Here I create a inner class for Items.
		private List<Item> items = new ArrayList<Item>();

		// Define globally, as you want to reuse it again and again
		private LayoutInflater inflater;

		/**
		 * Every product line is loaded up front into items. When offline, items stays empty, so
		 * the grid shows nothing and only a toast appears.
		 */
		public MyAdapter(Context context) {
			if (InternetCheck()) {
				inflater = LayoutInflater.from(context);

				dbhelper.openDatabase();

				if (InternetCheck())

				{
					List<String> lables = dbhelper.repurchase_Order_detail();

					// Each product takes 5 strings: 0 unit price, 1 quantity, 2 name, 3 image, 4
					// BV. For example, 10 strings make two items.
					for (int i = 0; i < lables.size(); i = i + 5) {

						String ProductUnitPrice = "DP: Rs." + lables.get(i).toString();
						String PurchaseQty = "Quantity :" + lables.get(i + 1).toString();
						String name = lables.get(i + 2).toString();
						String image = lables.get(i + 3).toString();
						String bv = lables.get(i + 4).toString();

						// getIdentifier returns 0 when no drawable has that name, so such items
						// carry resID 0.
						int resID = getResources().getIdentifier(image, "drawable",
								getPackageName());
						items.add(new Item(ProductUnitPrice, PurchaseQty, name, image, bv, resID));
					}

				} else if (!InternetCheck()) {

					Toast toast = Toast.makeText(getApplicationContext(),
							"You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}
			}

			else if (!InternetCheck()) {

				Toast toast = Toast.makeText(getApplicationContext(),
						"You don't have internet connection.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
			}

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is the drawable resource id, not the position, so every item without a
			// matching drawable reports the same id, 0.
			return items.get(i).resID;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View v = view;
			ImageView picture;
			TextView txt_name;
			TextView txt_sell;
			TextView txt_bv;
			TextView txt_qty;

			// A freshly inflated row stores its child views as tags keyed by their own ids, so a
			// recycled row skips findViewById and reads the tags below.
			if (v == null) {
				v = inflater.inflate(
						R.layout.repurchase_order_detail_gridview, viewGroup,
						false);
				v.setTag(R.id.txt_name, v.findViewById(R.id.txt_name));
				v.setTag(R.id.txt_sell, v.findViewById(R.id.txt_sell));
				v.setTag(R.id.txt_bv, v.findViewById(R.id.txt_bv));
				v.setTag(R.id.txt_qty, v.findViewById(R.id.txt_qty));
				v.setTag(R.id.picture, v.findViewById(R.id.picture));

			}

			txt_name = (TextView) v.getTag(R.id.txt_name);
			txt_sell = (TextView) v.getTag(R.id.txt_sell);
			txt_bv = (TextView) v.getTag(R.id.txt_bv);
			txt_qty = (TextView) v.getTag(R.id.txt_qty);
			picture = (ImageView) v.getTag(R.id.picture);

			Item item = (Item) getItem(i);

			txt_name.setText(item.name);
			txt_sell.setText("" + item.ProductUnitPrice);
			txt_bv.setText("" + item.bv+" BV");
			txt_qty.setText("" + item.PurchaseQty);

			// A permit-all thread policy lets the URL download below run on the UI thread; it is
			// applied again each time a row is bound.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// Reset before each download, so the image set below is never a bitmap decoded for an
			// earlier row.
			bitmap = null;
			try {
				// The image field is read as a URL. On failure the row shows no picture.
				InputStream is = (InputStream) new URL(item.image).getContent();

				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// decodeStream returns null for data it cannot decode, and a null bitmap leaves the
			// ImageView empty.
			picture.setImageBitmap(bitmap);

			return v;
		}

		/**
		 * An immutable row holder whose price, quantity and BV strings are formatted for display
		 * when created, apart from the " BV" suffix added in getView.
		 */
		private class Item {
			final String ProductUnitPrice, PurchaseQty, name, image, bv;
			final int resID;

			Item(String ProductUnitPrice, String PurchaseQty, String name, String image, String bv, int resID) {
				this.ProductUnitPrice = ProductUnitPrice;
				this.PurchaseQty = PurchaseQty;
				this.name = name;
				this.image = image;
				this.bv = bv;
				this.resID = resID;
			}
		}

	}

}
