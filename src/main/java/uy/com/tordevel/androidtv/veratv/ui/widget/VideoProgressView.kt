/*
 * A RelativeLayout that inflates a progress-line layout and paints the line's fill from a
 * percentage.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import uy.com.tordevel.androidtv.veratv.R

class VideoProgressView(context: Context): RelativeLayout(context) {

    init {
        buildView()
    }

    private fun buildView() {
        LayoutInflater.from(context)
            .inflate(R.layout.video_progress_layout, this)
    }

    /**
     * bg_filler replaces the background colour set just before; percent is passed directly as the
     * drawable level, which Android defines on a 0 to 10000 scale, and how that level maps to the
     * fill depends on the bg_filler drawable.
     */
    fun paintLinePercent(percent: Int) {
        findViewById<View>(R.id.LineIndicator).setBackgroundColor(ContextCompat.getColor(context, R.color.black_overlay))
        findViewById<View>(R.id.LineIndicator).background = ContextCompat.getDrawable(context, R.drawable.bg_filler)
        findViewById<View>(R.id.LineIndicator).background.level = percent
    }
}
