package uy.com.tordevel.cds.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Requests to obtain a playable url.
 */
interface PlayBackService{
    /**
     * Gets the url associated with the given item identified by its public id.
     * @param public_id Identifies the item in the api.
     * @param token The authorization token.
     * @return A string with the url associated with the item.
     */
    @GET("/api-reproduccion/{method}")
    fun getUrl(@Header("x-system-id") system: Int,
               @Header("x-service-id") service: Int,
               @Header("x-frontend-id") frontendId: Int,
               @Path("method") mathod: String,
               @Query("public_id") public_id: String,
               @Query("token") token: String): Call<String>
}
