/*
 * Shows the current prospect's cart as a grid, totals its price, weight and BV against a 16000 BV
 * goal, and lets the user choose self pickup or courier delivery before moving on to payment or
 * the address form. onCreate opens the database and loads the office spinner. It then runs
 * fetch_amount to fold any pending BV into Global.acquired_amount, and builds the grid with
 * MyAdapter, whose constructor also writes the cart subtotal and Global.total_weight. Much of the
 * state lives in Global fields shared with other screens: acquired_amount, status, courier_status,
 * courier_RS, pincode, grand_total, deliver_type and office. A courier order needs a pincode check
 * that has set courier_status to "Right", and any change of the delivery radio clears it again.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class cart_summary extends Activity {
	/**
	 * Summary views: txt_total and grand_total hold the subtotal and the payable total as
	 * two-decimal text, courier holds the delivery charge, and acquired_amount and balance_amount
	 * show the BV gathered and the BV still short of 16000.
	 */
	TextView txt_total,grand_total,courier,txt_grand,txt_couriercharge,acqu, bala,acquired_amount, balance_amount ;
	LinearLayout ll1,touch_linear1;
	private ExpandableListView mDrawerList ;
	private DrawerLayout mDrawerLayout ;
	private ActionBarDrawerToggle mDrawerToggle ;
	Databasehelper dbhelper ;
	Spinner office ;
	Map<String, List<String>> laptopCollection;
    List<String> sub_list,catList,childList,groupList ;
    Map<String, List<String>> catCollections ;
	 Button btn_check, place_to_order ;
	 EditText pincode ;
	 RadioGroup radioGroup ;
	 RadioButton radio_self ,radio_courier ;
	 public ProgressDialog dialog ;
	 /**
	  * type records the text of the chosen delivery option; date and time are filled by
	  * fetch_amount when it stamps a new cart row.
	  */
	 String type,date = "",time = "" ;
	 /**
	  * Copied from Global once, when the class loads; later changes to Global.acquired_amount do
	  * not reach this field.
	  */
	 static int aquired = Global.acquired_amount ;
	 
	/**
	 * Registered in onCreate and released in onDestroy, so the two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver ;
	/**
	 * Cart badge in the action bar. It is null until onCreateOptionsMenu runs, yet the grid's
	 * delete handler writes to it.
	 */
	private TextView mCounter ;
	/**
	 * Also copied at class load; fetch_amount overwrites it from Global.acquired_bv before each
	 * use.
	 */
	static int aqui_bv = Global.acquired_bv ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_summary_main);
		getActionBar().setDisplayShowTitleEnabled(false);

		/******** NetworkConnectivity Listener ********/
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		// Listens for connectivity broadcasts for as long as this screen exists.
		registerReceiver(receiver, filter);
	
		/******** create database ********/
		dbhelper = new Databasehelper(this);
  		try {
  			// An IOException here is fatal: it is rethrown as an Error, and the catch of Exception
  			// further down does not catch Error.
  			dbhelper.createDatabase();
  		} catch (IOException e) {
  			throw new Error("Unable to create database");
  		}
  		try {
  			// Every fetch below needs an open database; a SQLException passes straight out of
  			// onCreate.
  			dbhelper.openDatabase();
		}
  		catch (SQLException sqle) {throw sqle;}
  		
