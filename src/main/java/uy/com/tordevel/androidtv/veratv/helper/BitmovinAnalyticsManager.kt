/*
 * Configures Bitmovin analytics for one playback and links it to a player. The single shared
 * instance builds one config and one collector from it at construction. initializeAnalytics
 * changes that same config for each new content item before attachPlayer hands the player to the
 * collector, and detachPlayer ends collection. The custom data fields carry the title, an app
 * identifier string and the content type, and the CDN provider is the URL's host.
 */
package uy.com.tordevel.androidtv.veratv.helper

import android.net.Uri
import android.util.Log
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.BitmovinPlayer
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication

class BitmovinAnalyticsManager {

    /**
     * The collector key comes from a string resource, with the application context.
     */
    private val bitmovinAnalyticsConfig = BitmovinAnalyticsConfig(VeraTVApplication.applicationContext().getString(R.string.ANALYTICS_COLLECTOR_KEY), VeraTVApplication.applicationContext())
    private val bitmovinAnalyticsCollector = BitmovinPlayerCollector(bitmovinAnalyticsConfig)

    fun initializeAnalytics(contentId: String, url: String, title: String?, oidc: String?, type: String?) {
        bitmovinAnalyticsConfig.setVideoId(contentId)
        // With a browse_title of "App", this gives "App ANDROIDTV 1.3.0".
        val identifierApplication = String.format(IDENTIFIER_APPLICATION, VeraTVApplication.applicationContext().getString(R.string.browse_title), "1.3.0")

        // Set only when oidc is non-null; otherwise a user id from an earlier call stays on the
        // shared config.
        oidc?.let { bitmovinAnalyticsConfig.setCustomUserId(it) }
        bitmovinAnalyticsConfig.setTitle(title)
        // Uri.parse yields a null host for a URL without one, such as a relative path.
        bitmovinAnalyticsConfig.setCdnProvider(Uri.parse(url).host)
        bitmovinAnalyticsConfig.setCustomData1(title)
        bitmovinAnalyticsConfig.setCustomData2(identifierApplication)
        bitmovinAnalyticsConfig.setCustomData3(type)
        bitmovinAnalyticsConfig.setPath(url)
        bitmovinAnalyticsConfig.setHeartbeatInterval(INTERVAL)
        Log.d(TAG, identifierApplication)
    }

    fun attachPlayer(bitmovinInstance: BitmovinPlayer?) {
        Log.d(TAG, "Bitmovin Analytics Attaching player instance...")
        bitmovinAnalyticsCollector.attachPlayer(bitmovinInstance)
    }

    fun detachPlayer() {
        Log.d(TAG, "Bitmovin Analytics Detaching player instance...")
        bitmovinAnalyticsCollector.detachPlayer()
    }

    companion object {

        /**
         * Created eagerly, so the config and collector exist once the companion is initialized.
         */
        private val instanceHolder = BitmovinAnalyticsManager()

        val instance: BitmovinAnalyticsManager
            get() = instanceHolder

        val TAG: String = BitmovinAnalyticsManager::class.java.simpleName

        const val IDENTIFIER_APPLICATION = "%s ANDROIDTV %s"
        const val INTERVAL = 59700

    }

}
