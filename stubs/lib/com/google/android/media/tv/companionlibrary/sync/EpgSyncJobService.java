// Stand-in for the TV companion library's EpgSyncJobService (not published on any registry): the
// job service base whose sync task writes a TV input's channels and programmes into TvContract and
// reports its progress as local broadcasts. Written from the app's calls and overrides.
package com.google.android.media.tv.companionlibrary.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvContract.Programs;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PersistableBundle;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.ModelUtils;
import com.google.android.media.tv.companionlibrary.model.Program;
import java.util.ArrayList;
import java.util.List;

public abstract class EpgSyncJobService extends JobService {
    private static final String TAG = "EpgSyncJobService";
    private static final String PREFIX = "com.google.android.media.tv.companionlibrary.sync.";

    /** Action of every local broadcast about a sync; the extras say which input and what. */
    public static final String ACTION_SYNC_STATUS_CHANGED = PREFIX + "SYNC_STATUS_CHANGED";
    public static final String PREFERENCE_EPG_SYNC = PREFIX + "preferences";
    public static final String BUNDLE_KEY_INPUT_ID = "bundle_key_input_id";
    /** Length of the synced window in ms (the app's subclass writes the same key). */
    static final String BUNDLE_KEY_SYNC_PERIOD = "bundle_key_sync_period";

    static final String SYNC_STATUS = "sync_status";
    static final String SYNC_STARTED = "sync_started";
    static final String SYNC_SCANNED = "sync_scanned";
    static final String SYNC_FINISHED = "sync_finished";
    static final String SYNC_ERROR = "sync_error";
    static final String CHANNELS_SCANNED = "channels_scanned";
    static final String CHANNEL_COUNT = "channel_count";
    static final String DISPLAY_NAME = "display_name";
    static final String DISPLAY_NUMBER = "display_number";
    static final String ERROR_REASON = "error_reason";

    // Error codes of SYNC_ERROR; the app's setup screen names 1, 3 and 4.
    static final int ERROR_EPG_SYNC_CANCELED = 1;
    static final int ERROR_INPUT_ID_NULL = 2;
    static final int ERROR_NO_PROGRAMS = 3;
    static final int ERROR_NO_CHANNELS = 4;
    static final int ERROR_SYNC_FAILED = 5;

    /** The immediate request; the app's periodic job is 0. */
    private static final int REQUEST_SYNC_JOB_ID = 1;
    private static final long IMMEDIATE_DEADLINE_MILLIS = 1000;

    /** The channels of the input, as they are to be stored. */
    public abstract List<Channel> getChannels();

    /** The programmes of a stored channel (read from its row): at least those between startMs and endMs. */
    public abstract List<Program> getProgramsForChannel(Uri channelUri, Channel channel, long startMs,
            long endMs);

    public static Intent createSyncStartedIntent(String inputId) {
        return statusIntent(inputId, SYNC_STARTED);
    }

    static Intent statusIntent(String inputId, String status) {
        return new Intent(ACTION_SYNC_STATUS_CHANGED)
                .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
                .putExtra(SYNC_STATUS, status);
    }

    /** Schedules a one-off sync of the input's next syncDuration ms as soon as possible (job 1). */
    public static void requestImmediateSync(Context context, String inputId, long syncDuration,
            ComponentName jobServiceComponent) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(BUNDLE_KEY_INPUT_ID, inputId);
        extras.putLong(BUNDLE_KEY_SYNC_PERIOD, syncDuration);
        JobInfo job = new JobInfo.Builder(REQUEST_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras)
                .setOverrideDeadline(IMMEDIATE_DEADLINE_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
    }

    /**
     * One sync of the job's input: stores the channels, then for each channel row of the input (read
     * back from the provider) replaces its programmes from now on with those the subclass gives for
     * the window from now to now + the job's sync period, reporting each channel.
     * Ends with a finished or error broadcast and finishes the job; when cancelled it reports
     * ERROR_EPG_SYNC_CANCELED and leaves the job to whoever stopped it.
     */
    public class EpgSyncTask extends AsyncTask<Void, Void, Integer> {
        private final JobParameters params;
        private final String inputId;

