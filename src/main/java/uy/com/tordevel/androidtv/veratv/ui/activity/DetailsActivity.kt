/*
 * Only inflates activity_details, and its companion holds two string constants, "cdsContent" and
 * "hero".
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.app.Activity
import android.os.Bundle
import uy.com.tordevel.androidtv.veratv.R

class DetailsActivity : Activity() {

    companion object {
        const val CDS_CONTENT = "cdsContent"
        const val SHARED_ELEMENT_NAME = "hero"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)

    }
}
