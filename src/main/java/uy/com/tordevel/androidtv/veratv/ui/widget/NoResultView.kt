/*
 * A RelativeLayout that inflates the no-result layout into itself when built, so code can create
 * it with only a Context.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import uy.com.tordevel.androidtv.veratv.R

class NoResultView(context: Context): RelativeLayout(context) {

    init {
        buildView()
    }

    private fun buildView() {
        LayoutInflater.from(context)
            .inflate(R.layout.no_result_layout, this)

    }
}
