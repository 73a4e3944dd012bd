/*
 * Opens a side panel docked to the end edge at full height and lists AppLinkMenuAdapter entries.
 * When the "display-number" extra names a known channel, the panel title takes that channel's app
 * link color. The activity is the adapter's click listener, so any click finishes the panel.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.ModelUtils

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.AppLinkSidePanelBinding
import uy.com.tordevel.androidtv.veratv.ui.adapter.AppLinkMenuAdapter

/** Side panel activity for App Link example.  */
class AppLinkSidePanelActivity : LeanbackActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A linear scan keeps the first channel whose display number equals the extra. With no
        // extra or no match, selectedChannel stays null and the title keeps its layout color.
        val channels = ModelUtils.getChannels(contentResolver)
        val selectedChannelDisplayNumber = intent.getStringExtra("display-number")
        var selectedChannel: Channel? = null

        if (selectedChannelDisplayNumber != null) {
            for (channel in channels) {
                if (selectedChannelDisplayNumber == channel.displayNumber) {
                    selectedChannel = channel
                    break
                }
            }
        }

        // Layout params
        val params = window.attributes
        // END plus CENTER_VERTICAL pins the window to the end edge. The width comes from
        // side_panel_width.
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        params.width = resources.getDimensionPixelSize(R.dimen.side_panel_width)
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // The attributes are assigned back so that the window applies the changed gravity and
        // size.
        window.attributes = params

        val binding = DataBindingUtil.setContentView<AppLinkSidePanelBinding>(this, R.layout.app_link_side_panel)
        // Change the background color of the side panel title
        if (selectedChannel != null && selectedChannel.appLinkColor != 0) {
            binding.title.setBackgroundColor(selectedChannel.appLinkColor)
        }

        // Set the list adapter of the side panel
        binding.list.adapter = AppLinkMenuAdapter(this, this)
    }

    /**
     * Each click the adapter reports, whichever item it was, ends the panel.
     */
    override fun onClick(v: View) {
        // Closes the activity.
        finish()
    }
}
