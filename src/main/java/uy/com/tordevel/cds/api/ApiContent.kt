package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.CdsContext
import uy.com.tordevel.cds.interceptor.TraceRequestInterceptor
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.CdsPlaybackUrl
import uy.com.tordevel.cds.service.ContentService
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * API de contenidos del CDS
 */

private const val TIMEOUT_VALUE = 1L

/**
 * Every endpoint sends the API key as a header on each call. Configuration values are read when
 * the object first initializes.
 */
internal object ApiContent {
    /**
     * This is read once. A later change to CdsConfiguration.contentUrl does not affect this
     * object.
     */
    private val baseUrl = CdsConfiguration.contentUrl


    /**
     * Connect, read and write each allow TIMEOUT_VALUE minutes, which is one minute each.
     */
    private val client = OkHttpClient().newBuilder()
        .connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES)
        .readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES)
        .writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES)
        .addInterceptor(TraceRequestInterceptor())
        .build()

    /**
     * The scalars converter returns bodies as raw Strings, and Gson parses them afterwards.
     * Because service is created during initialization, this lazy value is built then as well.
     * That is why baseUrl and client must be declared above service.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * Obtiene el frontendId
     */
    fun getFrontend(): Int {
        return CdsConfiguration.frontendId
    }

    /**
     * Servicio de contenidos
     */
    private val service : ContentService = retrofit.create(ContentService::class.java)

    /**
     * Version depreciada (asincronica)
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(CdsContext.frontendId, categoryId, itemsPerPage, order, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    /**
     * The category comes from CdsContext.categoryId rather than from a parameter.
     */
    fun getVideosByCategory(itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        getVideosByCategory(getFrontend(), CdsContext.categoryId, itemsPerPage, itemsOrder, page, callback)
    }

    /**
     * Version depreciada (asincronica)
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(CdsContext.frontendId, categoryId, itemsPerPage, order, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    fun getVideosByCategory(categoryId: String, itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        getVideosByCategory(getFrontend(), categoryId, itemsPerPage, itemsOrder, page, callback)
    }

    /**
     * Version asincronica (deprecada)
     * Llama al SERVICE de la interfaz ContentService
     */
    @Deprecated("Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        ReplaceWith("getVideosByCategory(frontendId, categoryId, itemsPerPage, itemsOrder, page)", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.getVideosByCategory")))
    /**
     * The result is delivered through callback on Retrofit's callback thread, not returned.
     */
    internal fun getVideosByCategory(frontendId: Int, categoryId: String, itemsPerPage: Int, itemsOrder: String, page: Int, callback: (Data<CdsCategory>) -> Unit) {
        service.getVideosByCategory(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")),
            frontendId, categoryId, itemsPerPage, null, itemsOrder, page).enqueue(ApiContentGetVideosByCategoryCallback(callback))
    }

    /**
     * Obtiene la URL al Video (sincronica)
     * El parametro "option" no se usa, se envia un arreglo vacio
     * @param videoId id del video
     * @param option parametros opcionales (En desuso)
     */
    @Deprecated("Esta deprecada",
        ReplaceWith("ContentService::fun getPlaybackLink", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.postPlaybackLink")))
    /**
     * option is ignored. An empty JsonArray is always sent. This call blocks the calling thread
     * until the response arrives or the timeout expires.
     */
    fun getVideoUrl(videoId: String, option: Array<out String>?): Data<CdsPlaybackUrl> {
        val call = service.getPlaybackLink(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")), CdsContext.frontendId, CdsContext.guid, videoId, JsonArray())
        val dataR : Data<CdsPlaybackUrl>
        val data = resultOf { call.execute() }
        dataR = when (data) {
            is Data.Success -> Data.Success(Gson().fromJson(data.data ?: "{}", object : TypeToken<CdsPlaybackUrl?>() {}.type,))
            is Data.Error -> Data.Error(data.error)
        }
        return dataR
    }


    /**
     * Obtiene la URL al Video (sincronica)
     * @param videoId id del video
     * @param options parametros opcionales
     */
    @Deprecated("Esta deprecada", ReplaceWith("sync.getPlaybackLink", imports = arrayOf("uy.com.tordevel.cds.api.ApiContent.sync.getPlaybackLink")))
    /**
     * Calls are serialized on the ApiContent monitor, so only one playback link request runs at a
     * time.
     */
    @Synchronized
    fun postPlaybackLink(videoId: String, options: Array<out Pair<String, Any>>?): Data<CdsPlaybackUrl> {
        //Lleva "options" con el nombre de los parametros y el valor (Estos se serializan empaquetados en un objeto Json)
        var element : JsonArray = com.google.gson.JsonArray()
        // When options is null, the empty array is sent. Each pair becomes its own single-key
        // object, for example ("a" to 1, "b" to "x") gives [{"a":1},{"b":"x"}].
        if (options != null) {
            element = com.google.gson.JsonArray()
            options.forEach {
                val opt=com.google.gson.JsonObject()
                opt.add(it.first, Gson().toJsonTree(it.second))
                element.add(opt)
            }
        }
        val call = service.getPlaybackLink(mapOf(Pair("Content-Type", "application/json"),
            Pair("CdsApiKey", CdsConfiguration.apiKey),
            Pair("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.13)")), CdsContext.frontendId, CdsContext.guid, videoId, element)
        var data : Data<String>? = null

        try {
            data = resultOf { call.execute() }
        } catch (exception: Exception) {
            // The error code here is the exception's hash code, not an HTTP status. The message is
            // empty when the exception has none.
            return Data.Error(ApiError(exception.hashCode(), exception.message ?: "", 0, ""))
        }
        // A null body becomes "{}", and a null result maps to the generic unknown error.
        val result : Data<CdsPlaybackUrl> = if (data is Data.Success)
            Data.Success(Gson().fromJson(data.data ?: "{}", object : TypeToken<CdsPlaybackUrl>() {}.type,))
        else if (data == null)
            Data.Error(ApiError(0, "Error desconocido", 0, ""))
        else if (data is Data.Error)
            Data.Error(data.error)
        else {
            Data.Error(ApiError(0, "Error desconocido (default fall)", 0, ""))
        }
        return result
    }
}
