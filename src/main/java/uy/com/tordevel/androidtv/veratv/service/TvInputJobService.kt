/*
 * Supplies an EPG sync job with channels and programs fetched remotely through TvProviderManager.
 * For each channel it looks up a playback URL by the channel's public id and attaches it to every
 * program returned for that channel, so each of those programs carries the channel's playback URL.
 */
package uy.com.tordevel.androidtv.veratv.service

import android.net.Uri
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.InternalProviderData
import com.google.android.media.tv.companionlibrary.model.Program
import uy.com.tordevel.androidtv.veratv.extension.CHANNEL_PUBLIC_ID
import uy.com.tordevel.androidtv.veratv.repository.remote.TvProviderManager

/**
 * Log tag.
 */
private const val TAG = "TvInputJobService"

class TvInputJobService: VeraEpgSyncJobService() {
    override fun getProgramsForChannel(
        channelUri: Uri?,
        channel: Channel?,
        startMs: Long,
        endMs: Long
    ): MutableList<Program> {

        if (channel != null) {
            // We need to create new collection passing the videoUrl.
            val videoUrl = TvProviderManager.getUrlPlayback(channel.internalProviderData.get(CHANNEL_PUBLIC_ID) as String)
            val internalProviderData = InternalProviderData()

            // Without a URL the programs still receive an empty InternalProviderData, which
            // replaces whatever provider data they came with.
            if (!videoUrl.isNullOrEmpty()) {
                internalProviderData.videoType = 2
                internalProviderData.videoUrl = videoUrl
            }

            return TvProviderManager.getProgramsForChannelFromRemote(channel)
                .map {program -> Program.Builder(program).setInternalProviderData(internalProviderData).build()}.toMutableList()
        }

        // A null channel gives an empty mutable list, not null.
        return emptyList<Program>().toMutableList()
    }

    override fun getChannels(): MutableList<Channel> {
        return TvProviderManager.getChannelsFromRemote()
    }
}
