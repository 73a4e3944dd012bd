/*
 * Tears down the app's TV state in the background: it cancels this app's scheduled jobs, deletes
 * every channel row that ModelUtils.getChannels returns, then stores false for the preview-channel
 * creation preference. The three steps run in that order inside one coroutine, and execute returns
 * without waiting for them.
 */
package uy.com.tordevel.androidtv.veratv.service

import android.app.job.JobScheduler
import android.content.Context
import android.media.tv.TvContract
import android.util.Log
import com.google.android.media.tv.companionlibrary.model.ModelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.local.PreferenceController

/**
 * Job to clean up the channel and pending jobs references.
 */
object UpdateCleanupHandler {

    fun execute(context: Context) {
        val job = Job()
        // The IO dispatcher keeps the blocking scheduler and content-provider calls off the
        // caller's thread.
        val cleanUpScope = CoroutineScope(Dispatchers.IO + job)
        cleanUpScope.launch {
            cancelPendingJobs(context)
            removeOldChannels(context)
            restoreDefaultChannels()
        }

        // The job completes once the cleanup launched on it ends.
        job.complete()
        job.invokeOnCompletion {
            Log.d(TAG, "cleanUpjob compleated!")
        }
    }

    private fun cancelPendingJobs(context: Context) {
        val mJobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobs = mJobScheduler.allPendingJobs
        Log.d(TAG, "pending jobs: " + jobs.size)
        // The pending list is read only to log its size; cancelAll cancels every job this app has
        // scheduled, including the periodic EPG sync.
        mJobScheduler.cancelAll()
    }

    private fun removeOldChannels(context: Context) {
        val channels = ModelUtils.getChannels(context.contentResolver)
        Log.d(TAG, "live channels cant: " + channels.size)

        if (!channels.isNullOrEmpty()) {
            for (channel in channels) {
                val channelID = channel!!.id
                // Each delete targets the single URI built from the channel id, and the logged
                // number is the count of rows removed.
                Log.d(
                    TAG, "deleting channelID: " + channelID + ". row deleted " +
                            context.contentResolver.delete(TvContract.buildChannelUri(channelID), null, null)
                )
            }
        }
    }

    private fun restoreDefaultChannels() {
        Log.d(TAG, "Restore default channel value")
        PreferenceController.savePreviewChannelsCreation(value = false)
    }
}

private const val TAG = "UpdateCleanupJobService"