// Any exception from here on is caught at the end of onCreate, where it is logged and the half-built
// screen is closed.
try {	
	 dbhelper.fetch_ID() ;
	 
       // The spinner has to be found before loadSpinnerData runs, because that method sets its
       // adapter.
       office = (Spinner) findViewById(R.id.office);
		/***Load Data into Spinner ****/
		loadSpinnerData();

		place_to_order=(Button) findViewById(R.id.button);
		btn_check=(Button) findViewById(R.id.btn_check);
		acquired_amount=(TextView) findViewById(R.id.TextView08);
		balance_amount=(TextView) findViewById(R.id.TextView09);
	     txt_total=(TextView) findViewById(R.id.txt_total);
		grand_total=(TextView) findViewById(R.id.grand_total);
		courier=(TextView) findViewById(R.id.txt_courier);
		
		acqu=(TextView) findViewById(R.id.TextView05);
		bala=(TextView) findViewById(R.id.TextView06);
		radioGroup=(RadioGroup) findViewById(R.id.myRadioGroup);
		radio_self=(RadioButton) findViewById(R.id.radio_self);
		
		txt_couriercharge=(TextView) findViewById(R.id.txt_couriercharge);
		txt_grand=(TextView) findViewById(R.id.txt_grand);
		ll1=(LinearLayout) findViewById(R.id.linearLayout1);
		radio_courier=(RadioButton) findViewById(R.id.radio_courier);
		pincode=(EditText) findViewById(R.id.PinCode);
		// Every summary view is found before fetch_amount runs below, because that method writes
		// BV text and colours into them.
		touch_linear1=(LinearLayout)findViewById(R.id.touch_linear1);
		/**** BV counting functionality ***/
			fetch_amount();
	    	   
		/**** load over gird view ****/
		  GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
		  // MyAdapter's constructor writes the subtotal into txt_total and grand_total, so it must
		  // run after both are found. It also sets Global.total_weight, which the pincode check
		  // reads.
		  gridview2.setAdapter(new MyAdapter(this));
		  /********************End GridViews********************************/
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);
        
       // Pincode check. A six-character pin is looked up: "EXIST" prices the courier by total cart
       // weight, and "NOT EXIST" hides the charge rows and marks courier_status "Wrong". Any other
       // status string leaves the screen unchanged.
       btn_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // The BackgroundTask is started before validation, and the failing branches call
				 // its onPostExecute directly.
				 final BackgroundTask task = new BackgroundTask(cart_summary.this);
			        task.execute();
				String pin_txt=pincode.getText().toString().trim() ;
				// Length is counted after trimming, so " 12345 " has 5 characters and is rejected;
				// the characters themselves are not checked here.
				if (pin_txt.length()!=6) {
					 task. onPostExecute(null);
					 pincode.setText("");
					  Toast toast3 = Toast.makeText(getApplicationContext(), "Invalid Pincode !!!", Toast.LENGTH_SHORT);
		                 toast3.setGravity(Gravity.TOP, 0, 60);
		                 toast3.show();		
				}
				else {
					 String PIN_status = dbhelper.fetch_status_PIN(pincode.getText().toString()) ;
		    			if (PIN_status.equals("NOT EXIST")){
		    				Global.courier_status="Wrong" ;
		    				grand_total.setText(txt_total.getText().toString());
		    				txt_couriercharge.setVisibility(View.GONE);
		    				courier.setVisibility(View.GONE);
		    				txt_grand.setVisibility(View.GONE);
		    				grand_total.setVisibility(View.GONE);
		    				pincode.setText("");
		    				 task. onPostExecute(null);
		    				  Toast toast3 = Toast.makeText(getApplicationContext(), "Unable to deliver Courier in this Pincode !!!", Toast.LENGTH_SHORT);
			                 toast3.setGravity(Gravity.TOP, 0, 60);
			                 toast3.show();
		    		          }
		    			else if (PIN_status.equals("EXIST")) {
		    				Global. courier_status="Right" ;
		    				 // The courier rate is the first entry returned for
		    				 // Global.total_weight, the running weight that MyAdapter's
		    				 // constructor stored.
		    				 List<String> lables = dbhelper.fetch_courier_RS(Global.total_weight) ;
		    					Global.courier_RS=String.format(Locale.US, "%.2f",Float.valueOf(lables.get(0).toString())) ;
		    						// The charge is capped at 200. A looked-up rate of 245.5
		    						// becomes "200.00", while 87.5 stays "87.50".
		    						if (Float.valueOf(Global.courier_RS)>200) {
		    							Global.courier_RS="200.00" ;
		    							courier.setText("200.00");
		    						}
		    						else {
		    							courier.setText(Global.courier_RS);
		    						}
		    					// Adds the charge to the subtotal text. A subtotal of 1350.00 and
		    					// a charge of 87.50 show 1437.50. The subtotal parses as a float
		    					// because MyAdapter formats it with Locale.US.
		    					Float s = Float.valueOf(Global.courier_RS)+Float.valueOf(txt_total.getText().toString()) ;
		    					grand_total.setText(String.format(Locale.US, "%.2f",s));
		    					txt_couriercharge.setVisibility(View.VISIBLE);
		    					courier.setVisibility(View.VISIBLE);
		    					
		    					txt_grand.setVisibility(View.VISIBLE);
		    					grand_total.setVisibility(View.VISIBLE);
		    					}
				}
				
				
			}
		});
       
       // Every branch clears courier_status, so a pincode checked earlier has to be checked again
       // after the delivery choice changes.
       radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener()
       {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId)
           {
               // find which radio button is selected
               if(radio_self.isChecked())
               {
                       // Self pickup hides the pincode area, shows the charge as "Free" and sets
                       // the grand total equal to the subtotal.
                       ll1.setVisibility(View.GONE);
                       txt_couriercharge.setVisibility(View.VISIBLE);
               			courier.setVisibility(View.VISIBLE);
               			courier.setText("Free");
               			grand_total.setText(txt_total.getText().toString());
               				txt_grand.setVisibility(View.VISIBLE);
               				grand_total.setVisibility(View.VISIBLE);
               				Global.courier_status="" ;
               		
               }
               else if(radio_courier.isChecked())
               {
                       // Courier hides the charge and grand total until a pincode check succeeds.
                       // The subtotal is copied into grand_total so the hidden value carries no
                       // earlier charge.
                       ll1.setVisibility(View.VISIBLE);
                       txt_couriercharge.setVisibility(View.GONE);
                       grand_total.setText(txt_total.getText().toString());
           			courier.setVisibility(View.GONE);
           				txt_grand.setVisibility(View.GONE);
           				grand_total.setVisibility(View.GONE);
           				Global.courier_status="" ;
                       	  if (Global.courier_status.equals("Right")) {
                              	 type=radio_courier.getText().toString() ;
              			 		  Global.pincode=pincode.getText().toString() ;
              			 		 Intent viewIntent = new Intent(getApplicationContext(),fill_address.class);
 			            		 startActivity(viewIntent);	
                          }
                   else {
                	   pincode.setText("");
                       	txt_couriercharge.setVisibility(View.GONE);
               			courier.setVisibility(View.GONE);
               				txt_grand.setVisibility(View.GONE);
               				grand_total.setVisibility(View.GONE);
 
                   	}
                       
               } else {
            	   // Reached when neither button is checked, as after clearCheck; every
            	   // delivery-related row is hidden.
            	   Global.courier_status="" ;
            	   ll1.setVisibility(View.GONE);
            	   txt_couriercharge.setVisibility(View.GONE);
          			courier.setVisibility(View.GONE);
          				txt_grand.setVisibility(View.GONE);
          				grand_total.setVisibility(View.GONE);

            	   
               }
           }
       });
        // Order button. It needs an office, a delivery choice and at least 16000 acquired BV.
        // Courier orders also need courier_status "Right", which only a successful pincode check
        // sets.
        place_to_order.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				  final BackgroundTask task = new BackgroundTask(cart_summary.this);
			        task.execute();
			       
				
			                    // The placeholder entry counts as no office chosen; the test is on
			                    // its exact text.
			                    if (office.getSelectedItem().toString().equals("--Select Office--")) {
				                    Toast toast = Toast.makeText(getApplicationContext(), "Office required !!!", Toast.LENGTH_SHORT);
				                    toast.setGravity(Gravity.TOP, 0, 60);
				                    toast.show();
				                }	
			        	else {
			        		// The office is stored in Global before the delivery checks, so it is
			        		// kept even when the order is turned back.
			        		Global. office=office.getSelectedItem().toString() ;
			        		 if (radio_self.isChecked()) {
		        		    	 type=radio_self.getText().toString() ;
		        		    	 Global. deliver_type=radio_self.getText().toString() ;
		        		    	// Threshold example: 15999 BV shows the incomplete message, while
		        		    	// 16000 opens payment.
		        		    	if (Global.acquired_amount>=16000) {
		        		    		// SelfPick payment case ;	
				        				 Intent viewIntent = new Intent(getApplicationContext(),payment.class);
				    		            startActivity(viewIntent);
				        		   
				        		    	 }
		        		    	else {
		        		    		 task. onPostExecute(null); 
		        		    		Toast toast1 = Toast.makeText(getApplicationContext(), "Your 16000 BV is InComplete!!!", Toast.LENGTH_SHORT);
						             toast1.setGravity(Gravity.TOP, 0, 60);
						             toast1.show();	
		        		    	}	
		        		    	 
		        		    	 // Recorded after the threshold check in both outcomes, so
		        		    	 // Global.grand_total holds the shown total even when no payment
		        		    	 // screen opens.
		        		    	 Global.grand_total=grand_total.getText().toString() ; //for self Message
			        		    	 }	
			            
				            else if (radio_courier.isChecked()) {
				            	 Global.deliver_type=radio_courier.getText().toString() ;
				            	 
			        		    	 
			        		    	 // Same 16000 BV threshold as self pickup, checked before the
			        		    	 // pincode state.
			        		    	 if (Global.acquired_amount>=16000) {
			        		    	//courier enabled payment Case ;	
					            	 
					            	  if (Global.courier_status.equals("Right")) {
			                              	 type=radio_courier.getText().toString() ;
					            		  Global.pincode=pincode.getText().toString() ;
				        						Intent viewIntent = new Intent(getApplicationContext(),fill_address.class);
			            						startActivity(viewIntent);	
			                            }
			                            else {
			                            	// Without a successful check the pincode field is
			                            	// cleared and the user is sent back to it.
			                            	pincode.setText("");
			                            	  Toast toast1 = Toast.makeText(getApplicationContext(), "Firstly Check/Fill Pincode !!!", Toast.LENGTH_SHORT);
					                             toast1.setGravity(Gravity.TOP, 0, 60);
					                             toast1.show();	
			                            } 
			        		    	 }
			        				  else {
			        					  Toast toast1 = Toast.makeText(getApplicationContext(), "Your 16000 BV is InComplete!!!", Toast.LENGTH_SHORT);
							             toast1.setGravity(Gravity.TOP, 0, 60);
							             toast1.show();	
			        				  }
			        		    	 
			        		    	 // Like the self-pickup case, this stores the shown total
			        		    	 // whether or not the address form opened.
			        		    	 Global.grand_total=grand_total.getText().toString() ; //For courier Message	 
			        		    	 }
				            else {
				            	 // Reached when neither delivery option is checked.
				            	 Toast toast1 = Toast.makeText(getApplicationContext(), "Firsly select Self or Courier Option!!!", Toast.LENGTH_SHORT);
				                 toast1.setGravity(Gravity.TOP, 0, 60);
				                 toast1.show();
				            	
				            }
			        		
			        	}
				}
					
				
			
		});
        
   /**** Setting theme of Action bar item *****/
     

        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
       getActionBar().setIcon(R.drawable.ic_launcher);
       
       getActionBar().setHomeButtonEnabled(true);
         getActionBar().setDisplayHomeAsUpEnabled(true);
		// Drawer toggle, with ic_back as its indicator and the open and close strings for
		// accessibility.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_back,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
				 // Opening the drawer starts the index screen rather than staying on a drawer
				 // list.
				 Intent viewIntent = new Intent(getApplicationContext(),index.class);
		            startActivity(viewIntent);
            }
		};
		// force the overflow menu even on devices with a hardware menu key
		try {
	        // The field is private, so it is reached through reflection. Any failure, such as the
	        // field being absent, is printed and ignored, and the screen still opens.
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
        // Attaching the toggle as the drawer listener is what routes open events to
        // onDrawerOpened.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
   
	
         } catch (Exception e) {
			e.printStackTrace();
			finish();
		}
}    



	/********************** Getting data from  Spinner *********************/
	   /**
     * Function to load the spinner data from SQLite database
     * */
	   
    private void loadSpinnerData() {
    	
        // Spinner Drop down elements
        // Creating adapter for spinner
String[] items=dbhelper.fetch_offices() ;    //Fetch_office list ;
        
        // The office names come straight from the database. The order button treats an entry
        // "--Select Office--" as no choice, so any placeholder must use that exact text.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, items);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        office.setAdapter(dataAdapter);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterReceiver(receiver);
	}
   
	/**
	 * Brings Global.acquired_amount and the BV labels up to date. When Global.status is "Click",
	 * the BV in Global.acquired_bv has not been counted yet: it is added, a cart row is inserted
	 * with a timestamp, and a dialog reports the result. Otherwise the stored total is only shown.
	 * Either way the status ends as "UnClick", so a second call does not add the same BV again.
	 */
	public void fetch_amount() {
		
		   if (Global.status=="Click") {
			   aqui_bv=Global.acquired_bv ;
				// A pending BV of zero or less adds nothing: the status goes back to "UnClick"
				// and the stored total is shown.
				if (aqui_bv>0) {
					// Example: 12000 already acquired plus 3000 pending gives 15000, shown as
					// "15000 BV" with "1000 BV" still to go.
					aqui_bv=aqui_bv+Global.acquired_amount ;
					Global.acquired_amount=aqui_bv ; 
					
					acquired_amount.setText(aqui_bv+" BV");
					// At or above 16000 the balance reads 0 and the four labels turn green.
					if (aqui_bv>=16000) {
						balance_amount.setText("0 BV");
						balance_amount.setTextColor(Color.rgb(0, 168, 2));
						acqu.setTextColor(Color.rgb(0, 168, 2));
						bala.setTextColor(Color.rgb(0, 168, 2));
						acquired_amount.setTextColor(Color.rgb(0, 168, 2));
					}
					else {
						 int balance = 16000-aqui_bv ;
						balance_amount.setText(balance+" BV");
					}
					
					   // The date is month/day/year followed by a space, and the time is
					   // hour:minute:second, all without zero padding. Joining them with another
					   // space leaves two spaces between date and time.
					   date=getTodaysDate() ;
				       time=getCurrentTime() ;
				    // The status changes to "UnClick" either way. When the insert fails, the pending
				    // BV comes off the total again, as no cart row holds it.
				    if (dbhelper.insertCartDetail(Global.prospectID, Global.PID, date+" "+time) > 0) {
				    	 Global.status="UnClick";
						 if (aqui_bv>=16000) {
							 showAlertDialog(cart_summary.this , "Success", "Your 16000 BV is complete!!!", true) ;
				         }
				         else {
				        	 int balance = 16000-aqui_bv ;
								balance_amount.setText(balance+" BV");
				        	 showAlertDialog(cart_summary.this , "Success", "Add to cart successfully!!!", true) ;
				         }
				     
				    }
				    else {
				    	// Takes off Global.acquired_bv, the amount added above. The recursive call
				    	// then redraws the labels from the restored total.
				    	Global.acquired_amount=Global.acquired_amount-Global.acquired_bv ;
				    	Global.status="UnClick";
				    	fetch_amount();
				    	showAlertDialog(cart_summary.this , "Error", "Some error occurs !!!", true) ;
				    }		
				}
				else {
					Global.status="UnClick";
					// With the status now "UnClick", this call takes the display branch once and
					// returns.
					fetch_amount();
					
				}
			}
	    	else {
	    		// Display-only path: nothing is added and the database is not touched.
	    		acquired_amount.setText(Global.acquired_amount+" BV");
	    		
	    	
		    	 Global.status="UnClick";
		    	 if (Global.acquired_amount>=16000) {
						balance_amount.setText("0 BV");
						balance_amount.setTextColor(Color.rgb(0, 168, 2));
						acqu.setTextColor(Color.rgb(0, 168, 2));
						bala.setTextColor(Color.rgb(0, 168, 2));
						acquired_amount.setTextColor(Color.rgb(0, 168, 2));
					}
					else {
						 // Example: 9500 BV leaves 6500 BV. Totals of 16000 or more take the
						 // branch above, so the balance shown here stays positive.
						 int balance = 16000-Global.acquired_amount ;
						balance_amount.setText(balance+" BV");
					}
		    	 
	    	}
		   
			    	 
	}


    /**
     * get datetime 
     * */
    private String getTodaysDate() {

        // Calendar months start at 0, hence the +1. The result has no zero padding and ends with a
        // space.
        final Calendar c = Calendar.getInstance();
        String todaysDate =     (c.get(Calendar.MONTH) + 1) + 
        		"/" ;
       todaysDate =todaysDate+((c.get(Calendar.DAY_OF_MONTH))+"/");
        todaysDate = todaysDate + ((c.get(Calendar.YEAR)) + " ");
      return(todaysDate);

    }
   private String getCurrentTime() {

        final Calendar c = Calendar.getInstance();
        // 24-hour clock without padding: hour 9, minute 5 and second 7 give "9:5:7".
        String currentTime = String.valueOf(c.get(Calendar. HOUR_OF_DAY)) ;
        currentTime = currentTime+ (":"+(c.get(Calendar.MINUTE))) ;
        currentTime =currentTime+ ":"+((c.get(Calendar.SECOND))+"" );
        return(currentTime);

    }
    /**
     * Multiplies by the display density and rounds to the nearest whole number. At density 1.5, 10
     * gives 15, and 11 gives 16.5, which rounds to 17.
     */
    public int getDipsFromPixel(float pixels)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }
	
    /*****************************  Alert Dialogue ****************************************/
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
    	// The OK handler is empty; pressing a dialog button still dismisses the dialog.
    	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
	}
       
  /**************************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
 	   // Runs after onCreate and assigns mCounter, which the grid's delete handler later updates.
 	   getMenuInflater().inflate(R.menu.main, menu);
 	/*******list option action list******/
 	   MenuItem searchMenuItem = menu.findItem(R.id.action_search);
  		RelativeLayout settingsMenuLayout = (RelativeLayout) menu.findItem(R.id.settingButton).getActionView();
		mCounter = (TextView) settingsMenuLayout.findViewById(R.id.counter);
		String cart_count=dbhelper.fetch_cart_count_prospect() ;
		// The count arrives as text and is parsed. Zero hides the badge but still sets its text
		// and background.
		if ((Integer.valueOf(cart_count))>0) {
			mCounter.setVisibility(View.VISIBLE);
			mCounter.setText(cart_count);
			mCounter.setBackgroundResource(R.drawable.cart_round_bg);	
		}
		else {
			mCounter.setVisibility(View.GONE);
			mCounter.setText(cart_count);
			mCounter.setBackgroundResource(R.drawable.cart_round_bg);	
		}	
 		final MenuItem item =menu.findItem(R.id.settingButton) ;
 		item.getActionView().setOnClickListener(new OnClickListener() {@Override
  	  public void onClick(View v) {
  			// A custom action view does not reach onOptionsItemSelected, so the tap is routed here.
  			 if (Global.prospectID==null){	 
  				 Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
		            startActivity(viewIntent);	
  				}
      			else {
					 // "NOT EXIST" leads to the no-record screen, and "EXIST" opens a new copy of
					 // this screen on top of the current one. Any other status does nothing.
					 String cart_status =dbhelper.fetch_cart_status(Global.prospectID) ;
					 if (cart_status.equals("NOT EXIST")){ 
						 Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
						 startActivity(viewIntent);	
			          }
					else if (cart_status.equals("EXIST")) {
					      Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
		   	            	 startActivity(viewIntent);		 
					}
      			}
  			
  			
  			
  			}}); 
 		// The search button, close button and text field are framework views found by their
 		// resource names through getIdentifier, then restyled with the app's icons and white text.
 		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
 		searchView.setIconified(true);
 		/******searchview ****/
 		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchButtonImage = (ImageView) searchView.findViewById(searchImgId);
        searchButtonImage.setImageResource(R.drawable.ic_action_search);

       /******* delete icon***/
         int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn",
                 null, null);
         ImageView deleteBtn = (ImageView) searchView.findViewById(searchDeleteImgId);
         deleteBtn.setImageResource(R.drawable.ic_action_delete);
         
       /*************Txt Detail****************/
         int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
         EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
         searchEditText.setTextColor(Color.WHITE);
         searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setHint("Search Here");
         
       /*************Set OnQuery TextListener ****************/
         searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
             @Override
             public boolean onQueryTextSubmit(String query) {
           	  // Submitting only echoes the keyword in a toast; no search is run here.
           	  Toast toast = Toast.makeText(getApplicationContext(), "Entered Keyword is "+query, Toast.LENGTH_SHORT);
                 toast.setGravity(Gravity.TOP, 0, 60);
                 toast.show();
                 return true;
             }

             @Override
             public boolean onQueryTextChange(String newText) {
                 // Returning false leaves text changes to the SearchView's default handling.
                 return false;
             }
         });

      return true;
 	 
 }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
  	  // Handle item selection
      // Pass the event to ActionBarDrawerToggle, if it returns
      // true, then it has handled the app icon touch event
    	   final BackgroundTask task = new BackgroundTask(this);
           // A BackgroundTask starts for every item. The toggle path, the no-internet path and the
           // default path call its onPostExecute directly before returning.
           task.execute();
      	
  	   // The toggle is asked first, so a tap on the app icon goes to the drawer.
  	   if (mDrawerToggle.onOptionsItemSelected(item)) {
  		   task. onPostExecute(null); 
         return true;
       }
      // Handle your other action bar items...

         switch (item.getItemId()) {
         // The home item opens the index screen.
         case R.id.home:
     		 Intent viewIntent = new Intent(getApplicationContext(),index.class);
	            startActivity(viewIntent);	
	            
	            return true;
        // Settings and Complete both key on Global.paid_id rather than prospectID. They differ
        // only in which status query runs and which summary screen opens on "EXIST".
        case R.id.Settings: 
        	if (Global.paid_id==null){	 
        		 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
		            startActivity(viewIntent2);	
				}
    			else {
					 String cart_status =dbhelper.fetch_prospect_status(Global.paid_id) ;
					 if (cart_status.equals("NOT EXIST")){ 
						 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
				            startActivity(viewIntent2);	
				        }
					else if (cart_status.equals("EXIST")) {
						 Intent viewIntent2 = new Intent(getApplicationContext(),prospect_summary.class);
				          startActivity(viewIntent2);		 
					}
    			}
        	
	            return true;
         case R.id.Complete:  
	        
	        	if (Global.paid_id==null){	 
	        		 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
			            startActivity(viewIntent2);	
					}
	    			else {
						 String cart_status =dbhelper.fetch_complete_prospect_status(Global.paid_id) ;
						 if (cart_status.equals("NOT EXIST")){ 
							 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
					            startActivity(viewIntent2);	
					        }
						else if (cart_status.equals("EXIST")) {
							 Intent viewIntent2 = new Intent(getApplicationContext(),complate_prospect_summary.class);
					          startActivity(viewIntent2);		 
						}
	    			}
	        	
	            return true;
     
        	// Both ids share the cart check used by the action-view click in onCreateOptionsMenu.
        	case R.id.settingButton:case R.id.refreshButton:
			  
	        	 if (Global.prospectID==null){	 
	        		 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
			            startActivity(viewIntent2);	
					}
	    			else {
						 String cart_status =dbhelper.fetch_cart_status(Global.prospectID) ;
						 if (cart_status.equals("NOT EXIST")){ 
							 Intent viewIntent2 = new Intent(getApplicationContext(),no_record.class);
					            startActivity(viewIntent2);	
					        }
						else if (cart_status.equals("EXIST")) {
					      Intent viewIntent2 = new Intent(getApplicationContext(),cart_summary.class);
		   	            	 startActivity(viewIntent2);		 
					}
	    			}
	       	 
			return true;
			                  
           // With no prospect in progress it goes straight to login. Otherwise the user confirms
           // first, and NO only closes the dialog.
           case R.id.newprocept:  
   			 
   			if (Global.prospectID==null){	 
      		 Intent viewIntent2 = new Intent(getApplicationContext(),distributor_login.class);
		            startActivity(viewIntent2);	
				}
			else {
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

					 // Setting Dialog Title
					 alertDialog.setTitle("Confirm to Continue...");

					 // Setting Dialog Message
					 alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");

					 // Setting Positive "Yes" Button
					 alertDialog.setPositiveButton("YES",
					         new DialogInterface.OnClickListener() {
					             @Override
					             public void onClick(DialogInterface dialog,int which) {
					            	 Intent viewIntent2 = new Intent(getApplicationContext(),distributor_login.class);
	   	            		            startActivity(viewIntent2);	               
					             }
					         });

					 // Setting Negative "NO" Button
					 alertDialog.setNegativeButton("NO",
					         new DialogInterface.OnClickListener() {
					             @Override
					             public void onClick(DialogInterface dialog, int which) {
					                 dialog.cancel();
					             }
					         });

					 // Showing Alert Message
					 alertDialog.show();
				}
   			 
   			
 	            return true;
           case R.id.action_Synchronize:
        		   
        		   // The sync is run only with a connection. Synchronize returns the text "true"
        		   // on success, and anything else is reported as an error.
        		   if (InternetCheck()) {
        					 // The sync is stamped with the time it runs.
        					 String sync_status = dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime()) ;
        					 if(sync_status.equals("true")) {
        						 Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
        			             toast.setGravity(Gravity.TOP, 0, 60);
        			             toast.show(); 
        					 }  
        					  else {
        					 Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!", Toast.LENGTH_SHORT);
		             toast.setGravity(Gravity.TOP, 0, 60);
		             toast.show();
        					  } 
        					 
        					 }
        			           
        				else if (!InternetCheck()) {
        					task.onPostExecute(null);
        					 Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
 		             toast.setGravity(Gravity.TOP, 0, 60);
 		             toast.show();
   			           
        				} 
           return true;
           
     default:
    	 task. onPostExecute(null);
           return super.onOptionsItemSelected(item);
       }
   	
       }
   
	/***** Check Internet Connection function ************/
    private boolean InternetCheck()
	  {
	    boolean status=false;

	     // Delegates the check to ConnectionDetector, using the application context.
	     ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	   status = cd.isConnectingToInternet();	

	   return status;   
	  }
    /*****************************/
    
    

   @Override
   protected void onPostCreate(Bundle savedInstanceState){
       super.onPostCreate(savedInstanceState);
       // Sync the toggle state after onRestoreInstanceState has occurred.
       mDrawerToggle.syncState();
   }

	/******************* onScreen Grids ****************************************/
	  private class MyAdapter extends BaseAdapter {
	     /**
	      * Builds its whole row list in the constructor, so showing changed data means setting a
	      * new adapter, as the delete and quantity handlers do.
	      */
	     private List<Item> items = new ArrayList<Item>();
	     private LayoutInflater inflater;
	 		
	     public MyAdapter(Context context) {
	         inflater = LayoutInflater.from(context);		 
	           // Reopens the database, then reads the cart of Global.prospectID.
	           dbhelper.openDatabase() ;
	           String prospectID = Global.prospectID ;
	         List<String> lables = dbhelper.fetch_cart_data(prospectID) ;
	        	     
	      
	        	     // Running totals. The last pass leaves the full cart sums in txt_total,
	        	     // grand_total and Global.total_weight; an empty cart leaves all three as they
	        	     // were.
	        	     Float total_amount= 0.0f;
	        	     Float total_weight= 0.0f;
	        	     // each cart row occupies 12 consecutive entries
		             for (int i=0;i<lables.size();i+=12)
		             {
		        // Offsets within each 12-entry row: 0 name, 1 image file name, 2 selling price, 3
		        // discount percent, 4 MRP, 5 BV, 7 quantity, 8 status, 9 line amount, 10 line
		        // weight, 11 product id.
		        String display_name=lables.get(i ).toString() ;
		        // "R.drawable." is prefixed and then stripped together with ".png", leaving the
		        // bare resource name, so "soap.png" becomes "soap". getIdentifier returns 0 when
		        // no drawable has that name.
		        String thumb="R.drawable."+lables.get(i +1).toString() ;
		        String newName = thumb.replaceAll(".png", "") ;
		        String mDrawableName = newName.replaceAll("R.drawable.", "") ;
		        int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
		        String mrp=lables.get(i  +4).toString() ;
		        String discount= lables.get(i  +3).toString()+"% off" ;
		        String sellprice="Rs. "+lables.get(i +2).toString() ;
		        String BV=lables.get(i  +5).toString()+" BV";
		        String count=lables.get(i  +7).toString() ;
		        String status=lables.get(i  +8).toString() ;
		   	 // Example: line amounts 450 and 900.5 give "1350.50" after the second row.
		   	 total_amount=total_amount+Float.valueOf(lables.get(i  +9).toString()) ;
		   	 String total_amount1=String.format(Locale.US, "%.2f",total_amount);
		   	 total_weight=total_weight+Float.valueOf(lables.get(i  +10).toString()) ;
		   	 String product_id=lables.get(i  +11).toString()  ;
		   	 Global. total_weight= Float.toString(total_weight) ;
		   	 txt_total.setText(total_amount1);
		   	 grand_total.setText(total_amount1);
		   	 // Both branches add the same Item. The status only matters later in getView, where
		   	 // "1" marks a kit row.
		   	 if(status.equals("1")){
		   		 
		   		 items.add(new Item(display_name,mrp,sellprice,discount, resID,count,status,BV,product_id));  
		   	 }
		   	else{
		   		items.add(new Item(display_name,mrp,sellprice,discount, resID,count,status,BV,product_id));  
		    }
		   	 
		            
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
	         // Ids come from the image resource, so two rows with the same picture share an id.
	         return items.get(i).drawableId;
	     }

	     @Override
	     public View getView(int i, View view, ViewGroup viewGroup) {
	         View v = view;
	         // The first time a cell is inflated, its child views are cached as tags keyed by
	         // their own ids, and recycled cells reuse them.
	         if (v == null) {
	         	  v = inflater.inflate(R.layout.cart_summary, viewGroup, false);
	             v.setTag(R.id.picture, v.findViewById(R.id.picture));
	             v.setTag(R.id.txt_name, v.findViewById(R.id.txt_name));
	             v.setTag(R.id.txt_sell, v.findViewById(R.id.txt_sell));
	             v.setTag(R.id.txt_mrp,v.findViewById(R.id.txt_mrp));
	             v.setTag(R.id.txt_discount,v.findViewById(R.id.txt_discount));
	             v.setTag(R.id.txt_bv,v.findViewById(R.id.txt_bv));
	             v.setTag(R.id.txt_qty,v.findViewById(R.id.txt_qty));
	              v.setTag(R.id.btn_delete,v.findViewById(R.id.btn_delete));
	              v.setTag(R.id.spinner_qty,v.findViewById(R.id.spinner_qty));
	              v.setTag(R.id.touch_linear,v.findViewById(R.id.touch_linear));
	         }
	         final TextView name = (TextView) v.getTag(R.id.txt_name);
	         final TextView name1 = (TextView) v.getTag(R.id.txt_sell);
	         final TextView name2 = (TextView) v.getTag(R.id.txt_mrp);
	         final TextView name3 = (TextView) v.getTag(R.id.txt_discount);
	         final TextView name4 = (TextView) v.getTag(R.id.txt_bv);
	         final TextView count = (TextView) v.getTag(R.id.txt_qty);
	         ImageView picture = (ImageView) v.getTag(R.id.picture);
	         final Button btn_delete=(Button) v.getTag(R.id.btn_delete);
	         final EditText spinner_qty=(EditText) v.getTag(R.id.spinner_qty);
	         final Item item = (Item) getItem(i); 
	         name.setText(item.name);
	         name1.setText(item.sellPrice);
	         name2.setText(item.mrp);
	         name3.setText(item.discount);
	         name4.setText(item.bv);
	         count.setText("Quantity :"+item.count);
	         spinner_qty.setText(item.count);
	         // product_id rides on the quantity field and the delete button as tags, so their
	         // handlers act on the product this cell currently shows, even after recycling.
	         spinner_qty.setTag(item.product_id);
	         btn_delete.setTag(item.product_id);
	         picture.setImageResource(item.drawableId);
	         
	     	/**** Grid button Listener ****/
	     	 btn_delete.setOnClickListener(new View.OnClickListener() {
	      		 			
	         	  @Override
	         	  public void onClick(final View v) {
	         		  final BackgroundTask task = new BackgroundTask(cart_summary.this);
	         		        task.execute();
	         			// The BV is fetched before the row is deleted, because afterwards the
	         			// database no longer holds it.
	         			String product_id=btn_delete.getTag().toString() ;
	         			int BV = dbhelper.fetch_deletBVs(product_id) ;
	         		   if (dbhelper.delete_prospect_cart(product_id)>0) {
	         			   // Example: 16500 acquired minus a 900 BV item leaves 15600, and
	         			   // fetch_amount then shows 400 BV remaining.
	         			   Global.acquired_amount=Global.acquired_amount-BV ; 
	         			      Toast toast = Toast.makeText(getApplicationContext(), "delete successfully !!!", Toast.LENGTH_SHORT);
				                 toast.setGravity(Gravity.TOP, 0, 60);
				                 toast.show();
				                 fetch_amount();
				                 // A BV total of zero sends the user to the index screen;
				                 // otherwise the grid is rebuilt from the database.
				                 if (Global.acquired_amount==0) {
				        				Intent viewIntent = new Intent(getApplicationContext(),index.class);
					             		 startActivity(viewIntent);
				        			}
				        else {
				        		  GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
				        		  gridview2.setAdapter(new MyAdapter(cart_summary.this));	}
	         		    }
	         		   else {
	         			   Toast toast = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
	         			   toast.setGravity(Gravity.TOP, 0, 60);
	         			   toast.show();
	         		   } 
	         		    
	         		  
	         		      		   
	         		   // The badge is refreshed whether or not the delete succeeded. mCounter is
	         		   // set by onCreateOptionsMenu, so this step depends on the menu having been
	         		   // built.
	         		   String cart_count=dbhelper.fetch_cart_count_prospect() ;
	         			if ((Integer.valueOf(cart_count))>0) {
	         				mCounter.setVisibility(View.VISIBLE);
	         				mCounter.setText(cart_count);
	         				mCounter.setBackgroundResource(R.drawable.cart_round_bg);	
	         			}
	         			else {
	         				mCounter.setVisibility(View.GONE);
	         				mCounter.setText(cart_count);
	         				mCounter.setBackgroundResource(R.drawable.cart_round_bg);	
	         			}	
	                  } 
	         	 
	              }); 
	     	 
	     	 spinner_qty.setOnTouchListener(new OnTouchListener() {

	     		    @Override
	     		    public boolean onTouch(View arg0, MotionEvent arg1) {
	     		    	// A tap is a down and an up event; only the up opens the quantity choice.
	     		    	if (arg1.getAction() != MotionEvent.ACTION_UP) return false;
	     		    	final BackgroundTask task = new BackgroundTask(cart_summary.this);
	         		        task.execute();
	     		    	final CharSequence[] quantityChoices={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
	     		    	AlertDialog.Builder builder = new AlertDialog.Builder(cart_summary.this);
	     		    	builder.setTitle("Select Quantity");
	     		    		// Preselects the current quantity, so text "3" maps to list index 2.
	     		    		int w = Integer.valueOf( spinner_qty.getText().toString())-1 ;
	     	    			builder.setSingleChoiceItems(quantityChoices,w , new DialogInterface.OnClickListener() {
	     	    			    @Override
	     	    			    public void onClick(DialogInterface dialog, int which) {
	     	    			    	String qty= quantityChoices[which].toString();
	     	    			    	spinner_qty.setText(qty);
	     	    			    	
	     	    			    	// Writes the new quantity for the product tagged on the field.
	     	    			    	String update_status = update_quantity(qty,spinner_qty.getTag().toString()) ;
	     	    			    	if (update_status.equals("zero")){
	     	    			    	Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
	     	    			            startActivity(viewIntent);	
	     	    			    	} 	
	     	    			    	 else if (update_status.equals("true")){
	     	    			    		  
	     	    			    		// After a successful update the BV total is read back from
	     	    			    		// the database rather than adjusted in place.
	     	    			    		Global.acquired_amount=dbhelper.fetch_updateBVs() ; 
	     				         			     
					                 fetch_amount();
					                 if (Global.acquired_amount==0) {
					        				Intent viewIntent4 = new Intent(getApplicationContext(),index.class);
						             		 startActivity(viewIntent4);
					        			}
					        else {
					        		  GridView gridview2 = (GridView) findViewById(R.id.cart_summary_grid);
					        		  gridview2.setAdapter(new MyAdapter(cart_summary.this));	}
	     	    			    	
	     	    			    	// Whatever the grid work above did, the screen is then
	     	    			    	// restarted and this copy finished, so it reopens with fresh
	     	    			    	// totals.
	     	    			    	Intent viewIntent3 = new Intent(getApplicationContext(),cart_summary.class);
     	    			            startActivity(viewIntent3);	
     	    			            finish();
	     	    			    	
	     	    			    	
	     	    			    	}
	     	    			    	else if (update_status.equals("false")){
	     	    			    		  Toast toast4 = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
						                 toast4.setGravity(Gravity.TOP, 0, 60);
						                 toast4.show();
						                 
						                 // On failure the screen is restarted too, dropping the
						                 // quantity just placed in the field.
						                 Intent viewIntent4 = new Intent(getApplicationContext(),cart_summary.class);
						     			            startActivity(viewIntent4);	
						     			            finish();
	     	    			    	}
	     	    					
	     	    			    	
	     	    			    }
	     	    			});
	     	    			
	     	    			
	     	    			builder.show();
	     		        // Returning false lets the field handle the touch as well.
	     		        return false;
	     		    }
	     		   
	     		});
	     	 
	     	 
	     	
	     	// Status "1" rows show a kit price and hide the MRP and discount; other rows show
	     	// both.
	     	if(item.status.equals("1")){
	     		name1.setText("Kit Price : "+item.sellPrice+"/-");
	    		 name2.setVisibility(View.GONE);
	    		 name3.setVisibility(View.GONE);
	    	 }
	    	else{
	    		name1.setText("Rs."+item.sellPrice);
	    		
	    		 name2.setVisibility(View.VISIBLE);
	    		 name3.setVisibility(View.VISIBLE);
	     	}
	        
	         
	         return v;
	     }

	  	
	  	/**
	  	 * Maps the update to a status word. It returns "zero" for quantity "0" without touching
	  	 * the database, "true" when updateCartDetail reports at least one changed row, and "false"
	  	 * otherwise.
	  	 */
	  	public String update_quantity(String quantity,String product_id)
		 {
	  		
 			String status ="";
		  	
		  		
		  		if (quantity.equals("0")) {
		  		status ="zero";
		  		
		  		}
		  		else {
		  			
		  		 if (dbhelper.updateCartDetail(Global.prospectID,product_id,quantity)>0) {
		  				status ="true";
		  		 }
		  		 else {status ="false";
		  			}
		  		}
		  	
			return status;	
			
		 }
	  	

	     /**
	      * Holds the display text for one row.
	      */
	     private class Item {
	         final String name;
	         final String sellPrice;
	         final String mrp;
	         final String discount;
	         final String bv;
	         final String count;
	         /**
	          * Resource id from getIdentifier; it is 0 when no drawable matched the row's image
	          * name.
	          */
	         final int drawableId;
	         final String status ;
	         final String product_id ;

	         /**
	          * bv comes after status in this parameter list, unlike the field order. Call sites pass
	          * BV in that place.
	          */
	         Item(String name,String sellPrice,String mrp,String discount, int drawableId,String count,String status,String bv,String product_id
	            ) {
	             this.name = name;
	             this.sellPrice = sellPrice;
	             this.mrp = mrp;
	             this.discount = discount;
	             this.bv = bv;
	             this.count = count;
	             this.status = status;
	             this.drawableId = drawableId;
	            this.product_id = product_id;
	         }
	     }
	  }
}
