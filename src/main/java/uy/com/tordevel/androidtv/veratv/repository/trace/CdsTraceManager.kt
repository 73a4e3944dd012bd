/*
 * Builds the key-value maps sent with trace calls, each from its own new TraceParam.Builder. They
 * carry fixed system and device data, the session and, for a logged-in user, that user's identity,
 * the fields of a content item, and a playback position. No method reads another's output or keeps
 * state between calls, so they can be called in any order.
 */
package uy.com.tordevel.androidtv.veratv.repository.trace

import android.os.Build
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.filter.TraceParam
import uy.com.tordevel.cds.utils.getDeviceIdentifier

/**
 * Class that handle data that must be send with the trace call
 **/
object CdsTraceManager {

    fun getSystemMetadata(): Map<String, String> {
        // The !! makes this throw if getDeviceIdentifier returns null, rather than building a map
        // without a device id.
        return TraceParam.Builder()
            .tracingEnabled(true)
            .service(Configuration.CDS_SERVICE_ID)
            .frontendId(Configuration.CDS_FRONTEND_ID)
            .operatingSystem(String.format("Android %s", Build.VERSION.RELEASE))
            .device(Build.MODEL)
            .deviceId(getDeviceIdentifier()!!)
            .build().toMutableMap()
    }

    fun getUserMetadata(): Map<String, String> {
        var traceParam = TraceParam.Builder()
        // Session type is always set, while the user name, reference and domain are added only
        // when a user is logged in, and the name or the reference is skipped on its own when it is
        // null.
        traceParam.sessionType(AuthenticationManager.getSessionType())

        // Check if the user is logged.
        if (AuthenticationManager.isUserLogged()) {
            AuthenticationManager.getUserName()?.let { traceParam = traceParam.customerUser(it) }
            AuthenticationManager.getUserSoid()?.let { traceParam = traceParam.userRef(it) }
            traceParam.customerDomain(Configuration.DOMAIN_LUA)
        }

        return traceParam.build().toMutableMap()
    }

    fun getContentMetadata(content: IContent?): Map<String, String> {
        // A null content gives an empty map instead of a builder with no content fields.
        if (content == null)
            return emptyMap()

        var contentTraceparam = TraceParam.Builder()
        contentTraceparam = contentTraceparam.contentId(content.id)
        contentTraceparam = contentTraceparam.contentName(content.name.orEmpty())
        contentTraceparam = contentTraceparam.contentType(content.type.orEmpty())
        contentTraceparam = contentTraceparam.contentImage(content.image.orEmpty())
        contentTraceparam = contentTraceparam.providerId(content.provider)
        contentTraceparam = contentTraceparam.contentLength(content.length)
        // The paid field is set only when billingId is neither null nor empty, so content without
        // a billing id sends no such key.
        if (content.billingId.orEmpty().isNotEmpty()) {
            contentTraceparam = contentTraceparam.contentPaid(content.billingId.orEmpty())
        }
        return contentTraceparam.build().toMutableMap()
    }

    fun getPlaybackMetadata(position: Int): Map<String, String> {
        return TraceParam.Builder()
            .playbackPosition(position)
            .build().toMutableMap()
    }
}
