package uy.com.tordevel.cds.filter

import androidx.collection.ArrayMap
import uy.com.tordevel.cds.enums.Traces
import uy.com.tordevel.cds.interfaces.IMap

/**
 * Console trace parameters.
 *
 * @constructor Creates a console trace object instance.
 *
 * The context of the trace parameter info is available in [Builder].
 * @see IMap
 * @see Builder
 */
class TraceParam internal constructor(
    private var traces: ArrayMap<String, String> = ArrayMap()
) : IMap {

    /**
     * A builder of the [TraceParam] instance. Allows to set the
     * values of the [Traces].
     *
     * @see TraceParam
     * @see IMap
     * @see Traces
     */
    open class Builder() {

        /**
         * Starts empty unless the secondary constructor replaces it. build() hands this same
         * instance to TraceParam, and getValues() returns it as well, so later setter calls on the
         * builder change that TraceParam too.
         */
        private var traces: ArrayMap<String, String> = ArrayMap()

        /**
         * Creates a builder that starts from the given values.
         *
         * @param withValues The initial trace values.
         */
        constructor(withValues: ArrayMap<String, String>) : this() {
            // Adopts the caller's map, not a copy. Setters then write into the caller's map, and
            // values already in it are kept unless a setter overwrites the same key.
            traces = withValues
        }

        /**
         * Set the Trace parameter ``CONTENT_ID``
         *
         * @param id The content id of the Trace parameter.
         */
        fun contentId(id: Int): Builder {
            // Each setter writes one key and returns the builder, and a repeated call keeps only
            // the last value. Int arguments become decimal text; for example, 42 becomes "42".
            traces[Traces.CONTENT_ID.value] = id.toString()
            return this
        }

        /**
         * Set the Trace parameter ``CONTENT_NAME``
         *
         * @param name The content name of the Trace parameter.
         */
        fun contentName(name: String): Builder {
            traces[Traces.CONTENT_NAME.value] = name
            return this
        }

        /**
         * Set the Trace parameter ``CONTENT_TYPE``
         *
         * @param type The type of the content.
         */
        fun contentType(type: String): Builder {
            traces[Traces.CONTENT_TYPE.value] = type
            return this
        }

        /**
         * Set the Trace parameter ``CONTENT_PAID``
         *
         * @param paid Indicates if the content is payable.
         */
        fun contentPaid(paid: String): Builder {
            // Taken as text and stored unchanged. drmEnabled and tracingEnabled, by contrast, turn
            // a Boolean into "true" or "false".
            traces[Traces.CONTENT_PAID.value] = paid
            return this
        }

        /**
         * Set the Trace parameter ``USER_ID``
         *
         * @param id The user id of the Trace parameter.
         */
        fun userId(id: Int): Builder {
            traces[Traces.USER_ID.value] = id.toString()
            return this
        }

        /**
         * Set the Trace parameter ``USER_NAME``
         *
         * @param name The user name of the Trace parameter.
         */
        fun userName(name: String): Builder {
            traces[Traces.USER_NAME.value] = name
            return this
        }

        /**
         * Set the Trace parameter ``USER_REF``
         *
         * @param reference The user reference of the Trace parameter.
         */
        fun userRef(reference: String): Builder {
            traces[Traces.USER_REF.value] = reference
            return this
        }

        /**
         * Set the Trace parameter ``CUSTOMER_DOMAIN``
         *
         * @param domain The user domain of the Trace parameter.
         */
        fun userDomain(domain: String): Builder {
            // Uses the same key as customerDomain, so whichever of the two is called later decides
            // the value.
            traces[Traces.CUSTOMER_DOMAIN.value] = domain
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_TOKEN``
         *
         * @param token The playback token of the Trace parameter.
         */
        fun playbackToken(token: String): Builder {
            traces[Traces.PLAYBACK_TOKEN.value] = token
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_POSITION``
         *
         * @param position The playback position.
         */
        fun playbackPosition(position: Int): Builder {
            // There is no range check, so a negative position is stored as written, e.g. -5
            // becomes "-5".
            traces[Traces.PLAYBACK_POSITION.value] = position.toString()
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_MESSAGE``
         *
         * @param msg The playback message.
         */
        fun playbackMessage(msg: String): Builder {
            traces[Traces.PLAYBACK_MESSAGE.value] = msg
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_ERROR``
         *
         * @param error The playback error.
         */
        fun playbackError(error: Int): Builder {
            traces[Traces.PLAYBACK_ERROR.value] = error.toString()
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_INFO``
         *
         * @param info The playback info.
         */
        fun playbackInfo(info: String): Builder {
            traces[Traces.PLAYBACK_INFO.value] = info
            return this
        }

        /**
         * Set the Trace parameter ``REFERENCE_IP``
         *
         * @param ip The reference IP.
         */
        fun referenceIp(ip: String): Builder {
            traces[Traces.REFERENCE_IP.value] = ip
            return this
        }

        /**
         * Set the Trace parameter ``PLAYBACK_URL``
         *
         * @param url The playback URL.
         */
        fun playbackUrl(url: String): Builder {
            traces[Traces.PLAYBACK_URL.value] = url
            return this
        }

        /**
         * Set the Trace parameter ``SERVICE_ID``. See [Traces.SERVICE_ID].
         *
         * @param id The service ID.
         */
        fun service(id: Int): Builder {
            traces[Traces.SERVICE_ID.value] = id.toString()
            return this
        }

        /**
         * Set the Trace parameter ``CUSTOMER_DOMAIN``. See [Traces.CUSTOMER_DOMAIN].
         *
         * @param domain The customer domain.
         */
        fun customerDomain(domain: String): Builder {
            // Shares the CUSTOMER_DOMAIN key with userDomain, and the last call wins.
            traces[Traces.CUSTOMER_DOMAIN.value] = domain
            return this
        }

        /**
         * Set the Trace parameter ``OPERATING_SYSTEM``. See [Traces.OPERATING_SYSTEM].
         *
         * @param os The operating system.
         */
        fun operatingSystem(os: String): Builder {
            traces[Traces.OPERATING_SYSTEM.value] = os
            return this
        }

        /**
         * Set the Trace parameter ``FRONTEND_ID``. See [Traces.FRONTEND_ID].
         *
         * @param frontend The frontend id.
         */
        fun frontendId(frontend: Int): Builder {
            traces[Traces.FRONTEND_ID.value] = frontend.toString()
            return this
        }

        /**
         * Set the Trace parameter ``SESSION_TOKEN``. See [Traces.SESSION_TOKEN].
         *
         * @param token The session token.
         */
        fun sessionToken(token: String): Builder {
            traces[Traces.SESSION_TOKEN.value] = token
            return this
        }

        /**
         * Set the Trace parameter ``DEVICE``. See [Traces.DEVICE].
         *
         * @param dev The device parameter.
         */
        fun device(dev: String): Builder {
            traces[Traces.DEVICE.value] = dev
            return this
        }

        /**
         * Set the Trace parameter ``PROVIDER``. See [Traces.PROVIDER].
         *
         * @param id The provider id.
         */
        fun providerId(id: Int): Builder {
            // Writes the Traces.PROVIDER key. That key belongs to the trace map and is separate
            // from the FilterType.PROVIDER key used by Filter.
            traces[Traces.PROVIDER.value] = id.toString()
            return this
        }

        /**
         * Set the Trace parameter ``CONTENT_LENGTH``. See [Traces.CONTENT_LENGTH].
         *
         * @param length The Content length.
         */
        fun contentLength(length: Int): Builder {
            traces[Traces.CONTENT_LENGTH.value] = length.toString()
            return this
        }

        /**
         * Set the Trace parameter ``DEVICE_ID``. See [Traces.DEVICE_ID].
         *
         * @param id The device id.
         */
        fun deviceId(id: String): Builder {
            traces[Traces.DEVICE_ID.value] = id
            return this
        }

        /**
         * Set the Trace parameter ``CUSTOMER_ID``. See [Traces.CUSTOMER_ID].
         *
         * @param id The customer id.
         */
        fun customerId(id: Int): Builder {
            traces[Traces.CUSTOMER_ID.value] = id.toString()
            return this
        }

        /**
         * Set the Trace parameter ``SESSION_TYPE``. See [Traces.SESSION_TYPE].
         *
         * @param type The session type.
         */
        fun sessionType(type: String): Builder {
            traces[Traces.SESSION_TYPE.value] = type
            return this
        }

        /**
         * Set the Trace parameter ``CUSTOMER_USER``. See [Traces.CUSTOMER_USER].
         *
         * @param user The customer user.
         */
        fun customerUser(user: String): Builder {
            traces[Traces.CUSTOMER_USER.value] = user
            return this
        }

        /**
         * Set the Trace parameter ``ASSET_ID``. See [Traces.ASSET_ID].
         *
         * @param id The asset id.
         */
        fun assetId(id: String): Builder {
            traces[Traces.ASSET_ID.value] = id
            return this
        }

        /**
         * Set the Trace parameter ``CONTENT_IMAGE``. See [Traces.CONTENT_IMAGE].
         *
         * @param image The cover image of the content.
         */
        fun contentImage(image: String): Builder {
            traces[Traces.CONTENT_IMAGE.value] = image
            return this
        }

        /**
         * Set the Trace parameter ``DRM_ENABLED``. See [Traces.DRM_ENABLED].
         *
         * @param enabled If drm is enabled.
         */
        fun drmEnabled(enabled: Boolean): Builder {
            // Always written, so false is sent as "false" rather than left out. toMap drops only
            // empty strings.
            traces[Traces.DRM_ENABLED.value] = enabled.toString()
            return this
        }

        /**
         * Set the Trace parameter ``MERCHANT``. See [Traces.MERCHANT].
         *
         * @param merchant The merchant.
         */
        fun merchant(merchant: String): Builder {
            traces[Traces.MERCHANT.value] = merchant
            return this
        }

        /**
         * Set the Trace parameter ``SESSION_ID``. See [Traces.SESSION_ID].
         *
         * @param id The session id.
         */
        fun sessionId(id: String): Builder {
            traces[Traces.SESSION_ID.value] = id
            return this
        }

        /**
         * Set the Trace parameter ``TRACING_ENABLED``. See [Traces.TRACING_ENABLED].
         *
         * @param enabled if tracking is enabled.
         */
        fun tracingEnabled(enabled: Boolean): Builder {
            // Like drmEnabled, stores "true" or "false", never an empty value.
            traces[Traces.TRACING_ENABLED.value] = enabled.toString()
            return this
        }

        /**
         * Set the Trace parameter ``SESSION_USER``. See [Traces.SESSION_USER].
         *
         * @param id The session user id.
         */
        fun sessionUser(id: String): Builder {
            traces[Traces.SESSION_USER.value] = id
            return this
        }

        /**
         * Builds the [TraceParam] with all the params that has been
         * added to the [Builder] instance.
         *
         * @return The [TraceParam] instance.
         */
        fun build() = TraceParam(traces)
    }

    /**
     * Obtain the current tracer parameters values.
     *
     * @return The current [ArrayMap] instance.
     */
    fun getValues(): ArrayMap<String, String> = traces

    /**
     * Builds the Map expected of the current object.
     *
     * @return The current trace params as map.
     */
    override fun toMap(): Map<String, String> = traces.filter { !it.value.isNullOrEmpty() }.toMap()

    /**
     * Builds a mutable copy of the Map expected of the current object.
     *
     * @return The current trace params as mutable map.
     */
    fun toMutableMap(): MutableMap<String, String> = traces.filter {
        // filter builds a new map and toMutableMap copies it, so changes to the result never reach
        // traces. Empty values are dropped; for example, {a="1", b=""} gives {a="1"}.
        !it.value.isNullOrEmpty()
    }.toMutableMap()

    /**
     * Inline entry point: the block runs on a new Builder with an empty map. Values set on other
     * TraceParam builders therefore never carry over.
     */
    companion object {

        /**
         * Creates the default [TraceParam] instance and allows
         * set the [TraceParam.Builder] parameters.
         *
         * @param block The code block that contains the tracer parameters.
         * @return Creates the default [TraceParam] instance.
         * @see TraceParam
         * @see TraceParam.Builder
         */
        inline fun build(block: TraceParam.Builder.() -> Unit) = TraceParam.Builder().apply(block).build()
    }
}
