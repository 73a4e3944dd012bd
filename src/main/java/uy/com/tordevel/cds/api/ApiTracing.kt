package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.interceptor.TraceRequestInterceptor
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.TracingService
import uy.com.tordevel.cds.service.resultOf

/**
 * API de tracing del CDS
 */


object ApiTracing {
    /**
     * The trace URL is read once, when the object initializes.
     */
    private val baseUrl = CdsConfiguration.traceUrl
    /**
     * No timeouts are set here, so OkHttp's defaults apply instead of ApiContent's one minute.
     */
    private val client = OkHttpClient().newBuilder().addInterceptor(TraceRequestInterceptor()).build()
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
    /**
     * This is created at object initialization, which forces the lazy retrofit immediately.
     */
    private val service : TracingService = retrofit.create(
        TracingService::class.java)

    /**
     * Obtiene el frontendId configurado
     */
    private fun getFrontend() : Int {
        return CdsConfiguration.frontendId
    }

    /**
     * Tracing (Versión depreciada, asincronica)
     * @param serviceId id del servicio
     * @param systemId id del sistema
     * @param action accion de reproduccion
     * @param info datos adicionales del evento
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("postPlaybackEvent", imports = arrayOf("uy.com.tordevel.cds.api.ApiTracing.postPlaybackEvent")))
    fun postPlaybackAction(serviceId: Int, systemId: Int, action: String, info: Map<String, String>, callback : (Data<String>) -> Unit) {
        // TracingService takes systemId before serviceId. Both are Int, so swapping them would
        // still compile.
        service.postPlaybackAction(systemId, serviceId, getFrontend(), apiKey = CdsConfiguration.apiKey, action = action, additionalInfo = info)
            .enqueue(ApiTracingPlaybackActionCallback(callback))
    }

    /**
     * Tracing (Versión sin CALLBACK que es sincronica)
     * @param serviceId id del servicio
     * @param systemId id del sistema
     * @param event evento de reproduccion
     * @param metadata datos adicionales del evento
     */
    fun postPlaybackEvent(serviceId: Int, systemId: Int, event: String, metadata: Map<String, String>): Data<String> {
        //Sincronica
        val call = service.postPlaybackAction(systemId, serviceId, getFrontend(),
            apiKey = CdsConfiguration.apiKey, action = event, additionalInfo = metadata)
        // This blocks the calling thread until the trace call completes. A null body gives "{}".
        val data = resultOf { call.execute() }
        return when (data) {
            is Data.Success -> Data.Success(data.data?.let { Gson().fromJson<String>(it, object : TypeToken<String>() {}.type) } ?: "{}")
            is Data.Error -> Data.Error(data.error)
        }
    }
}
