/*
 * Shows the prospects stored under Global.paid_id as a grid and lets the user pick one to carry on
 * with. onCreate prepares the database through Databasehelper before MyAdapter reads rows in
 * groups of six. Each row's button stores that ID in Global.prospectID, asking for confirmation
 * unless it is already current, then calls delete_incomplete_data, clears the other Global fields
 * through empty() and opens index. The options menu picks the next screen from status strings read
 * from the database, and runs Synchronize only when InternetCheck reports a connection. This
 * screen shares state with others only through the static Global fields.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * mDrawerToggle is created in onCreate and later read by onPostCreate and onOptionsItemSelected,
 * so both depend on onCreate reaching that assignment.
 */
public class prospect_summary extends Activity {

	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	Databasehelper dbhelper;
	/**
	 * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy; the field
	 * keeps the one instance both calls need.
	 */
	private NetworkConnectivityListener receiver;
	List<String> sub_list;
	/**
	 * Filled in onCreate from getTodaysDate and getCurrentTime, and stays empty until then.
	 */
	String date = "";
	String time = "";

	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> laptopCollection;
	List<String> catList;
	Map<String, List<String>> catCollections;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prospect_summary_main);
		getActionBar().setDisplayShowTitleEnabled(false);

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		registerReceiver(receiver, filter);

		dbhelper = new Databasehelper(this);
		try {
			// An IOException here becomes an Error, so the activity cannot start without its
			// database.
			dbhelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			// An SQLException from opening is rethrown unchanged; opening must succeed before
			// MyAdapter queries the database.
			dbhelper.openDatabase();
		}

		catch (SQLException sqle) {

			throw sqle;

		}
		// Any exception from here on is logged and closes the screen. Code after a failing step,
		// including the mDrawerToggle assignment, is skipped.
		try {

			date = getTodaysDate();
			time = getCurrentTime();
			dbhelper.fetch_ID();
			GridView gridview2 = (GridView) findViewById(R.id.prosspect_summary_detail);

			// The adapter reads every prospect row in its constructor, so that database work
			// happens here, on the main thread, during onCreate.
			gridview2.setAdapter(new MyAdapter(this));

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#72C861")));
			getActionBar().setIcon(R.drawable.ic_launcher);

			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);

			// ic_back is passed as the drawer indicator image, and the two strings describe the
			// open and closed states.
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.drawable.ic_back, R.string.drawer_open,
					R.string.drawer_close) {
				// Opening the drawer starts index instead of showing the drawer's own content.
				public void onDrawerOpened(View drawerView) {

					Intent viewIntent = new Intent(getApplicationContext(),
							index.class);
					startActivity(viewIntent);
				}

			};

			// Force the overflow menu even on devices with a hardware menu key
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				// Reads a private field by name through reflection; if it does not exist,
				// getDeclaredField throws and the catch only prints the trace, leaving the menu
				// key setting as it was.
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Registering the toggle as the drawer listener is what makes onDrawerOpened fire.
			mDrawerToggle.setDrawerIndicatorEnabled(true);
			mDrawerLayout.setDrawerListener(mDrawerToggle);

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * Multiplies by the display density and adds 0.5 before truncating, which rounds to nearest
	 * for positive input: 3 at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Built once per onCreate; its items list does not change afterwards, so the grid shows the
	 * database contents as they were at that moment.
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * One prospect record; each field holds the string taken from its slot in a six-entry
		 * group.
		 */
		private class Item {
			final String name;
			final String email;
			final String mobile;
			final String gender;
			final String c_date;
			final String prospectID;

			Item(String prospectID, String name, String email,
					String mobile, String gender, String c_date) {
				this.prospectID = prospectID;
				this.name = name;
				this.email = email;
				this.mobile = mobile;
				this.gender = gender;
				this.c_date = c_date;
			}
		}

		private List<Item> items = new ArrayList<Item>();
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);

			dbhelper.openDatabase();
			// fetch_prospect_summary returns one flat list, and the loop needs its size to be a
			// multiple of six, since a partial last group makes get(i + k) throw, which in
			// onCreate closes the screen. Example: 12 entries give two items, built from indexes 0
			// to 5 and 6 to 11.
			List<String> lables = dbhelper.fetch_prospect_summary(Global.paid_id);

			// Each prospect occupies six consecutive entries
			for (int i = 0; i < lables.size(); i += 6) {
				// Slot order is ID, name, email, mobile, gender, date; a null entry makes toString
				// throw.
				String prospectID = lables.get(i).toString();
				String name = lables.get(i + 1).toString();
				String email = lables.get(i + 2).toString();
				String mobile = lables.get(i + 3).toString();
				String gender = lables.get(i + 4).toString();
				String c_date = lables.get(i + 5).toString();
				items.add(new Item(prospectID, name, email, mobile, gender,
						c_date));
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 1; rows are told apart by position, and the button carries the
			// prospect ID in its tag.
			return 1;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			View v = view;

			// Only a newly inflated view looks up its children. Each is stored as a tag keyed by
			// its own id, so a recycled view skips findViewById.
			if (v == null) {

				v = inflater.inflate(R.layout.prospect_summary, viewGroup,
						false);

				v.setTag(R.id.txt_name, v.findViewById(R.id.txt_name));
				v.setTag(R.id.date, v.findViewById(R.id.date));
				v.setTag(R.id.mobile_no, v.findViewById(R.id.mobile_no));
				v.setTag(R.id.emial_id, v.findViewById(R.id.emial_id));
				v.setTag(R.id.gender, v.findViewById(R.id.gender));
				v.setTag(R.id.button, v.findViewById(R.id.button));

			}

			final TextView txt_name = (TextView) v.getTag(R.id.txt_name);
			final TextView date = (TextView) v.getTag(R.id.date);
			final TextView mobile_no = (TextView) v.getTag(R.id.mobile_no);
			final TextView emial_id = (TextView) v.getTag(R.id.emial_id);
			final TextView gender = (TextView) v.getTag(R.id.gender);
			final Button button = (Button) v.getTag(R.id.button);

			Item item = (Item) getItem(i);

			txt_name.setText(item.name);
			mobile_no.setText(item.mobile);
			emial_id.setText(item.email);
			gender.setText(item.gender);
			date.setText(item.c_date);
			// The tag and listener are set again on every bind, so a recycled button always refers
			// to the item now shown at position i.
			button.setTag(item.prospectID);

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// edit_prospectID holds the chosen ID while a dialog is open; it becomes
					// Global.prospectID only when the user goes ahead.
					Global.edit_prospectID = (String) button.getTag();
					// Three cases: with no current prospect the user confirms plainly, the same
					// prospect goes ahead without asking, and a different one brings a warning
					// that another is already in queue.
					if (Global.prospectID == null) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								prospect_summary.this);

						// Setting Dialog Title
						alertDialog.setTitle("Confirm to Continue...");

						// Setting Dialog Message
						alertDialog.setMessage("Are you sure to continue !!!");

						alertDialog.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										// The current prospect is switched before
										// delete_incomplete_data runs, and it stays switched even
										// when that returns zero and only the error toast appears.
										Global.prospectID = Global.edit_prospectID;
										if (dbhelper
												.delete_incomplete_data() > 0) {
											// empty() clears edit_prospectID and the other order
											// fields but leaves prospectID as just set.
											empty();

											Intent viewIntent = new Intent(
													getApplicationContext(),
													index.class);
											startActivity(viewIntent);

										} else {
											Toast toast = Toast.makeText(
													getApplicationContext(),
													"Some error occurs",
													Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.TOP, 0, 60);
											toast.show();

										}
									}
								});
						// Setting Negative "NO" Button
						alertDialog.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						alertDialog.show();

					} else if (Global.edit_prospectID
							.equals(Global.prospectID)) {
						// Reassigns the same value; this branch needs no confirmation because the
						// chosen prospect is already current.
						Global.prospectID = Global.edit_prospectID;
						if (dbhelper.delete_incomplete_data() > 0) {
							empty();

							Intent viewIntent = new Intent(
									getApplicationContext(), index.class);
							startActivity(viewIntent);

						} else {
							Toast toast = Toast.makeText(
									getApplicationContext(),
									"Some error occurs", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP, 0, 60);
							toast.show();

						}
					} else {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								prospect_summary.this);

						// Setting Dialog Title
						alertDialog.setTitle("Confirm to Continue...");

						// Setting Dialog Message
						alertDialog
								.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");

						alertDialog.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										// Same steps as the first dialog's YES handler, reached
										// when a different prospect was current.
										Global.prospectID = Global.edit_prospectID;
										if (dbhelper
												.delete_incomplete_data() > 0) {
											empty();

											Intent viewIntent = new Intent(
													getApplicationContext(),
													index.class);
											startActivity(viewIntent);

										} else {
											Toast toast = Toast.makeText(
													getApplicationContext(),
													"Some error occurs",
													Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.TOP, 0, 60);
											toast.show();

										}
									}
								});
						// Setting Negative "NO" Button
						alertDialog.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});

						// Showing Alert Message
						alertDialog.show();
					}

				}
			});

			return v;
		}

	}

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// Clicking OK dismisses the dialog; this listener adds no other action.
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	private String getTodaysDate() {

		final Calendar c = Calendar.getInstance();
		// MONTH is zero-based, hence the + 1. Parts are not zero-padded and the result ends with a
		// space, so month index 2 and day 5 give text starting 3/5/.
		String date_query = (String
				.valueOf(c.get(Calendar.MONTH) + 1)
				+ "/"
				+ String.valueOf(c.get(Calendar.DAY_OF_MONTH))
				+ "/" + (String.valueOf(c.get(Calendar.YEAR))) + " ");

		return date_query;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchMenuItem);

		searchView.setIconified(true);
		// Change search button image
		int searchImgId = getResources().getIdentifier(
				"android:id/search_button", null, null);
		// getIdentifier looks up the platform SearchView's internal child ids by name, so these
		// lookups depend on that layout keeping those ids.
		ImageView img = (ImageView) searchView.findViewById(searchImgId);
		img.setImageResource(R.drawable.ic_action_search);

		// Change search close button image
		int searchDeleteImgId = getResources().getIdentifier(
				"android:id/search_close_btn", null, null);
		ImageView deleteImg = (ImageView) searchView
				.findViewById(searchDeleteImgId);
		deleteImg.setImageResource(R.drawable.ic_action_delete);

		// Get the search text field
		int id = getResources().getIdentifier("android:id/search_src_text",
				null, null);
		EditText et = (EditText) searchView.findViewById(id);
		et.setTextColor(Color.WHITE);
		et.setHintTextColor(Color.WHITE);
		et.setHint("Search Here");

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String msg) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Entered Keyword is " + msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();

				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes to SearchView's default handling.
				return false;
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection

		BackgroundTask objAsync = new BackgroundTask(this);
		// The task is started on every menu selection, before the drawer toggle or any case is
		// checked.
		objAsync.execute();

		// The toggle consumes the home/up press, so the drawer opens or closes and the switch does
		// not handle it.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;

		} else {

			switch (item.getItemId()) {
			// Both ids share one branch.
			case R.id.refreshButton:
			case R.id.settingButton:

				if (Global.prospectID == null) {

					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);

				} else {
					String cart_status = dbhelper
							.fetch_cart_status(Global.prospectID);
					// Only the exact strings NOT EXIST and EXIST open a screen; any other status
					// opens nothing, but the item still counts as handled.
					if (cart_status.equals("NOT EXIST")) {

						Intent viewIntent = new Intent(getApplicationContext(),
								no_record.class);
						startActivity(viewIntent);

					}

					else if (cart_status.equals("EXIST")) {

						Intent viewIntent = new Intent(getApplicationContext(),
								cart_summary.class);
						startActivity(viewIntent);
					}
				}

				return true;

			case R.id.home:
				Intent viewIntent2 = new Intent(getApplicationContext(),
						index.class);
				startActivity(viewIntent2);
				return true;

			case R.id.newprocept:

				if (Global.prospectID == null) {

					Intent viewIntent = new Intent(getApplicationContext(),
							distributor_login.class);
					startActivity(viewIntent);

				} else {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							this);

					// Setting Dialog Title
					alertDialog.setTitle("Confirm to Continue...");

					// Setting Dialog Message
					alertDialog
							.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");

					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Intent viewIntent = new Intent(
											getApplicationContext(),
											distributor_login.class);
									startActivity(viewIntent);

								}
							});
					// Setting Negative "NO" Button
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					alertDialog.show();
				}

				return true;

			case R.id.Settings:

				if (Global.paid_id == null) {

					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);

				} else {
					String cart_status = dbhelper
							.fetch_prospect_status(Global.paid_id);
					if (cart_status.equals("NOT EXIST")) {

						Intent viewIntent = new Intent(getApplicationContext(),
								no_record.class);
						startActivity(viewIntent);

					}

					else if (cart_status.equals("EXIST")) {

						// An EXIST status restarts this same activity, which reloads the grid from
						// the database.
						Intent viewIntent = new Intent(getApplicationContext(),
								prospect_summary.class);
						startActivity(viewIntent);
					}

				}

				return true;

			case R.id.Complete:

				if (Global.paid_id == null) {

					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);

				} else {
					String cart_status = dbhelper
							.fetch_complete_prospect_status(Global.paid_id);
					if (cart_status.equals("NOT EXIST")) {

						Intent viewIntent = new Intent(getApplicationContext(),
								no_record.class);
						startActivity(viewIntent);

					}

					else if (cart_status.equals("EXIST")) {

						Intent viewIntent = new Intent(getApplicationContext(),
								complate_prospect_summary.class);
						startActivity(viewIntent);
					}

				}

				return true;

			case R.id.action_Synchronize:

				if (InternetCheck() == true) {

					// getTodaysDate already ends with a space, so the argument has two spaces
					// between date and time; success is reported only when Synchronize returns
					// exactly the string true.
					String result = dbhelper.Synchronize(getTodaysDate() + " " + getCurrentTime());

					if (result.equals("true")) {

						Toast toast = Toast.makeText(getApplicationContext(),
								"Synchronization has been completed !!!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();

					} else {

						Toast toast = Toast.makeText(getApplicationContext(),
								"Some error in Synchronization !!!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();

					}

				} else if (InternetCheck() == false) {

					Toast toast = Toast.makeText(getApplicationContext(),
							"You don't have internet connection.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();

				}
				return true;

			default:
				// Calls the task's onPostExecute directly on this thread with null before
				// deferring to the superclass.
				objAsync.onPostExecute(null);
				return super.onOptionsItemSelected(item);
			}

		}
	}

	/**
	 * Builds a fresh ConnectionDetector on each call, and the boxed result is unboxed on return.
	 */
	private boolean InternetCheck() {

		Boolean isInternetPresent = false;

		// create class object
		ConnectionDetector conn;
		conn = new ConnectionDetector(getApplicationContext());

		// get Internet status
		isInternetPresent = conn.isConnectingToInternet();

		return isInternetPresent;

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	private String getCurrentTime() {

		final Calendar c = Calendar.getInstance();
		// Uses the 24-hour clock with no zero padding: hour 9, minute 5, second 7 gives 9:5:7.
		String time_query = (String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":"
				+ (String.valueOf(c.get(Calendar.MINUTE))) + ":" + (String
					.valueOf(c.get(Calendar.SECOND))));

		return time_query;

	}

	public void empty() {

		// Resets the shared Global fields for the order in progress; prospectID and paid_id are
		// left alone, and Pro_ID becomes an empty string rather than null.
		Global.acquired_bv = 0;
		Global.PID = null;
		Global.acquired_amount = 0;
		Global.status = null;
		Global.courier_status = null;
		Global.total_weight = null;
		Global.district = null;
		Global.pincode = null;
		Global.courier_RS = null;
		Global.grand_total = null;
		Global.deliver_type = null;
		Global.transaction_ID = null;
		Global.pros_tranID = null;
		Global.Prostatus = null;
		Global.Pro_ID = "";
		Global.edit_prospectID = null;

	}

}
