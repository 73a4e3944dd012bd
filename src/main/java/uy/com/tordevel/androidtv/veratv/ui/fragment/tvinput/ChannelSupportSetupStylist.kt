package uy.com.tordevel.androidtv.veratv.ui.fragment.tvinput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar

import androidx.leanback.widget.GuidanceStylist

import com.google.android.media.tv.companionlibrary.setup.ChannelSetupStylist

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.adapter.ChannelSupportAdapter

/**
 * Supplies the progress bar and the channel list that the setup fragment updates during a scan.
 */
class ChannelSupportSetupStylist : ChannelSetupStylist() {
    // Overriding the onCreateView and adding the different progress bar and channel list.
    // ChannelSetupStylist handles the other UI.
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        guidance: GuidanceStylist.Guidance
    ): View {
        // Super should create all the views from onProvideLayoutId.
        val view = super.onCreateView(layoutInflater, viewGroup, guidance)

        // Once we get the view back that has the progress bar and list view, get the progress
        // bar and set up the channel list adapter.
        progressBar = view.findViewById(R.id.tif_tune_progress)

        // A new adapter is made each time the view is created, so entries from an earlier view are
        // not kept.
        adapter = ChannelSupportAdapter()
        view.findViewById<ListView>(R.id.tif_channel_list).apply {
            // The qualified name is needed here because a bare adapter inside apply would refer to
            // the ListView's own property.
            adapter = this@ChannelSupportSetupStylist.adapter

            // Explicitly set the click listener to null so we don't accidentally unfocus
            // the list view.
            onItemClickListener = null
        }

        return view
    }

    // Overriding progress bar here so we can set isIndeterminate.
    override fun getProgressBar(): ProgressBar {
        // Throws if it is called before onCreateView has assigned the bar.
        return progressBar
    }

    // Provide access to the channel support adapter
    fun getChannelSupportAdapter(): ChannelSupportAdapter = adapter

    // This provides the overall layout for the fragment to use.
    override fun onProvideLayoutId(): Int {
        // This layout must contain tif_tune_progress and tif_channel_list, or the findViewById
        // calls above fail.
        return R.layout.tif_channel_setup_guidance
    }

    private lateinit var adapter: ChannelSupportAdapter
    private lateinit var progressBar: ProgressBar
}
