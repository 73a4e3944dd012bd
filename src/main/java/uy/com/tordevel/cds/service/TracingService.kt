package uy.com.tordevel.cds.service

import java.util.Date

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

import uy.com.tordevel.cds.extensions.toYYYYMMDDHHMMSS

/**
 * Sends data to APIs for tracing purposes.
 */
interface TracingService {

    /**
     * Posts a playback related action.
     */
    @FormUrlEncoded
    @POST("/api/reproduccion")
    fun postPlaybackAction(@Header("x-system-id") system: Int,
                  @Header("x-service-id") service: Int,
                  @Header("x-frontend-id") frontendId: Int,
                  @Field("categoria") cat: String = "reproduccion",
                  @Field("api_key") apiKey: String,
                  @Field("accion") action: String,
                  @Field("report_date_time") datetime: String = Date().toYYYYMMDDHHMMSS(),
                  @FieldMap additionalInfo: Map<String, String>): Call<String>
}
