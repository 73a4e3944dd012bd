/*
 * Runs a leanback guided-step setup screen that scans channels for one TV input by asking the EPG
 * sync service for an immediate sync, then shows its progress and results. The input id is read
 * from the launching intent in onCreate and is used by the status receiver, the sync requests and
 * the saved preference. onStart registers a receiver for sync-status broadcasts and starts the
 * scan, and onStop unregisters it. The receiver's callbacks drive the progress bar, the channel
 * list and error toasts. When the scan finishes, a Finish action replaces the subclass's cancel
 * action and a periodic sync is scheduled using timing that the subclass supplies.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment.tvinput

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.media.tv.TvInputInfo
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.widget.ProgressBar
import android.widget.Toast

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.media.tv.companionlibrary.setup.ChannelSetupStylist
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import com.google.android.media.tv.companionlibrary.sync.SyncStatusBroadcastReceiver

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.service.VeraEpgSyncJobService

private const val TAG = "ChannelSetupFragment"

/**
 * Base implementation shared between all sync providers.
 */
abstract class ChannelSetupFragment<T: VeraEpgSyncJobService> : GuidedStepSupportFragment(),
    SyncStatusBroadcastReceiver.SyncListener {
    /**
     * Stays null if the activity or its intent lacks the input id extra, and the null is still
     * passed to the receiver and to the immediate sync.
     */
    private var mInputId: String? = null

    private lateinit var mContext: Context
    /**
     * Assigned only in onCreateGuidanceStylist, so getGuidanceStylist and onStart throw if they
     * run before it.
     */
    private lateinit var mChannelSetupStylist: ChannelSupportSetupStylist
    private lateinit var mSyncStatusChangedReceiver: SyncStatusBroadcastReceiver

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInputId = activity?.intent?.getStringExtra(TvInputInfo.EXTRA_INPUT_ID)
    }

    override fun onCreateGuidanceStylist(): ChannelSetupStylist {
        ChannelSupportSetupStylist().let {
            mChannelSetupStylist = it
            return it
        }
    }

    override fun getGuidanceStylist(): ChannelSetupStylist {
        return mChannelSetupStylist
    }

    override fun onStart() {
        super.onStart()
        // start intermediate progress bar until the first progress is reported.
        mChannelSetupStylist.getProgressBar()?.isIndeterminate = true

        // A fresh receiver is made on every start and filtered to this input's id; it is
        // registered before startScan so that status broadcasts from the new sync reach this
        // fragment.
        mSyncStatusChangedReceiver = SyncStatusBroadcastReceiver(mInputId, this)
        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(mSyncStatusChangedReceiver, IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED))
        startScan()
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(mContext)
            .unregisterReceiver(mSyncStatusChangedReceiver)
    }

    private fun startScan() {
        // Clears pending sync requests first, so only the immediate sync requested next stays
        // queued.
        VeraEpgSyncJobService.cancelAllSyncRequests(mContext)

        VeraEpgSyncJobService.requestImmediateSync(
            context,
            mInputId,
            ComponentName(mContext, getEpgSyncJobServiceClass())
        )

        // Saves the scanned input id under the sync library's preference key, with an asynchronous
        // commit.
        activity?.getSharedPreferences(
            EpgSyncJobService.PREFERENCE_EPG_SYNC, Context.MODE_PRIVATE
        )?.edit()?.apply {
            putString(EpgSyncJobService.BUNDLE_KEY_INPUT_ID, mInputId)
            apply()
        }
    }

    /**
     * Handle the click action of the buttons that provided.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        // Finish is the action added in onScanFinished; cancel is the action a subclass adds.
        if (action.id == GuidedAction.ACTION_ID_FINISH) {
            activity?.setResult(Activity.RESULT_OK)
            finishGuidedStepSupportFragments()
        } else if (action.id == GuidedAction.ACTION_ID_CANCEL) {
            activity?.apply {
                setResult(Activity.RESULT_CANCELED)
                finishAfterTransition()
            }
        } else {
            Log.w(TAG, "Unexpected action $action")
        }
    }


    /**
     * The bar leaves indeterminate mode only once a positive total is reported. For example, step
     * 3 of 12 gives max 12 and progress 3, while a total of 0 keeps it spinning.
     */
    override fun onScanStepCompleted(completedStep: Int, totalSteps: Int) {
        val progressBar: ProgressBar? = mChannelSetupStylist.getProgressBar()
        if (totalSteps > 0 && progressBar != null) {
            progressBar.run {
                isIndeterminate = false
                max = totalSteps
                progress = completedStep
            }
        }
    }

    override fun onScannedChannel(displayName: CharSequence, displayNumber: CharSequence) {
        // Each scanned channel is appended to the adapter as a (name, number) string pair.
        mChannelSetupStylist.getChannelSupportAdapter().add(Pair.create(displayName.toString(), displayNumber.toString()))
    }

    override fun onScanFinished() {
        // setActions replaces the whole action list, so the cancel action is removed and Finish
        // becomes the only choice.
        setActions(ArrayList<GuidedAction>(1).apply {
            add(
                GuidedAction.Builder(context)
                    .id(GuidedAction.ACTION_ID_FINISH)
                    .title(R.string.lb_guidedaction_finish_title)
                    .build()
            )
        })

        // After scanning is done, set the periodic sync.
        setupPeriodicSync()
    }

    /** Pull EPG data periodically.  */
    private fun setupPeriodicSync() {
        // Cancels the one-shot scan request, so the periodic job is the only sync left. Nothing is
        // scheduled when the input id is null.
        VeraEpgSyncJobService.cancelAllSyncRequests(mContext)

        mInputId?.let {
            VeraEpgSyncJobService.setUpPeriodicSync(
                mContext,
                it,
                ComponentName(
                    mContext,
                    getEpgSyncJobServiceClass()
                ),
                getFullSyncFrequencyMillis(),
                getFullSyncWindowSec()
            )
        }
    }

    override fun onScanError(errorCode: Int) {
        // Codes 1, 3 and 4 get specific messages, and every other code, 2 included, shows the
        // unknown-error text.
        val message = when (errorCode) {
            1 ->
                getString(R.string.tif_channel_scan_canceled)
            3 ->
                getString(R.string.tif_channel_error_no_programs)
            4 ->
                getString(R.string.tif_channel_error_no_channels)
            else ->
                getString(R.string.tif_channel_error_unknown)
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Subclass hooks: the job service class becomes the ComponentName for both sync requests, and
     * the two values become the periodic sync's frequency and window.
     */
    abstract fun getEpgSyncJobServiceClass(): Class<T>
    abstract fun getFullSyncFrequencyMillis(): Long
    abstract fun getFullSyncWindowSec(): Long
}
