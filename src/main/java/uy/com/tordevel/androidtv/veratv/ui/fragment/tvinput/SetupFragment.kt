/*
 * Makes the channel setup screen concrete for the TvInputJobService sync service. It supplies the
 * guidance title, description and badge, a single cancel action shown while scanning, and a
 * ten-minute value that is passed as both the periodic sync frequency and its window argument.
 * Scanning, progress display and scheduling stay in the parent class.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment.tvinput

import android.media.tv.TvInputInfo
import android.os.Bundle
import android.text.format.DateUtils

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.service.TvInputJobService

/**
 * 10 × 60,000 ms gives 600,000 ms, so a full sync is requested every ten minutes.
 */
private const val FULL_SYNC_FREQUENCY_MILLIS = 10L * DateUtils.MINUTE_IN_MILLIS
private const val FULL_SYNC_WINDOW_SEC = 10L * DateUtils.MINUTE_IN_MILLIS
class SetupFragment: ChannelSetupFragment<TvInputJobService>() {
    private var inputId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes an empty Bundle when there is no saved state, so the parent always receives a
        // non-null one.
        super.onCreate(savedInstanceState ?: Bundle())

        inputId = activity?.intent?.getStringExtra(TvInputInfo.EXTRA_INPUT_ID)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.rich_input_label)
        val description = getString(R.string.text_loading_tif_info)
        val badgeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_anteltv_logo)
        // The third argument, the breadcrumb, is left null, and the drawable appears as the
        // guidance badge.
        return GuidanceStylist.Guidance(title, description, null, badgeDrawable)
    }

    /**
     * Cancel is the only action before the scan finishes; its id matches the cancel branch in
     * ChannelSetupFragment.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle) {
        val cancelAction = GuidedAction.Builder(context)
            .id(GuidedAction.ACTION_ID_CANCEL)
            .title(getString(R.string.text_action_cancel))
            .build()
        actions.add(cancelAction)
    }

    /**
     * Fixes the parent's type parameter, so both sync requests target TvInputJobService.
     */
    override fun getEpgSyncJobServiceClass(): Class<TvInputJobService> = TvInputJobService::class.java
    override fun getFullSyncFrequencyMillis(): Long = FULL_SYNC_FREQUENCY_MILLIS
    override fun getFullSyncWindowSec(): Long = FULL_SYNC_WINDOW_SEC
}
