/*
 * Base activity that watches network connectivity while it is in the foreground and opens
 * GeneralErrorActivity with a connection error when the connection is lost. Listening starts in
 * onResume and stops in onPause. On Android N and later it uses a default-network callback on
 * ConnectivityManager, which forwards to this class's onAvailable and onLost. Earlier versions
 * register a NetworkChangeReceiver, given this activity, for the connectivity-change broadcast.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.helper.ActivityManagerHelper
import uy.com.tordevel.androidtv.veratv.receiver.NetworkChangeReceiver
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel

abstract class ConnectivityChangeActivity : AppCompatActivity(), NetworkCallback {

    private var networkChangeReceiver: NetworkChangeReceiver? = null
    private lateinit var connectivityViewModel: ConnectivityViewModel
    /**
     * Holds the last state forwarded by the N+ callback, which forwards only on a change: two
     * onAvailable calls in a row reach subclasses once. It is not reset in onPause, so after a
     * pause and resume with the network still up, no new onAvailable is forwarded.
     */
    private var available = false
    private lateinit var connectivityCallback: ConnectivityManager.NetworkCallback
    private lateinit var connectivityManager: ConnectivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityViewModel = ViewModelProviders.of(this).get(ConnectivityViewModel::class.java)
        // Fetched here because both the register and unregister helpers need it, and they run only
        // from onResume and onPause, after onCreate.
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    }

    override fun onAvailable() {
    }


    private fun registerCallBackNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {

                    Log.i(this.javaClass.simpleName, "Connection onAvailable")
                    if (!available) {
                        available = true
                        this@ConnectivityChangeActivity.onAvailable()
                    }
                }

                override fun onLost(network: Network) {
                    Log.i(this.javaClass.simpleName, "Connection onLost")
                    if (available) {
                        available = false
                        this@ConnectivityChangeActivity.onLost()
                    }
                }
            }

            // Each registration creates a new callback object stored in connectivityCallback, and
            // unregister must pass that same object, which the onResume/onPause pairing keeps
            // true.
            connectivityManager.registerDefaultNetworkCallback(connectivityCallback)
        } else {
            networkChangeReceiver = NetworkChangeReceiver(this)
            if (networkChangeReceiver != null) {
                val currentFilter = IntentFilter()
                currentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                registerReceiver(networkChangeReceiver, currentFilter)
            }

        }

    }

    private fun unRegisterCallBackNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(connectivityCallback)
        } else {
            if (networkChangeReceiver != null)
                unregisterReceiver(networkChangeReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        registerCallBackNetwork()
    }

    override fun onPause() {
        super.onPause()
        unRegisterCallBackNetwork()
    }

    override fun onLost() {
        // Ignored while a new ActivityManagerHelper reports isPause. Otherwise this activity's
        // ConnectivityViewModel is marked disconnected before the error screen opens.
        if (!ActivityManagerHelper().isPause) {
            Log.i(this.javaClass.simpleName, "Connection Lost")
            connectivityViewModel.updateStateConnection(false)
            val myIntent = Intent(this, GeneralErrorActivity::class.java)
            myIntent.putExtra("errorType", VeraTVErrorType.CONNECTION_ERROR)
            startActivity(myIntent)
        }
    }
}
