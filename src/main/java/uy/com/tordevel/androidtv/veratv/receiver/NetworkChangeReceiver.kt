/*
 * A broadcast receiver that turns each connectivity broadcast into a call on a NetworkCallback. It
 * checks the current connection state on every broadcast.
 */
package uy.com.tordevel.androidtv.veratv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import uy.com.tordevel.androidtv.veratv.extension.isConnected
import uy.com.tordevel.androidtv.veratv.ui.activity.NetworkCallback

/**
 * Before API 24: turns the CONNECTIVITY_CHANGE broadcast into onAvailable/onLost.
 */
class NetworkChangeReceiver(private val callback: NetworkCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The intent is ignored, because the state comes from isConnected at delivery time.
        // Repeated broadcasts in the same state call the same callback again.
        if (context.isConnected()) callback.onAvailable() else callback.onLost()
    }
}