        public EpgSyncTask(JobParameters params) {
            this.params = params;
            this.inputId = params.getExtras().getString(BUNDLE_KEY_INPUT_ID);
        }

        @Override
        protected Integer doInBackground(Void... ignored) {
            if (inputId == null) {
                return ERROR_INPUT_ID_NULL;
            }
            long startMs = System.currentTimeMillis();
            long endMs = startMs + params.getExtras().getLong(BUNDLE_KEY_SYNC_PERIOD);
            try {
                List<Channel> channels = getChannels();
                if (channels == null || channels.isEmpty()) {
                    return ERROR_NO_CHANNELS;
                }
                ModelUtils.updateChannels(EpgSyncJobService.this, inputId, channels);
                List<Channel> stored = new ArrayList<>();
                try (Cursor c = getContentResolver().query(TvContract.Channels.CONTENT_URI, null,
                        TvContract.Channels.COLUMN_INPUT_ID + " = ?", new String[] {inputId}, null)) {
                    while (c != null && c.moveToNext()) {
                        stored.add(Channel.fromCursor(c));
                    }
                }
                if (stored.isEmpty()) {
                    return ERROR_NO_CHANNELS;
                }
                int written = 0;
                for (int i = 0; i < stored.size(); i++) {
                    if (isCancelled()) {
                        return ERROR_EPG_SYNC_CANCELED;
                    }
                    Channel channel = stored.get(i);
                    Uri channelUri = TvContract.buildChannelUri(channel.getId());
                    written += writePrograms(channel.getId(),
                            getProgramsForChannel(channelUri, channel, startMs, endMs), startMs);
                    send(statusIntent(inputId, SYNC_SCANNED)
                            .putExtra(CHANNELS_SCANNED, i + 1)
                            .putExtra(CHANNEL_COUNT, stored.size())
                            .putExtra(DISPLAY_NAME, channel.getDisplayName())
                            .putExtra(DISPLAY_NUMBER, channel.getDisplayNumber()));
                }
                return written > 0 ? 0 : ERROR_NO_PROGRAMS;
            } catch (RuntimeException e) {
                Log.e(TAG, "EPG sync of " + inputId + " failed", e);
                return isCancelled() ? ERROR_EPG_SYNC_CANCELED : ERROR_SYNC_FAILED;
            }
        }

        /**
         * Replaces the channel's programmes that end after the window's start with those given that
         * do: the window is the least the sync asks for, and later programmes given are kept too.
         */
        private int writePrograms(long channelId, List<Program> programs, long startMs) {
            ContentResolver resolver = getContentResolver();
            resolver.delete(Programs.CONTENT_URI, Programs.COLUMN_CHANNEL_ID + " = ? AND "
                            + Programs.COLUMN_END_TIME_UTC_MILLIS + " > ?",
                    new String[] {String.valueOf(channelId), String.valueOf(startMs)});
            List<ContentValues> rows = new ArrayList<>();
            for (Program program : programs == null ? List.<Program>of() : programs) {
                long start = program.getStartTimeUtcMillis();
                long end = program.getEndTimeUtcMillis();
                if (start < end && end > startMs) {
                    ContentValues values = program.toContentValues();
                    values.put(Programs.COLUMN_CHANNEL_ID, channelId);
                    rows.add(values);
                }
            }
            return rows.isEmpty() ? 0
                    : resolver.bulkInsert(Programs.CONTENT_URI, rows.toArray(new ContentValues[0]));
        }

        @Override
        protected void onPostExecute(Integer error) {
            send(error == 0 ? statusIntent(inputId, SYNC_FINISHED) : errorIntent(error));
            jobFinished(params, false);
        }

        @Override
        protected void onCancelled(Integer ignored) {
            send(errorIntent(ERROR_EPG_SYNC_CANCELED));
        }

        private Intent errorIntent(int error) {
            return statusIntent(inputId, SYNC_ERROR).putExtra(ERROR_REASON, error);
        }

        private void send(Intent intent) {
            LocalBroadcastManager.getInstance(EpgSyncJobService.this).sendBroadcast(intent);
        }
    }
}
