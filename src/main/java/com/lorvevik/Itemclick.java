/*
 * Activity that shows the gridview_item_inner layout and, in onCreate, finds the view with id
 * button and registers a click listener on it.
 */
package com.lorvevik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Itemclick extends Activity{
	
	Button addToCart;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_item_inner);
		
		addToCart = (Button) findViewById(R.id.button);
		
		addToCart.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
			}
		});
		
	}
 
}
