/*
 * Shows the repurchase cart for the current paid ID at a chosen office, totals its price and
 * weight, and lets the user choose self pickup or courier delivery before moving on to payment or
 * address entry. onCreate opens the database helper, wires the office spinner, pincode check,
 * delivery radio group and order button, then builds the grid through MyAdapter, whose constructor
 * writes the item total into txt_total and grand_total. Shared state lives in static Global
 * fields, so order matters: the adapter must fill repurchase_total_weight and txt_total before a
 * pincode check prices the courier, and that check must set repurchase_courier_status to "Right"
 * before final_function opens the address screen.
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
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Single screen activity; the view fields below are looked up once in onCreate and then read by
 * the listeners, by final_function and by the inner adapter, which all run on the main thread.
 */
public class repurchase_cart_summary extends Activity{
TextView  acquired_amount,txt_total,grand_total,acqu,courier;
LinearLayout ll1,ll_repurchase,ll_name,linear_top;
/**
 * type holds the label of the chosen delivery radio button; date and time are filled by
 * fetch_amount only when a pending product is inserted.
 */
String type,date="",time="";
EditText pincode,distributorID;
Spinner office;
 Bitmap bitmap;
Databasehelper dbhelper;
RadioGroup myRadioGroup_repur,radioGroup;
RadioButton radio_self_re,radio_downline,radio_self,radio_courier;
Button place_to_order,button_pop,btn_check,button1_GO;
TextView txt_qty,txt_couriercharge,txt_grand,name;
/**
 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired or the
 * activity leaks the receiver or throws on unregister.
 */
private NetworkConnectivityListener receiver;
private DrawerLayout mDrawerLayout;
private ExpandableListView mDrawerList;
private ActionBarDrawerToggle mDrawerToggle;
List<String> groupList,childList;
List<String> sub_list;
/**
 * Assigned only in onCreateOptionsMenu, yet the grid's delete handler also writes the cart badge
 * through it, so it depends on the menu having been created first.
 */
private TextView mCounter;
public ProgressDialog dialog;

Map<String, List<String>> laptopCollection,catCollections;
List<String> catList;
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.repurchase_cart_summary_main);
 getActionBar().setDisplayShowTitleEnabled(false);
 // Listens for connectivity change broadcasts for as long as this activity exists.
 IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
 receiver = new NetworkConnectivityListener();
 registerReceiver(receiver, filter);
 dbhelper=new Databasehelper(this);
 try
 {
	   // An IOException while creating the database is rethrown as an Error, which aborts onCreate
	   // before any view is bound.
	   dbhelper.createDatabase();
	   }
	 catch(IOException e)
	 {
	  throw new Error("Unable to create database");
	 }
	 try
	 {
	  //Open database
	  dbhelper.openDatabase();
	 }
	 catch(SQLException sqle)
	 {
	  throw sqle;
	 }
	 // Everything from here to the end of onCreate runs in one try; any exception is printed and
	 // the activity finishes, so a failed lookup or query closes the screen instead of leaving it
	 // half built.
	 try{
	  dbhelper.fetch_ID();
	  button_pop=(Button)findViewById(R.id.button_pop);
	  linear_top=(LinearLayout)findViewById(R.id.linear_top);
	  office=(Spinner)findViewById(R.id.office);
	  place_to_order=(Button)findViewById(R.id.button);
	  btn_check=(Button)findViewById(R.id.btn_check);
	  button1_GO=(Button)findViewById(R.id.button1_GO);
	  txt_qty=(TextView)findViewById(R.id.txt_qty);
	  acquired_amount=(TextView)findViewById(R.id.TextView08);
	  txt_total=(TextView)findViewById(R.id.txt_total);
	  grand_total=(TextView)findViewById(R.id.grand_total);
	  courier=(TextView)findViewById(R.id.txt_courier);
	  acqu=(TextView)findViewById(R.id.TextView05);
	  radioGroup=(RadioGroup)findViewById(R.id.myRadioGroup);
	  myRadioGroup_repur=(RadioGroup)findViewById(R.id.myRadioGroup_repur);
	  radio_self=(RadioButton)findViewById(R.id.radio_self);
	  txt_couriercharge=(TextView)findViewById(R.id.txt_couriercharge);
	  txt_grand=(TextView)findViewById(R.id.txt_grand);
	  ll1=(LinearLayout)findViewById(R.id.linearLayout1);
	  ll_repurchase=(LinearLayout)findViewById(R.id.ll_repurchase);
	  radio_courier=(RadioButton)findViewById(R.id.radio_courier);
	  pincode=(EditText)findViewById(R.id.PinCode);
	  distributorID=(EditText)findViewById(R.id.distributorID);
	  ll_name=(LinearLayout)findViewById(R.id.ll_name);
	  name=(TextView)findViewById(R.id.txt_name);
	  radio_self_re=(RadioButton)findViewById(R.id.radio_self_re);
	  radio_downline=(RadioButton)findViewById(R.id.radio_downline);
	  Global.statusQuantity.equals("more");
	  // Each office selection starts a BackgroundTask and then either resets for the placeholder
	  // entry or reloads the shortage state and the grid for the chosen office.
	  office.setOnItemSelectedListener(new OnItemSelectedListener() {
		  @Override
		  public void onItemSelected(AdapterView<?> arg0, View arg1,
		    int arg2, long arg3) {
			 final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
			   task.execute();
		   // The placeholder entry is recognised only by its exact text, so this string must match
		   // what the office list supplies.
		   if(office.getSelectedItem().toString().equals("--Select Office--"))
			{
			   // Forcing "more" hides the shortage banner and lets place_to_order fall through to
			   // its office check instead of stopping at the banner.
			   Global.statusQuantity="more";
		    linear_top.setVisibility(View.GONE);
		    GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
		  	gridview2.setAdapter(new MyAdapter(repurchase_cart_summary.this));	
		  	// onPostExecute is called directly on the same task on every path through this
		  	// handler, including both branches below.
		  	task.onPostExecute(null);
			Toast toast = Toast.makeText(getApplicationContext(), "Office required !!!", Toast.LENGTH_SHORT);
			    toast.setGravity(Gravity.TOP, 0, 60);
	            toast.show();
		 	}
			else{
		   // The branches that follow read Global.statusQuantity right after this call, so they
		   // act on whatever this call leaves in it for the selected office.
		   dbhelper.fetch_status_QTY(Global.paid_id,office.getSelectedItem().toString());
			if(Global.statusQuantity.equals("less"))
			{
		    // "less" shows linear_top, the banner that button_pop hides and that place_to_order
		    // re-shows.
		    linear_top.setVisibility(View.VISIBLE);
			}
			else if(Global.statusQuantity.equals("more"))
			{
		    linear_top.setVisibility(View.GONE);
			}
			if(InternetCheck()){
		 	GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
		  	// Rebuilding the adapter re-queries the cart for the new office and rewrites txt_total
		  	// and grand_total from its rows.
		  	gridview2.setAdapter(new MyAdapter(repurchase_cart_summary.this));
		  	task.onPostExecute(null);
			}
			else if(!InternetCheck()){
			 task.onPostExecute(null);
			Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();
			}	
		 }
		  }

		  @Override
		  public void onNothingSelected(AdapterView<?> arg0) {
		  }
		 }); 
	  // fetch_amount runs before the spinner is filled, so any pending product is inserted and the
	  // BV label set before the first cart query.
	  fetch_amount();
	  // Setting the adapter selects its first entry, and the spinner reports that initial
	  // selection to onItemSelected after layout, so the listener above also runs once without
	  // user action.
	  loadSpinnerData();
	  if(InternetCheck()){
	  // This first grid is built for whatever entry the spinner holds right after loadSpinnerData,
	  // normally its first item.
	  GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
	  gridview2.setAdapter(new MyAdapter(this));
	  }
	  else if(!InternetCheck()){
		  Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();
	  }
	  mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	  mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
	  button_pop.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		    linear_top.setVisibility(View.GONE);
		   }});
	  // Courier pricing path: validates the pincode, asks the helper whether it is serviceable,
	  // and then prices the courier from the cart's total weight.
	  btn_check.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
			   final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
			   task.execute();
		    String pin_txt=pincode.getText().toString().trim();
		    // Only exactly six characters after trimming pass; for example "56001" or "5600011" is
		    // rejected and the field is cleared.
		    if(pin_txt.length()!=6)
		    {
		    	task.onPostExecute(null);
		    	pincode.setText("");
		        Toast toast = Toast.makeText(getApplicationContext(), "Invalid Pincode !!!", Toast.LENGTH_SHORT);
		         toast.setGravity(Gravity.TOP, 0, 60);
		         toast.show();
		    }
		    else if(InternetCheck())
		    {
		    	String PIN_status=dbhelper.fetch_status_PIN(pincode.getText().toString());
		    	// Only the exact strings "NOT EXIST" and "EXIST" are handled; any other status
		    	// changes nothing on screen.
		    	if(PIN_status.equals("NOT EXIST"))
		    	{
		    	// cannot deliver through courier
		    		Global.repurchase_courier_status="Wrong";
		    		grand_total.setText(txt_total.getText().toString());
			    	txt_couriercharge.setVisibility(View.GONE);
			    	courier.setVisibility(View.GONE);
			    	txt_grand.setVisibility(View.GONE);
			    	grand_total.setVisibility(View.GONE);
			    	pincode.setText("");
			    	task.onPostExecute(null);
			    	 Toast toast = Toast.makeText(getApplicationContext(), "Unable to deliver Courier in this Pincode !!!", Toast.LENGTH_SHORT);
			         toast.setGravity(Gravity.TOP, 0, 60);
			         toast.show();
		    	}	
		    	else if(PIN_status.equals("EXIST"))
		    	{
		    		if(InternetCheck())
	        		{	
		    	Global.repurchase_courier_status="Right";
		    		// The rate is looked up by the weight string the adapter stored, and only the
		    		// first returned entry is used.
		    		List<String> lables = dbhelper.fetch_courier_RS_repurchase(Global.repurchase_total_weight);
		    	// Normalised to two decimals, so a returned "87.5" becomes "87.50" before the cap
		    	// test below.
		    	Global.repurchase_courier_RS=String.format(Locale.US, "%.2f", Float.valueOf(lables.get(0).toString()));
		    	// The charge is capped: a rate of 245.00 is stored and shown as 200.00, while
		    	// 150.00 passes through unchanged.
		    	if(Float.valueOf(Global.repurchase_courier_RS)>200)
		    	{
		    		Global.repurchase_courier_RS="200.00";
		    		courier.setText("200.00");
		    	}
		    	else
		    	{
		    	courier.setText(Global.repurchase_courier_RS);
		    	}
		    	// Grand total is courier charge plus the items total shown in txt_total, for
		    	// example 200.00 + 1350.00 gives 1550.00; txt_total must hold a plain number for
		    	// Float.valueOf to parse.
		    	Float s=Float.valueOf(Global.repurchase_courier_RS)+Float.valueOf(txt_total.getText().toString());
		    	grand_total.setText(String.format(Locale.US, "%.2f", s));
		    	txt_couriercharge.setVisibility(View.VISIBLE);
		    	courier.setVisibility(View.VISIBLE);
		    	txt_grand.setVisibility(View.VISIBLE);
		    	grand_total.setVisibility(View.VISIBLE);
	        		}
	        		else if(!InternetCheck())
	        		 {
	        		   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	        		    toast.setGravity(Gravity.TOP, 0, 60);
	        		    toast.show();
	        		  }
		    	}
		    }
		    else if(!InternetCheck())
		    {
			   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
			    toast.setGravity(Gravity.TOP, 0, 60);
			    toast.show();
		    }
		   }});
	  radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	     public void onCheckedChanged(RadioGroup group, int checkedId) {
	      // Self pickup shows the courier charge as "Free", and the grand total equals the
	      // items total.
	      if (radio_self.isChecked()) {
	      ll1.setVisibility(View.GONE);
	      txt_couriercharge.setVisibility(View.VISIBLE);
	      courier.setVisibility(View.VISIBLE);
	      courier.setText("Free");
	 	grand_total.setText(txt_total.getText().toString());
	 	txt_grand.setVisibility(View.VISIBLE);
    	grand_total.setVisibility(View.VISIBLE);
    	 // Clearing the courier status means switching to self pickup invalidates any earlier
    	 // pincode check.
    	 Global.repurchase_courier_status="";
	      } else if (radio_courier.isChecked()) {
	      // Courier mode shows the pincode row ll1 and hides the charge and grand total until a
	      // pincode is checked.
	      ll1.setVisibility(View.VISIBLE);
	      txt_couriercharge.setVisibility(View.GONE);
	      grand_total.setText(txt_total.getText().toString());
	      courier.setVisibility(View.GONE);
	      txt_grand.setVisibility(View.GONE);
	      grand_total.setVisibility(View.GONE);
	      // Selecting courier again discards any earlier pincode result, so the user has to run
	      // the check anew.
	      Global.repurchase_courier_status="";
	      if (Global.repurchase_courier_status.equals("Right")) {
		type = radio_courier.getText().toString();
		Global.repurchase_pincode = pincode.getText().toString();
		Intent viewIntent = new Intent(
		getApplicationContext(), repurchase_fill_address.class);
		startActivity(viewIntent);
		} else {
		// Clearing the field forces the pincode to be entered and checked again.
		pincode.setText("");
		txt_couriercharge.setVisibility(View.GONE);
	    courier.setVisibility(View.GONE);
	    txt_grand.setVisibility(View.GONE);
	    grand_total.setVisibility(View.GONE);
		}
	      } else {
	    	  // Reached when neither option is checked, for example after the group is cleared;
	    	  // all delivery rows are hidden.
	    	  Global.repurchase_courier_status="";
	      ll1.setVisibility(View.GONE);
	      txt_couriercharge.setVisibility(View.GONE);
	      courier.setVisibility(View.GONE);
	      txt_grand.setVisibility(View.GONE);
	      grand_total.setVisibility(View.GONE);
	      }
	     }
	    });
	  // Checks run in order: a quantity shortage blocks first, then a missing office, and only
	  // then is the order passed on to final_function.
	  place_to_order.setOnClickListener(new OnClickListener() {
		  public void onClick(View v) {
			if(Global.statusQuantity.equals("less"))
			{
		  // With a shortage only the banner is shown; no task starts and final_function is not
		  // called.
		  linear_top.setVisibility(View.VISIBLE);
			}
			else if(office.getSelectedItem().toString().equals("--Select Office--"))
			{
		   linear_top.setVisibility(View.GONE);
		   Toast toast = Toast.makeText(getApplicationContext(), "Firstly select office !!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 60);
            toast.show();
		 	} 
			else
			{
		  linear_top.setVisibility(View.GONE);
		   final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
		   task.execute();
		   // Paid ID details are fetched before final_function so they are loaded before the next
		   // screen opens.
		   dbhelper.fetchPaidIDDetail();	
		   final_function();	
			}
	        // Global.office is written on every click, including clicks that were rejected above.
	        Global.office=office.getSelectedItem().toString();
		 } });
	  
	  
	  
	  getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
	  getActionBar().setIcon(R.drawable.ic_launcher);
	  getActionBar().setHomeButtonEnabled(true);
	  getActionBar().setDisplayHomeAsUpEnabled(true);
		// Opening the drawer launches repurchase_CosmeticShow rather than showing a list inside
		// the drawer.
		mDrawerToggle = new ActionBarDrawerToggle(
				this, 
				mDrawerLayout, 
				R.drawable.ic_back, 
				R.string.drawer_open, 
				R.string.drawer_close) { /** Called when a drawer has settled in a completely open state. */ 
					public void onDrawerOpened(View drawerView) {
					Intent viewIntent = new Intent(getApplicationContext(),
		             repurchase_CosmeticShow.class);
					startActivity(viewIntent); } 
				  };
				  
			// Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection so
			// the overflow menu appears even on devices with a hardware menu key; any failure is
			// only printed.
			try {
				 ViewConfiguration config = ViewConfiguration.get(this);
			   Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			   if(menuKeyField != null) {
			    menuKeyField.setAccessible(true);
			    menuKeyField.setBoolean(config, false);
			   }
			  } catch (Exception e) {
			   e.printStackTrace();
			  }
			  mDrawerToggle.setDrawerIndicatorEnabled(true);
			  // Without this listener the toggle would not hear drawer events and onDrawerOpened
			  // above would never fire.
			  mDrawerLayout.setDrawerListener(mDrawerToggle); 
	   }
	   
	  catch (Exception e) {
	   e.printStackTrace();
	   finish();
	   }
 }


