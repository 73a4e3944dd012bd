package uy.com.tordevel.androidtv.veratv.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.util.Log
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import java.util.concurrent.Executors

/** A [JobService] that updates the EPG in the background.
 */
abstract class VeraEpgSyncJobService : EpgSyncJobService() {

    /**
     * Set once in onCreate; while it is null, the sync-started broadcast is skipped but the sync
     * still runs.
     */
    private var mContext: Context? = null
    private val executorService = Executors.newSingleThreadExecutor()
    private val mTaskArray = SparseArray<EpgSyncTask>()
    private val mContextLock = Any()

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Created VeraEpgSyncJobService")

        // Only the first assignment is kept.
        synchronized(mContextLock) {
            if (mContext == null) {
                mContext = applicationContext
            }
        }
    }

    override fun onDestroy() {
        // This instance's sync thread ends with it, once its submitted tasks are done.
        executorService.shutdown()
        super.onDestroy()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(TAG, "onStartJob(${params.jobId})")

        // Start by sending a broadcast message indicating the sync has started.
        val intent = EpgSyncJobService.createSyncStartedIntent(
            params.extras.getString(EpgSyncJobService.BUNDLE_KEY_INPUT_ID)
        )
        mContext?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }

        // Perform the sync logic.
        val task = EpgSyncTask(params)
        // Stored by job id so onStopJob can find and cancel it; a second start with the same id
        // replaces the entry.
        synchronized(mTaskArray) { mTaskArray.put(params.jobId, task) }
        // A single-thread executor, so tasks from several jobs run one at a time in the order
        // submitted.
        task.executeOnExecutor(executorService)
        // True tells JobScheduler the work goes on in the background, so the job stays active
        // until it is marked finished.
        return true
    }

    /**
     * Cancels the running sync task of this job, if any, and removes it.
     * Always returns `false`, so the job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(TAG, "onStopJob(${params.jobId})")

        synchronized(mTaskArray) {
            val task = mTaskArray.get(params.jobId)
            if (task != null) {
                // True allows the task's running thread to be interrupted.
                task.cancel(true)
                mTaskArray.delete(params.jobId)
            }
        }

        return false
    }

    companion object {
        private const val TAG = "VeraEpgSyncJobService"

        /** Convenient constant for requesting 10 minute full syncs  */
        private const val DEFAULT_SYNC_PERIOD_MILLIS = 10 * 1000 * 60L

        /** Convenient constant for requesting periodic fetching of 20 minutes  */
        private const val DEFAULT_PERIODIC_EPG_DURATION_MILLIS = 20 * 1000 * 60L

        /** Convenient constant for requesting immediate fetching of 10 minutes  */
        private const val DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS = 10 * 1000 * 60L

        /**
         * A fixed id, so scheduling again replaces the earlier periodic job, and
         * cancelAllSyncRequests removes only this job.
         */
        private const val PERIODIC_SYNC_JOB_ID = 0
        private const val BUNDLE_KEY_SYNC_PERIOD = "bundle_key_sync_period"

        /**
         * Sets up a schedule job service that will sync the EPG with the default sync period and
         * duration.
         *
         * @param context             The context.
         * @param inputId             The ID of the TV input service that provides channels and
         * programs.
         * @param jobServiceComponent The component of the subclass to schedule.
         * @see setUpPeriodicSync
         */
        fun setUpPeriodicSync(
            context: Context,
            inputId: String,
            jobServiceComponent: ComponentName
        ) {
            // With the defaults the period is 600,000 ms and the synced window is 1,200,000 ms.
            setUpPeriodicSync(
                context,
                inputId,
                jobServiceComponent,
                DEFAULT_SYNC_PERIOD_MILLIS,
                DEFAULT_PERIODIC_EPG_DURATION_MILLIS
            )
        }

        /**
         * Sets up a schedule job service that will sync the EPG every period millis with a window
         * duration of syncDuration.
         *
         * @param context             The context.
         * @param inputId             The ID of the TV input service that provides channels and
         * programs.
         * @param jobServiceComponent The component of the subclass to schedule.
         * @param fullSyncPeriod      The time interval between two consecutive syncs.
         * @param syncDuration        The time window of the EPG data to be synced.
         */
        fun setUpPeriodicSync(
            context: Context,
            inputId: String,
            jobServiceComponent: ComponentName,
            fullSyncPeriod: Long,
            syncDuration: Long
        ) {
            // Check that the specified class extends VeraEpgSyncJobService.
            if (jobServiceComponent.javaClass.isAssignableFrom(javaClass)
            ) {
                throw IllegalArgumentException("This class does not extend VeraEpgSyncJobService")
            }

            val bundle = PersistableBundle()
            bundle.putString(EpgSyncJobService.BUNDLE_KEY_INPUT_ID, inputId)
            // Stores the window length, not the period, for example 1,200,000 ms with the
            // defaults.
            bundle.putLong(BUNDLE_KEY_SYNC_PERIOD, syncDuration)

            // The platform enforces a minimum periodic interval, so short periods may be
            // lengthened. A persisted job survives a reboot only if the app holds
            // RECEIVE_BOOT_COMPLETED.
            val jobInfo = JobInfo.Builder(PERIODIC_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(bundle)
                .setPeriodic(fullSyncPeriod)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()

            scheduleJob(
                context,
                jobInfo
            )
        }


        /**
         * The loop only logs; it changes nothing.
         */
        fun scheduleJob(context: Context, job: JobInfo) {
            val mJobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val jobs = mJobScheduler.allPendingJobs
            for (mJob in jobs) {
                Log.d(
                    TAG,
                    "pending jobs: " + mJob.id + " service: " + mJob.service + " isPersisted " + mJob.isPersisted
                )

            }
            // Replaces any pending job that has the same id.
            mJobScheduler.schedule(job)
        }

        /** Requests immediate sync of the given input's EPG for the default immediate duration  */
        fun requestImmediateSync(
            context: Context?,
            inputId: String?,
            jobServiceComponent: ComponentName
        ) {
            // A null context returns without logging; a null inputId is logged.
            if (context == null) return

            if (inputId == null) {
                Log.e(TAG, "inputId is null")
                return
            }

            // Requests a 600,000 ms window.
            EpgSyncJobService.requestImmediateSync(
                context,
                inputId,
                DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS,
                jobServiceComponent
            )
        }

        /**
         * Stops currently running jobs of this job service.
         *
         * @param context The context.
         */
        fun cancelAllSyncRequests(context: Context) {
            val mJobScheduler = context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Cancels only the periodic job; if it is running, onStopJob cancels its task.
            mJobScheduler.cancel(PERIODIC_SYNC_JOB_ID)
        }
    }
}
