// Stand-in for the TV companion library's SyncStatusBroadcastReceiver (not published on any
// registry): turns EpgSyncJobService's status broadcasts for one input into listener calls.
// Written from the app's calls.
package com.google.android.media.tv.companionlibrary.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.Objects;

public class SyncStatusBroadcastReceiver extends BroadcastReceiver {

    public interface SyncListener {
        /** A channel and its programmes are stored: completedStep of totalSteps channels. */
        void onScanStepCompleted(int completedStep, int totalSteps);

        void onScannedChannel(CharSequence displayName, CharSequence displayNumber);

        void onScanFinished();

        /** The sync ended early; errorCode is one of EpgSyncJobService's ERROR_* codes. */
        void onScanError(int errorCode);
    }

    private final String inputId;
    private final SyncListener listener;

    /** Listens to the syncs of inputId only. */
    public SyncStatusBroadcastReceiver(String inputId, SyncListener listener) {
        this.inputId = inputId;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Objects.equals(inputId, intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_INPUT_ID))) {
            return;
        }
        String status = String.valueOf(intent.getStringExtra(EpgSyncJobService.SYNC_STATUS));
        switch (status) {
            case EpgSyncJobService.SYNC_SCANNED:
                listener.onScanStepCompleted(intent.getIntExtra(EpgSyncJobService.CHANNELS_SCANNED, 0),
                        intent.getIntExtra(EpgSyncJobService.CHANNEL_COUNT, 0));
                listener.onScannedChannel(text(intent, EpgSyncJobService.DISPLAY_NAME),
                        text(intent, EpgSyncJobService.DISPLAY_NUMBER));
                break;
            case EpgSyncJobService.SYNC_FINISHED:
                listener.onScanFinished();
                break;
            case EpgSyncJobService.SYNC_ERROR:
                listener.onScanError(intent.getIntExtra(EpgSyncJobService.ERROR_REASON, 0));
                break;
            default:
                break;
        }
    }

    private static CharSequence text(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }
}