// Office fetch
private void loadSpinnerData() {
	   Databasehelper dp=new Databasehelper(getApplicationContext());
	   // The array order becomes the spinner order, and its first entry is the initial selection
	   // used by the first grid and by onItemSelected.
	   String[] items =dbhelper.repurchase_fetchOffices();
	   ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item ,items);
	   dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   office.setAdapter(dataAdapter);
	  }
@Override
protected void onDestroy() {
 super.onDestroy();
 // Matches the registerReceiver call in onCreate.
 unregisterReceiver(receiver);
}


public void final_function() {
	 // Self pickup goes straight to payment; courier goes to address entry only after a successful
	 // pincode check; with neither checked only a toast appears.
	 if (radio_self.isChecked()) {
     type = radio_self.getText().toString();
     Global.repurchase_deliver_type=radio_self.getText().toString();
     Intent viewIntent = new Intent(
     getApplicationContext(), repurchase_payment.class);
     startActivity(viewIntent);
     // startActivity only queues the launch, so this assignment still runs before the next
     // screen's onCreate on the main thread.
     Global.repurchase_grand_total=grand_total.getText().toString();
    } else if (radio_courier.isChecked()) {
    	Global.repurchase_deliver_type=radio_courier.getText().toString();
    // repurchase_courier_status is "Right" only after a successful pincode check, and the radio
    // group resets it whenever the delivery option changes.
    if (Global.repurchase_courier_status.equals("Right")) {
    	type = radio_courier.getText().toString();
    Global.repurchase_pincode = pincode.getText().toString();
    Intent viewIntent = new Intent(
    getApplicationContext(), repurchase_fill_address.class);
    startActivity(viewIntent);
    } else {
    pincode.setText("");
    Toast toast = Toast.makeText(getApplicationContext(), "Firstly Check/Fill Pincode !!!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 60);
    toast.show();
    }
    // The grand total is stored even when the courier path is refused, so Global keeps the last
    // shown value.
    Global.repurchase_grand_total=grand_total.getText().toString();
    } else {
    Toast toast = Toast.makeText(getApplicationContext(), "Firsly select Self or Courier Option!!!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 60);
    toast.show();
    }
}
  


public void fetch_BV() {
	if (InternetCheck()) {
	String BV;
	BV=dbhelper.repurchase_fetch_BV(Global.paid_id);
	 // Integer.valueOf throws NumberFormatException if the helper returns anything other than an
	 // integer string; here that can end onCreate, whose catch then finishes the activity.
	 Global.repurchase_acquired_amount=Integer.valueOf(BV);
	// Shown with a unit suffix, for example 120 becomes "120 BV".
	acquired_amount.setText(String.valueOf(Global.repurchase_acquired_amount)+" BV");
	} 
	else if (!InternetCheck()) {
	 Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.TOP, 0, 60);
   		toast.show();
	}
}

public void fetch_amount() {
// "Click" marks a product that was just chosen on another screen; it is added with quantity "1"
// and the flag becomes "UnClick" so later calls, such as after a delete, do not insert it again.
if (Global.repurchase_status == "Click") {
date = getTodaysDate();
time = getCurrentTime();
if (InternetCheck()) {
	long id_finds = dbhelper.insertCartDetail_repurchase(Global.paid_id,Global.repurchase_PID, "1");
// The insert returns a row id, and only a positive id counts as success; on failure the flag stays
// "Click".
if(id_finds>0)
{
    Global.repurchase_status = "UnClick";
     Toast toast = Toast.makeText(getApplicationContext(), "Add to cart successfully!!!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 60);
    toast.show();
	}
   else{
    Toast toast = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 60);
    toast.show();
	}
   }
else if (!InternetCheck()){
	Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	toast.setGravity(Gravity.TOP, 0, 60);
	toast.show();
}
}
  else{
    	  Global.repurchase_status="UnClick";
      }    
// BV is refreshed on every call, so the delete handler relies on this to learn whether the cart
// total dropped to zero.
fetch_BV();
}


//---------------Date fetch ----------------------

private String getTodaysDate() {

// Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, and the result ends
// with a space, so the date and time that Synchronize sends have two spaces between them.
final Calendar c = Calendar.getInstance();
return(String.valueOf(c.get(Calendar.MONTH)+1)+"/"+
String.valueOf(c.get(Calendar.DAY_OF_MONTH))+"/"+
String.valueOf(c.get(Calendar.YEAR))+" ");

}
private String getCurrentTime() {

final Calendar c = Calendar.getInstance();
// 24-hour time with unpadded parts, so 9:05:07 becomes "9:5:7".
return(String.valueOf(c.get(Calendar.HOUR_OF_DAY))+":"+
String.valueOf(c.get(Calendar.MINUTE))+":"+
String.valueOf(c.get(Calendar.SECOND)));

}
//-----------------------------
public int getDipsFromPixel(float pixels)
{
// Get the screen's density scale
final float scale = getResources().getDisplayMetrics().density;
// Convert the dps to pixels, based on density scale
return (int) (pixels * scale + 0.5f);
}

//------------------Alert Dialouge function-----------------
public void showAlertDialog(Context context, String title, String message,Boolean status) {
// A single OK button closes the dialog; its handler does nothing more.
AlertDialog alertDialog = new AlertDialog.Builder(context).create();
// Setting Dialog Title
alertDialog.setTitle(title);
// Setting Dialog Message
alertDialog.setMessage(message);
// Setting OK Button
alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int which) {
}
});
// Showing Alert Message
alertDialog.show();
}
//----------- Options menu with cart badge and search -------

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	
	getMenuInflater().inflate(R.menu.main, menu);
	 
	 final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
	 // The cart item uses a custom action view whose layout carries the counter badge.
	 final RelativeLayout badgeLayout = (RelativeLayout) menu.findItem(R.id.settingButton).getActionView();
	    mCounter = (TextView) badgeLayout.findViewById(R.id.counter);
	    
	    // A task starts each time the menu is built; it is passed to onPostExecute only on the
	    // offline paths below.
	    final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
	    task.execute();
	    
	 if(InternetCheck())
     {
     String cart_count=dbhelper.fetch_cart_count_repurchase();
     // The count string must parse as an integer; a zero count hides the badge but still sets its
     // text.
     if(Integer.valueOf(cart_count)>0){
     mCounter.setVisibility(View.VISIBLE);
     mCounter.setText(cart_count);
     mCounter.setBackgroundResource(R.drawable.cart_round_bg);
     }
     else{
     mCounter.setVisibility(View.GONE);
     mCounter.setText(cart_count);
     mCounter.setBackgroundResource(R.drawable.cart_round_bg);
     }
     
      final MenuItem item = menu.findItem(R.id.settingButton);
      // An action view swallows clicks, so this listener carries the same cart routing as the
      // settingButton case in onOptionsItemSelected.
      item.getActionView().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      // An action view takes the click itself, so the listener routes it here.
      if(InternetCheck())
      
      {
	  if(Global.paid_id==null){
	    Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
	    startActivity(viewIntent1);
	    }      
	    else{
	    // A zero count opens no_record, a positive count opens this same activity again on top of
	    // the current one, and a negative count does nothing.
	    int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
	    if(cart_status==0)
	    {
	    Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
	    startActivity(viewIntent1);
	    }
	    else if(cart_status>0)
	    {
	    Intent viewIntent1 = new Intent(getApplicationContext(), repurchase_cart_summary.class);
	    startActivity(viewIntent1);
	    }
	    }
	}
	else if(!InternetCheck())
	{
	task.onPostExecute(null);
	Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	toast.setGravity(Gravity.TOP, 0, 60);
	toast.show();
	}
   }});
     
     
     }
     else if(!InternetCheck())
		{
     	task.onPostExecute(null);
		Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 60);
		toast.show();
		}
 
	 
	 // Framework ids are looked up by name to restyle the search view's internal icon and text
	 // views.
	 SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

	 searchView.setIconified(true);
	 
	 int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
	 ImageView searchImg = (ImageView)searchView.findViewById(searchImgId);
	 searchImg.setImageResource(R.drawable.ic_action_search);

	 int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
	 ImageView searchDeleteImg = (ImageView)searchView.findViewById(searchDeleteImgId);
	 searchDeleteImg.setImageResource(R.drawable.ic_action_delete);
	 
	 int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
	 EditText searchEditText = (EditText)searchView.findViewById(searchSrcTextId);
	 searchEditText.setTextColor(Color.WHITE);
	 searchEditText.setHintTextColor(Color.WHITE);
	 searchEditText.setHint("Search Here");
	 searchView.setOnQueryTextListener(new OnQueryTextListener() {

	     @Override
	     public boolean onQueryTextChange(String arg0) {
	         // Returning false leaves text changes to the default handling.
	         return false;
	     }

	     @Override
	     public boolean onQueryTextSubmit(String arg0) {
	         // Submitting only echoes the keyword in a toast; no search is run.
	         Toast toast = Toast.makeText(getApplicationContext(), "Entered Keyword is " + arg0, Toast.LENGTH_SHORT);
	  	    toast.setGravity(Gravity.TOP, 0, 60);
	  	    toast.show();
	         return true;
	     }
	 });

	 
	 // Returning true makes the menu visible.
	 return true;
}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
	
	 final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
	 task.execute();
	// The drawer toggle gets the first chance at the event; when it consumes the home icon press,
	// the task is ended and nothing else runs.
	if (mDrawerToggle.onOptionsItemSelected(item) == true) 
    { // This is important to control that drawer is opening
     // or closing and changing the icon of drawer layout
	task.onPostExecute(null);
     return true;
    }
     switch (item.getItemId()) 
  {
   case R.id.action_Synchronize:
   if(InternetCheck()){
   // Only the exact string "true" counts as a completed synchronization; any other result shows
   // the error toast.
   if(dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime()).equals("true"))
   {
	    Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.TOP, 0, 60);
	    toast.show();
   }
   else
   {
    Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 60);
    toast.show();
   }}
   else if(!InternetCheck()){
		task.onPostExecute(null);
   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
   toast.setGravity(Gravity.TOP, 0, 60);
   toast.show();
   }
   return true;
   // Refresh uses the same cart routing as the badge: no_record for a missing paid ID or an empty
   // cart, otherwise a fresh instance of this screen.
   case R.id.refreshButton:
   if(InternetCheck()){
	   if(Global.paid_id==null){
		    Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
		    startActivity(viewIntent1);
		    }      
		    else{
		    int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
		    if(cart_status==0)
		    {
		    Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
		    startActivity(viewIntent1);
		    }
		    else if(cart_status>0)
		    {
		    Intent viewIntent1 = new Intent(getApplicationContext(), repurchase_cart_summary .class);
		    startActivity(viewIntent1);
		    }
		    }
   }
   else if(!InternetCheck()){
		task.onPostExecute(null);
	 Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.TOP, 0, 60);
	    toast.show();  
	}
   return true;
  case R.id.settingButton:
  
  if(InternetCheck())
  {
  if(Global.paid_id==null){
  Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
  startActivity(viewIntent1);
  }      
  else{
  int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
  if(cart_status==0)
  {
  Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
  startActivity(viewIntent1);
  }
  else if(cart_status>0)
  {
  Intent viewIntent1 = new Intent(getApplicationContext(), repurchase_cart_summary.class);
  startActivity(viewIntent1);
  }
  }
  }
  else if(!InternetCheck())
  {
	  task.onPostExecute(null);
  Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
   toast.setGravity(Gravity.TOP, 0, 60);
   toast.show();
  }
  return true;
  // This resolves through the app's own R class, so it fires for a menu item with that id in the
  // app's menu.
  case R.id.home:
	  if(InternetCheck())
	  {
	  Intent viewIntent3 = new Intent(getApplicationContext(), repurchase_main_page.class);
	  startActivity(viewIntent3);
	  }
	  else if(!InternetCheck())
	  {
		  task.onPostExecute(null);
		  Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
		   toast.setGravity(Gravity.TOP, 0, 60);
		   toast.show();
	  }
	  return true;
  case R.id.Complete:
  
  // No connectivity test here; the status string decides between no_record and the completed
  // prospect summary.
  if(Global.paid_id==null){
		  Intent viewIntent3 = new Intent(getApplicationContext(), no_record.class);
		  startActivity(viewIntent3);
		  }
		else{
			String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
		if(cart_status.equals("NOT EXIST"))
		  {
		  Intent viewIntent3 = new Intent(getApplicationContext(), no_record.class);
		  startActivity(viewIntent3);
		  }
		  else if(cart_status.equals("EXIST"))
		  {
		  Intent viewIntent3 = new Intent(getApplicationContext(), complate_prospect_summary.class);
		  startActivity(viewIntent3);
		  }
		}	
		return true;
  
  case R.id.newprocept:
  // With no prospect queued the login screen opens directly; otherwise the user confirms before
  // starting a new prospect.
  if(Global.prospectID==null){
  Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
  startActivity(viewIntent3);
  }
  else
  {
  AlertDialog.Builder alertDialog = new AlertDialog.Builder(repurchase_cart_summary.this);
  alertDialog.setTitle("Confirm to Continue...");
  alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
  alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog,int which) {
      	Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
        startActivity(viewIntent3);
          }
      });
  
