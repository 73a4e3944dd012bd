/*
 * Shows the app link details screen by setting its layout on top of LeanbackActivity.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle

import uy.com.tordevel.androidtv.veratv.R

class AppLinkDetailsActivity : LeanbackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_link_details_fragment)
    }
}
