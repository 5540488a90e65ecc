/*
 * A broadcast receiver whose onReceive ignores both its context and intent, so receiving a
 * broadcast changes nothing.
 */
package com.lorvevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver each screen registers for connectivity changes. The screens ask
 * ConnectionDetector before every server call, so a change needs no action here.
 */
public class NetworkConnectivityListener extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