alertDialog.setNegativeButton("NO",
  new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      }
  });
  
  		alertDialog.show();
  	     }
		return true;  
  case R.id.Settings:
  
   if(Global.paid_id==null){
       Intent viewIntent = new Intent(getApplicationContext(),
               no_record.class);
              startActivity(viewIntent);
               }
   else{
  // "EXIST" opens the prospect summary and "NOT EXIST" opens no_record; any other value does
  // nothing.
  String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
   
          if(cart_status.equals("NOT EXIST"))
          {
              Intent viewIntent = new Intent(getApplicationContext(),
              no_record.class);
             startActivity(viewIntent);
            }
           else if(cart_status.equals("EXIST"))
           {
              Intent viewIntent = new Intent(getApplicationContext(),
              prospect_summary.class);
              startActivity(viewIntent);
           }
       }   
  return true;
   
  default: 
   // Unknown items end the task and fall back to the framework handling.
   task.onPostExecute(null);
  return super.onOptionsItemSelected(item);
  }
 }
	   //-----------------internet check function-------------
 private boolean InternetCheck() {
	  // Each call builds a fresh ConnectionDetector, so callers that test it twice in an if and
	  // else-if pair query connectivity twice.
	  Boolean isInternetPresent = false;
	  ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	  isInternetPresent = cd.isConnectingToInternet();
	  return (isInternetPresent);
	 }


 @Override
 protected void onPostCreate(Bundle savedInstanceState) {
  super.onPostCreate(savedInstanceState);
  // Syncs the drawer indicator after state restore; mDrawerToggle is set in onCreate, which runs
  // first.
  mDrawerToggle.syncState();
 }


	 /**
	  * Grid adapter whose constructor does the cart query and also writes the shared totals, so
	  * constructing it refreshes the whole summary, not just the grid.
	  */
	 private class MyAdapter extends BaseAdapter 
	 { 
	  private List<Item> items = new ArrayList<Item>(); 
	  private LayoutInflater inflater;
 
	  public MyAdapter(Context context){
		  
	   inflater = LayoutInflater.from(context);
	   
	   // Opens the database again before querying, as each new adapter does.
	   dbhelper.openDatabase();
	   String paid_id=Global.paid_id;
	   if(InternetCheck()){
	   // The query uses the spinner's current text, so the placeholder entry or an empty spinner
	   // yields whatever the helper returns for that text.
	   List<String> lables = dbhelper.repurchase_fetch_cart_data(paid_id,office.getSelectedItem().toString());
	   Float total_amount=0f;
	   Float total_weight=0f;
	   // each cart row occupies 14 consecutive entries
	   for(int i=0;i<lables.size();i=i+14)
	   {
		   String display_name = lables.get(i).toString();
		   String mDrawableName=lables.get(i+1).toString(); 
		   // getIdentifier returns 0 when no drawable has that name, and that 0 then becomes the
		   // item id.
		   int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
		 
		   // Index 4 goes to mrp and index 2 goes under the "MRP: Rs." label; getView shows mrp in
		   // the sell view and sellPrice in the MRP view.
		   String mrp=lables.get(i+4).toString();
		   String discount=lables.get(i+3).toString()+"% off";
		   String sellprice="MRP: Rs."+lables.get(i+2).toString();
		   String BV=lables.get(i+5).toString()+" BV";
		   String count=lables.get(i+7).toString();
		   String status=lables.get(i+8).toString();
		   
		   // Running total of entry 9 per row, for example 450.0 then 900.5 gives 1350.5, shown as
		   // "1350.50".
		   total_amount=total_amount+Float.valueOf(lables.get(i+9).toString());
		   String total_amount1 = String.format(Locale.US, "%.2f", total_amount);
		   
		   
		   total_weight=total_weight+Float.valueOf(lables.get(i+10).toString());
		   // Stored as a Float string such as "1.25" for the courier rate lookup in the pincode
		   // check.
		   Global.repurchase_total_weight = Float.toString(total_weight);
		   
		   // Rewritten on each row, so after the loop both views hold the full sum; with no rows
		   // they keep their earlier text.
		   txt_total.setText(total_amount1);
		   grand_total.setText(total_amount1);
		   String product_id=lables.get(i+11).toString();
		   String available=lables.get(i+13).toString();
		   String available_qty=lables.get(i+12).toString();
		   if(status.equals("1"))
		   {
		   //Kit 
		   items.add(new Item(display_name,mrp,sellprice,discount,resID,count,status,BV,product_id,mDrawableName,available,available_qty));
		   }
		   else{
			   items.add(new Item(display_name,mrp,sellprice,discount,resID,count,status,BV,product_id,mDrawableName,available,available_qty));
		   }
		   
	   }
   }
   else if(!InternetCheck()){
	   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.TOP, 0, 60);
	    toast.show();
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
	
	// The drawable resource id serves as the row id, so rows sharing an image share an id and
	// unmatched names give 0.
	return items.get(i).drawableId;
	
	}

@Override
public View getView(final int i, View view, ViewGroup viewGroup) 
{
	View v = view;
 // Recycled views keep their child views as tags, so findViewById runs once per inflated row.
 if (v == null)
 {
 v = inflater.inflate(R.layout.repurchase_cart_summary, viewGroup, false);
 // Cache the child views as tags
 v.setTag(R.id.picture, v.findViewById(R.id.picture));
 v.setTag(R.id.txt_name, v.findViewById(R.id.txt_name));
 v.setTag(R.id.txt_sell, v.findViewById(R.id.txt_sell));
 v.setTag(R.id.txt_mrp, v.findViewById(R.id.txt_mrp));
 v.setTag(R.id.txt_discount, v.findViewById(R.id.txt_discount));
 v.setTag(R.id.txt_bv, v.findViewById(R.id.txt_bv));
 v.setTag(R.id.txt_qty, v.findViewById(R.id.txt_qty));
 v.setTag(R.id.btn_delete, v.findViewById(R.id.btn_delete));
 v.setTag(R.id.spinner_qty, v.findViewById(R.id.spinner_qty));
 v.setTag(R.id.available, v.findViewById(R.id.available));
 v.setTag(R.id.available_qty, v.findViewById(R.id.available_qty));
 v.setTag(R.id.linear_available, v.findViewById(R.id.linear_available));
 }
 final TextView nameView = (TextView) v.getTag(R.id.txt_name);
 final TextView sellView = (TextView) v.getTag(R.id.txt_sell);
 final TextView mrpView = (TextView) v.getTag(R.id.txt_mrp);
 final TextView discountView  = (TextView) v.getTag(R.id.txt_discount);
 final TextView bvView = (TextView) v.getTag(R.id.txt_bv);
 final TextView count = (TextView) v.getTag(R.id.txt_qty);
 ImageView picture = (ImageView) v.getTag(R.id.picture);
 final Button btn_delete = (Button) v.getTag(R.id.btn_delete);
 final EditText spinner_qty = (EditText) v.getTag(R.id.spinner_qty);
 TextView tag=(TextView)v.getTag(R.id.available);
 TextView available_qty=(TextView)v.getTag(R.id.available_qty);
 LinearLayout linear_available=(LinearLayout)v.getTag(R.id.linear_available);
 Item item = (Item) getItem(i);

 nameView.setText(item.name);
 // Crossed on purpose with the constructor: the sell view gets item.mrp and the MRP view gets
 // item.sellPrice, which already carries its label.
 sellView.setText(item.mrp);
 
 mrpView.setText(item.sellPrice);
 
 discountView.setText( item.discount);
 bvView.setText(item.bv);
 count.setText("Quantity :"+item.count);
 available_qty.setText(item.availableQty);
 if(item.available.equals("less"))
 {
 linear_available.setVisibility(View.VISIBLE);
 // Every bound row also sets the shared top banner, so the last row drawn decides whether
 // linear_top is visible.
 linear_top.setVisibility(View.VISIBLE);
 }
 else if(item.available.equals("more"))
 {
 linear_available.setVisibility(View.GONE);
 linear_top.setVisibility(View.GONE);
 }
 spinner_qty.setText(item.count);
 // The product id rides on the quantity field as its tag and is read back in the quantity dialog
 // handler.
 spinner_qty.setTag(item.productId);
// Loading Image From URL
 bitmap=null;
 try {
  // fetch image URL response
  bitmap= BitmapFactory.decodeStream((InputStream)new URL(item.imageUrl).getContent());
 } catch (Exception e) {
  e.printStackTrace();
 }
 
 picture.setImageBitmap(bitmap);
 
 btn_delete.setTag(item.productId);
 
 spinner_qty.setOnTouchListener(new OnTouchListener() {
	    @Override
	    public boolean onTouch(View arg0, MotionEvent arg1) {
	    	// Only the finger lifting opens the dialog; returning false lets the text field still
	    	// handle the touch itself.
	    	if (arg1.getAction() != MotionEvent.ACTION_UP) return false;
	    	final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
	    	task.execute();
	    	final CharSequence[] quantityChoices = dbhelper.fetch_quantity();
	    	AlertDialog.Builder builder = new AlertDialog.Builder(repurchase_cart_summary.this);
	    	builder.setTitle("Select Quantity");
	    	// The preselected index is the current quantity minus one, so "3" selects index 2;
	    	// this lines up only when the choices start at 1 and rise by one.
	    	builder.setSingleChoiceItems(quantityChoices, (Integer.valueOf(spinner_qty.getText().toString())-1), new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) 
	    	{
	    		if(InternetCheck())
	    		{
	    		String qty=quantityChoices[which].toString();
	    		spinner_qty.setText(qty);
	    		String update_status=update_quantity(qty,spinner_qty.getTag().toString());
	    		// Every result reopens this activity so the grid and totals are rebuilt; "false"
	    		// shows an error toast first.
	    		if(update_status.equals("zero"))
	    		{
	    			 Intent viewIntent = new Intent(getApplicationContext(),
		   	                  repurchase_cart_summary.class);
		         startActivity(viewIntent);	
	    		}
	    		else if(update_status.equals("true"))
	    		{
	    			Intent viewIntent = new Intent(getApplicationContext(),
		   	                  repurchase_cart_summary.class);
		         startActivity(viewIntent);	
	   	    	}
	    		else if(update_status.equals("false"))
	    		{
	    			Toast toast = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
	   	    	    toast.setGravity(Gravity.TOP, 0, 60);
	   	    	    toast.show();
	    			Intent viewIntent = new Intent(getApplicationContext(),
		   	                  repurchase_cart_summary.class);
		         startActivity(viewIntent);	
	    		}
	    		}
	    			else if(!InternetCheck()){
	 				   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
	 				    toast.setGravity(Gravity.TOP, 0, 60);
	 				    toast.show();
	    		}
	    	}
	    	});
	    	builder.show();
	        return false;
	    }	   
	});
 
 
 btn_delete.setOnClickListener(new OnClickListener() {
	   public void onClick(View v) {
		   final BackgroundTask task = new BackgroundTask(repurchase_cart_summary.this);
			 task.execute();
		   if(InternetCheck()){
		   String product_id=btn_delete.getTag().toString();
		   // Deletes by the product id stored on the button; a positive count means a row was
		   // removed.
		   long rowcount=dbhelper.delete_repurchase_cart(product_id);
		   if(rowcount>0)
		   {
				   // fetch_amount refreshes Global.repurchase_acquired_amount through fetch_BV,
				   // which the zero test below reads.
				   fetch_amount();
			        Toast toast = Toast.makeText(getApplicationContext(), "delete successfully !!!", Toast.LENGTH_SHORT);
			        toast.setGravity(Gravity.TOP, 0, 60);
			        toast.show();
			      
			      // A zero BV sends the user back to the main repurchase page; otherwise the grid
			      // is rebuilt for the current office.
			      if(Global.repurchase_acquired_amount==0)
			       {
			       Intent viewIntent = new Intent(getApplicationContext().getApplicationContext(),
			               repurchase_main_page.class);
			              startActivity(viewIntent);
			       }
			       else
			       {
			      GridView gridview = (GridView) findViewById(R.id.cart_summary_grid);
			       gridview.setAdapter(new MyAdapter(repurchase_cart_summary.this));
			       }   
			       
		   }
		   else
		   {
		   Toast toast = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.TOP, 0, 60);
	        toast.show();
		   }
		   
		   
		   // Refreshes the badge through mCounter, which onCreateOptionsMenu assigned.
		   String cart_count=dbhelper.fetch_cart_count_repurchase();
		     if(Integer.valueOf(cart_count)>0){
		     mCounter.setVisibility(View.VISIBLE);
		     mCounter.setText(cart_count);
		     mCounter.setBackgroundResource(R.drawable.cart_round_bg);
		     }
		     else{
		     mCounter.setVisibility(View.GONE);
		     mCounter.setText(cart_count);
		     mCounter.setBackgroundResource(R.drawable.cart_round_bg);
		     }
		   }
		   else if(!InternetCheck()){
		   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.TOP, 0, 60);
		    toast.show(); 
		   }
	   }   
	});
 // Status "1" marks a kit: only the kit price is shown and the MRP and discount rows are hidden.
 if(item.status.equals("1"))
 {
 	 //Kit
	 sellView.setText("Kit Price : "+item.mrp+"/-");
	 mrpView.setVisibility(View.GONE);
	 discountView.setVisibility(View.GONE);
 }
 else{
	 // Other products show the dealer price with the MRP and discount rows visible again, since
	 // recycled views may have hidden them.
	 sellView.setText("DP: Rs."+item.mrp);
	 mrpView.setVisibility(View.VISIBLE);
	 discountView.setVisibility(View.VISIBLE);
 }
 
 
  return v; 
 
 }

 //-----------------------------------------------------
 public String update_quantity(String quantity,String product_id) {
 // Returns "zero", "true" or "false"; the quantity dialog reopens the screen for each of them.
 String update_status="false";	
 if(quantity.equals("0"))
 {
	 // A quantity of "0" writes nothing, so the cart row keeps its previous quantity.
	 update_status="zero";
 }
 else
 {
 // The insert call doubles as the quantity update, and only a positive row id counts as success.
 long rowid=dbhelper.insertCartDetail_repurchase(Global.paid_id,product_id, quantity);
 if(rowid>0)
 {
 update_status="true";
 }
 }

 return update_status;
} 
  
  
 
 //-----------------private class object-----------------------
 private class Item 
 { 
  final String name;
  final String mrp;
  final String sellPrice;
  final String discount;
  final String bv;
  final String count;
  final String status;
  final int drawableId;
  final String productId;
  final String imageUrl;
  final String available;
  final String availableQty;
  /**
   * Parameter order differs from field order: drawableId comes fifth and bv eighth, and the
   * adapter passes the drawable name as imageUrl.
   */
  Item(String name, String mrp, String sellPrice, String discount, int drawableId,String count,String status,String bv,String productId,String imageUrl,String available,String availableQty) 
  {
   this.name = name; 
   this.mrp = mrp; 
   this.sellPrice = sellPrice; 
   this.discount = discount; 
   this.bv = bv; 
   this.count = count;
   this.status = status;
   this.drawableId = drawableId; 
   this.productId = productId;
   this.imageUrl = imageUrl;
   this.available=available;
   this.availableQty=availableQty;
  } 
 }
}

}
