/*
 * Callback pair for a network becoming available or being lost.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

interface NetworkCallback {
    fun onAvailable();
    fun onLost();
}
