/*
 * Fetches CdsConfig data for each service from the configuration endpoint and keeps parsed results
 * in an in-memory map mirrored to a database table. initFromCache loads stored rows into that map
 * in the background. getConfig delivers a fresh result to a callback without caching it, while
 * getConfiguration runs the request on the calling thread and caches a successful parse. Responses
 * arrive as raw strings through the scalars converter and are parsed with Gson into
 * DataResponse<CdsConfig>.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.interceptor.ContentRequestInterceptor
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsConfig
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.persistance.ConfigurationData
import uy.com.tordevel.cds.persistance.ConfigurationDataDao
import uy.com.tordevel.cds.service.ConfigService
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

object ApiConfiguration {

    /**
     * This is read once, when the object is first touched, so CdsConfiguration.baseUrl must
     * already be set, for example by the builder's init. Retrofit rejects an empty base URL.
     */
    private val baseUrl: String = CdsConfiguration.baseUrl

    private val httpClient = OkHttpClient()
        .newBuilder()
        .addInterceptor(ContentRequestInterceptor())
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()

    private val service: ConfigService = retrofit.create(ConfigService::class.java)

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Keyed by serviceId, and concurrent because IO coroutines write it while
     * getCachedConfiguration may read it from any thread.
     */
    internal val configs = ConcurrentHashMap<Int, DataResponse<CdsConfig>>()

    internal var configDao: ConfigurationDataDao? = null

    /**
     * Read on every request, so a later change to CdsConfiguration.frontendId takes effect, unlike
     * baseUrl.
     */
    private val frontendId: Int
        get() = CdsConfiguration.frontendId

    fun initFromCache(dao: ConfigurationDataDao?): ApiConfiguration {
        dao?.let {
            this.configDao = it
            // Loading runs asynchronously, so getCachedConfiguration can still return null right
            // after this method returns.
            scope.launch {
                val data = it
                    .getAll()
                    .map { configuration ->
                        Pair(
                            configuration.serviceId,
                            Gson().fromJson<DataResponse<CdsConfig>>(
                                configuration.configuration,
                                object : TypeToken<DataResponse<CdsConfig>>() {}.type
                            )
                        )
                    }
                // Stored rows overwrite any entries already in the map with the same serviceId.
                configs.putAll(data)
            }
        }
        return this
    }

    fun getConfig(
        systemId: Int,
        serviceId: Int,
        token: String,
        callback: (Data<DataResponse<CdsConfig>>) -> Unit
    ) {
        service.getConfiguration(systemId, serviceId, frontendId, token)
            .enqueue(object : Callback<String> {

                override fun onFailure(call: Call<String>, t: Throwable) {
                    callback(
                        Data.Error(
                            ApiError(errorMessage = t.message ?: "Error de invocacion")
                        )
                    )
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val result = resultOf {
                        response
                    }
                    // A success body is parsed with Gson, and a null body is parsed as "{}",
                    // giving an object with no fields filled.
                    if (result is Data.Success<String>) {
                        callback(
                            Data.Success(
                                Gson().fromJson(
                                    result.data ?: "{}",
                                    object : TypeToken<DataResponse<CdsConfig>>() {}.type
                                )
                            )
                        )
                    } else {
                        if (result is Data.Error<String>) {
                            callback(Data.Error(result.error))
                        }
                    }
                }
            })
    }

    fun getConfiguration(
        systemId: Int,
        serviceId: Int,
        token: String
    ): Data<DataResponse<CdsConfig>> {
        // execute() blocks the calling thread until the response or failure arrives.
        val call = service.getConfiguration(systemId, serviceId, frontendId, token)
        val parsedElement: Data<DataResponse<CdsConfig>> =
            when (val result = resultOf { call.execute() }) {
                is Data.Success<String> -> Data.Success(
                    Gson().fromJson(
                        result.data ?: "{}",
                        object : TypeToken<DataResponse<CdsConfig>>() {}.type
                    )
                )

                is Data.Error<String> -> Data.Error(result.error)
            }
        // Only a successful parse updates the cache, so an error leaves any earlier cached value
        // in place.
        if (parsedElement is Data.Success) {
            updateConfiguration(serviceId, parsedElement.data)
        }
        return parsedElement
    }

    fun getCachedConfiguration(serviceId: Int): DataResponse<CdsConfig>? = configs[serviceId]

    /**
     * The map update and the DAO insert both run later on the IO scope, so the caller gets its
     * result before the cache changes. A null config is ignored.
     */
    private fun updateConfiguration(serviceId: Int, config: DataResponse<CdsConfig>?) {
        config?.let {
            scope.launch {
                configs[serviceId] = config
                configDao?.insert(ConfigurationData(serviceId, config.serialize()))
            }
        }
    }
}
