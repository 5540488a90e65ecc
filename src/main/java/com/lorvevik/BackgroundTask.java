/*
 * Shows a modal, non-cancellable spinner dialog over a calling screen for a fixed delay, then
 * closes it. Each constructor takes one screen type, shows the dialog at once and picks the delay
 * in milliseconds. execute() then runs three steps in order. onPreExecute changes the text on that
 * same dialog. doInBackground only sleeps on a worker thread. onPostExecute closes the dialog on
 * the UI thread. The dialog and time fields are the only state that passes between these steps.
 */
package com.lorvevik;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, Void, Void>
{
	/**
	 * Created in the constructor, and set to null in onPostExecute once the dialog has been
	 * dismissed.
	 */
	public ProgressDialog dialog;
	/**
	 * Read by doInBackground only when it runs, so a caller may change it after construction and
	 * before execute(). For example, 2000 keeps the dialog up for about two seconds.
	 */
	public int time=0;

	/**
	 * The dialog is built with indeterminate true and cancelable false, so the back button cannot
	 * close it. It is shown on the calling thread, so the task must be built on the UI thread.
	 * This screen waits 4000 ms, while most screen types get 2000 ms.
	 */
	public BackgroundTask(distributor_login activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=4000;
	}
	/**
	 * The loginform and put_otp screens get the longest delay, 10000 ms.
	 */
	public BackgroundTask(loginform activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=10000;
		}
	public BackgroundTask(put_otp activity) {
	    dialog = new ProgressDialog(activity);
	    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
	    time=10000;
	}
	
	public BackgroundTask(index activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	public BackgroundTask(prospect_summary activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(fill_address activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(payment activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(prospect_order_detail activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(cart_summary activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(productdisplay activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(no_record activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(complate_prospect_summary activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_CosmeticShow activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_main_page activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_fill_address activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_payment activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_cart_summary activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	public BackgroundTask(repurchase_order_detail activity) {
		 dialog = new ProgressDialog(activity);
		    dialog = ProgressDialog.show(activity, "", "Saving changes...", true, false);
		    time=2000;
		}
	
	
	
	
	/**
	 * Runs on the UI thread just before doInBackground. It replaces the constructor's "Saving
	 * changes..." text, so that text is visible only between construction and execute().
	 */
	@Override
	protected void onPreExecute() 
	{
	    this.dialog.setMessage("Loading...");
	    this.dialog.show();
	}
	
	/**
	 * isShowing is checked so a dialog that is already closed is not dismissed again. Any
	 * exception from dismiss is swallowed, and the reference is cleared in every case.
	 */
	@Override
	protected void onPostExecute(final Void unused) 
	{
	    try
	    { 
	        if(dialog != null && this.dialog.isShowing())
		{
		    this.dialog.dismiss();
		}
            }
	    
	    catch(IllegalArgumentException ex)
	    {
	    }
	    catch(Exception ex)
	    {
	    }
	    finally
  	    { 
		this.dialog = null; 
  	    }
	}
	
	/**
	 * Does no work beyond blocking the worker thread for time ms, and the result is always null.
	 * If the sleep is interrupted, the stack trace is printed and the method returns at once.
	 */
	@Override
	protected Void doInBackground(final Void... args)
	{
	    try
	    {
	        Thread.sleep(time);
	    } 
	    catch (InterruptedException e) 
	    {
	        e.printStackTrace();
	    }
	    return (null);
	}}
