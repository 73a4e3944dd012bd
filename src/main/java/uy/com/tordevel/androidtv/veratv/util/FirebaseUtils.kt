/*
 * Thin static wrapper that logs a named event with a Bundle of parameters to the FirebaseAnalytics
 * instance for the given context.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseUtils{
    companion object{
        fun sendLogEvent(context: Context, bundle: Bundle, tag: String){
            FirebaseAnalytics.getInstance(context).logEvent(tag, bundle)
        }
    }
}
