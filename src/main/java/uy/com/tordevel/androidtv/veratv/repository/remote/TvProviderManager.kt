/*
 * Adapts repository content for the TV provider: channels are converted with their list position,
 * one channel's remote EPG becomes its programs, and a playback URL is looked up by channel id.
 * The repository is built from the application's content database when the object is first used.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program

import java.util.ArrayList
import java.util.Date

import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.extension.toTvChannel
import uy.com.tordevel.androidtv.veratv.extension.toTvProgram
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.util.getDefaultProgramToChannel
import uy.com.tordevel.androidtv.veratv.util.updateEpg

/**
 * Number of days ahead of now requested for each channel's EPG.
 */
const val LATER_DAYS: Int = 4

object TvProviderManager {
    private val repository = with(VeraTVApplication.instance) {
        with(AppContentDatabase.getInstance(this)) {
            ContentRepository(contentDao)
        }
    }

    fun getChannelsFromRemote(): MutableList<Channel> {
        return ArrayList<Channel>().apply {
            repository.getChannels().forEachIndexed { i, it ->
                add(it.toTvChannel(i))
            }
        }
    }

    fun getProgramsForChannelFromRemote(channel: Channel): List<Program> {
        // The channel's originalNetworkId is the EPG lookup key.
        val cdsEpg = repository.getCdsEpgByChannel(channel.originalNetworkId.toString(), Date(), LATER_DAYS)

        val programs = ArrayList<Program>().also { list ->
            cdsEpg.sortedBy { it.start }
                .forEach { list.add(it.toTvProgram(channel.id, channel.appLinkPosterArtUri)) }
        }
        // An empty EPG yields a one-element list holding the channel's default program; otherwise
        // the start-sorted programs pass through updateEpg.
        return if (programs.isEmpty()) {
            mutableListOf(getDefaultProgramToChannel(channel))
        } else {
            updateEpg(channel, programs)
        }
    }

    fun getUrlPlayback(channelId: String): String {
        return repository.getSyncPlayBackUrl(channelId)
    }
}
