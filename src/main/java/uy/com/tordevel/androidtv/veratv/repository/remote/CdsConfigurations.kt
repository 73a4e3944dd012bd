/*
 * Fetches remote configuration for each configured service id, turns the property/value pairs into
 * a CdsConfigValues through a JSON object and Gson, and caches the result per service id in a
 * shared map. The getters read only that map, so they return something other than their empty
 * defaults only after updateConfigurations has stored an entry. Each getter falls back to an empty
 * array, list or string, or 0, when the service has no entry or its entry is null.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.remote.model.CdsConfigValues
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.DataResponse

object CdsConfigurations {
    const val TAG = "CdsConfigurations"
    /**
     * Entries may be null: a failed fetch or a parse error stores null for the service id.
     */
    private var configs = mutableMapOf<Int,CdsConfigValues?>()

    suspend fun updateConfigurations(callback: suspend () -> Unit) {
        for (id in Configuration.getServiceConfigurations().keys) {
            callConfigurations(id) { serviceId, configValue ->
                synchronized(configs) {
                    configs[serviceId] = configValue
                }
            }
        }
        // Runs once, after every service id has been passed to callConfigurations.
        callback.invoke()
    }

    fun getContinueWatchingProviders(serviceId: Int): Array<String> = configs[serviceId]?.getContinueWatchingProviders() ?: arrayOf()

    fun getHomeLists(serviceId: Int) = configs[serviceId]?.getHomeLists() ?: listOf()

    fun getChannelsListId(serviceId: Int) = configs[serviceId]?.getChannelsListId() ?: 0

    fun getErrorMessage(serviceId: Int, type: String) = configs[serviceId]?.getErrorMessage(type) ?: ""

    /**
     * Example: if the list for service 1 is [5, 7], provider 7 gives true and provider 3 gives
     * false.
     */
    fun isHorizontalLayout(serviceId: Int, providerId: Int): Boolean = getListWithHImages(serviceId).contains(providerId)

    private fun getListWithHImages(serviceId: Int) = (configs[serviceId]?.getListWithHImages() ?: listOf()).toSet()

    private suspend fun callConfigurations(serviceId: Int, exit: (serviceId: Int, configValue: CdsConfigValues?) -> Unit) {
        CdsManager.getConfig { response ->
            if (response.isNonNull()) {
                val data = response?.data ?: arrayOf()
                val jsonObject = JSONObject()
                for (config in data) {
                    // A repeated property name overwrites the earlier value, because
                    // JSONObject.put replaces an existing key.
                    jsonObject.put(config.property, (config.value as String).replace("\n", "").replace("\r", ""))
                }

                val cdsConfigValues = try {
                    Gson().fromJson(jsonObject.toString(), object : TypeToken<CdsConfigValues>() {}.type) as CdsConfigValues?
                } catch (e: JsonParseException) {
                    // A parse failure is cached as null, the same as a failed fetch.
                    null
                }
                exit(serviceId,cdsConfigValues)
            } else {
                Log.e(TAG, "error al obtenes las configuraciones")
                // Null is stored for the service before the error is reported to Crashlytics.
                exit.invoke(serviceId,null)
                FirebaseCrashlytics.getInstance().log("getConfigError")
                FirebaseCrashlytics.getInstance().recordException(Throwable("getConfigError"))
            }
        }
    }

    /**
     * Returns null when the default service has no entry or its entry is null.
     */
    fun getDefaultConfig() = configs[Configuration.getDefaultServideID()]

    fun getListByCategory(service: Int, category: Int): Int {
        return configs[service]?.getListByCategory(category) ?: 0
    }
}
