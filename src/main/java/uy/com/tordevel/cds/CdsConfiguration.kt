/*
 * Holds client settings for the whole process in one singleton, where each add method overwrites
 * its value. Callers read the public fields directly and look up secrets and the default service
 * id from the stored service map.
 */
package uy.com.tordevel.cds

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import uy.com.tordevel.cds.constants.DEFAULT_FRONTEND_ID

private const val DEFAULT_SERVICE_INDEX = 0

object CdsConfiguration {

    private var localServiceConfig = arrayMapOf<Int, String>()
    var baseUrl = ""
    var traceUrl = ""
    var frontendId = DEFAULT_FRONTEND_ID
    var userAgent = ""
    var apiKey = ""
    var createCdsUserAutomatically = true

    fun addServiceConfig(serviceConfig: ArrayMap<Int, String>) {
        localServiceConfig = serviceConfig
    }

    fun addBaseUrl(url: String) {
        baseUrl = url
    }

    fun addTraceUrl(url: String) {
        traceUrl = url
    }

    fun addUserAgent(webUserAgent: String) {
        userAgent = webUserAgent
    }

    fun addFrontendId(id: Int) {
        frontendId = id
    }

    fun addApiKey(key: String) {
        apiKey = key
    }

    fun addCreateCdsUserAutomatically(createUser: Boolean) {
        createCdsUserAutomatically = createUser
    }

    /**
     * An unknown serviceId yields an empty string rather than null.
     */
    fun getSecret(serviceId: Int): String {
        return localServiceConfig[serviceId] ?: ""
    }

    /**
     * Returns 0 when no service is configured. Otherwise it returns the key at index 0, which
     * ArrayMap keeps ordered by hash, and an Int hashes to itself, so ids 7 and 3 give 3.
     */
    fun getServiceId(): Int {
        return if (localServiceConfig.isEmpty())
            0
        else
            localServiceConfig.keyAt(DEFAULT_SERVICE_INDEX)
    }
}
