package uy.com.tordevel.cds.service

import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Content requests. Consumes /api-contenidos endpoints.
 */
interface ContentService {

    /**
     * The leading slash resolves every path against the host root, so any path in the base URL is
     * dropped. The body comes back as a raw String for the caller to parse.
     */
    @GET("/api-contenidos/{method}")
    fun getAllResponse(@Header("x-system-id") system: Int,
                       @Header("x-service-id") service: Int,
                       @Header("x-frontend-id") frontendId: Int,
                       @Path("method") method: String,
                       @QueryMap filter: Map<String, String> = emptyMap(),
                       @Query("token") token: String): Call<String>

    /**
     * Path values are URL-encoded, so a slash inside method, sub or id becomes %2F instead of
     * adding a segment.
     */
    @GET("/api-contenidos/{method}/{sub}/{id}")
    fun getSingleResponse(@Header("x-system-id") system: Int,
                          @Header("x-service-id") service: Int,
                          @Header("x-frontend-id") frontendId: Int,
                          @Path("method") method: String,
                          @Path("sub") sub: String,
                          @Path("id") id: String,
                          @Query("token") token: String,
                          @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * This overloads the three-segment form without sub. Since both take Strings, the argument
     * count decides which URL is built.
     */
    @GET("/api-contenidos/{method}/{id}")
    fun getSingleResponse(@Header("x-system-id") system: Int,
                          @Header("x-service-id") service: Int,
                          @Header("x-frontend-id") frontendId: Int,
                          @Path("method") method: String,
                          @Path("id") id: String,
                          @Query("token") token: String,
                          @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * This builds four segments. For example, method a, parentId 7, sub b and id 9 give
     * /api-contenidos/a/7/b/9.
     */
    @GET("/api-contenidos/{method}/{parentId}/{sub}/{id}")
    fun getChildItemsResponse(@Header("x-system-id") system: Int,
                              @Header("x-service-id") service: Int,
                              @Header("x-frontend-id") frontendId: Int,
                              @Path("method") method: String,
                              @Path("parentId") parentId: String,
                              @Path("sub") sub: String,
                              @Path("id") id: String,
                              @Query("token") token: String,
                              @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * Gets items corresponding to a given group identified by its id.
     * @param token The authorization token.
     * @return A set of items that belongs to the given group.
     */
    @GET("/api-contenidos/{method}/{id}/contenidos")
    fun getContentsByGroup(@Header("x-system-id") system: Int,
                           @Header("x-service-id") service: Int,
                           @Header("x-frontend-id") frontendId: Int,
                           @Path("method") method: String,
                           @Path("id") id: String,
                           @Query("token") token: String,
                           @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * Entries in filter are appended next to token, so a filter key named token sends that
     * parameter twice.
     */
    @GET("/api-contenidos/{method}/{sub}")
    fun getSubResponse(@Header("x-system-id") system: Int,
                       @Header("x-service-id") service: Int,
                       @Header("x-frontend-id") frontendId: Int,
                       @Path("method") method: String,
                       @Path("sub") sub: String,
                       @Query("token") token: String,
                       @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * Gets all groups of items/contents.
     * @param token The authorization token.
     * @return A set of item groups.
     */
    @GET("/api-contenidos/{method}")
    fun getGroups(@Header("x-system-id") system: Int,
                       @Header("x-service-id") service: Int,
                       @Header("x-frontend-id") frontendId: Int,
                       @Path("method") method: String,
                       @Query("token") token: String,
                       @QueryMap filter: Map<String, String> = emptyMap()): Call<String>

    /**
     * listId follows the defaulted filter, so callers that skip filter must pass listId by name.
     * It is sent as the id query parameter.
     */
    @GET("/api-contenidos/{method}")
    fun getBanners(@Header("x-system-id") system: Int,
                  @Header("x-service-id") service: Int,
                  @Header("x-frontend-id") frontendId: Int,
                  @Path("method") method: String,
                  @Query("token") token: String,
                  @QueryMap filter: Map<String, String> = emptyMap(),
                  @Query("id") listId: Int): Call<String>

    /**
     * Gets items that has been played previously.
     * @param token The authorization token.
     * @param window Type of last played items.
     * @return The previously played items.
     */
    @GET("/api-contenidos/{method}")
    fun getLastViewed(@Header("x-system-id") system: Int,
                       @Header("x-service-id") service: Int,
                       @Header("x-frontend-id") frontendId: Int,
                       @Path("method") method: String,
                       @Query("token") token: String,
                       @QueryMap filter: Map<String, String> = emptyMap(),
                       @Query("ventana") window: String = "VENTANA_LICENCIA"): Call<String>

    /**
     * Gets the items according to the given query.
     * @param filter Query filters.
     * @param token The authorization token.
     * @param offset Se utiliza para indicar la cantidad de registros obtenidos
     * en llamadas anteriores. Por ejemplo, si en el primer llamado se indica
     * &limit=10, si se desea obtener los registros siguientes, &offset deberá ser igual a 10.
     * @param limit Number of items to obtain.
     */
    @GET("/api-contenidos/{method}")
    fun getSearchResponse(@Header("x-system-id") system: Int,
                      @Header("x-service-id") service: Int,
                      @Header("x-frontend-id") frontendId: Int,
                      @Path("method") method: String,
                      @QueryMap filter: Map<String, String> = mapOf(),
                      @Query("token") token: String,
                      @Query("offset") offset: String,
                      @Query("limit") limit: String): Call<String>

    /**
     * Legacy: the videos of a category, a page at a time.
     */
    @GET("/api-contenidos/videos-categoria/{id}")
    fun getVideosByCategory(@HeaderMap headers: Map<String, String>,
                            @Header("x-frontend-id") frontendId: Int,
                            @Path("id") categoryId: String,
                            @Query("limit") itemsPerPage: Int,
                            @Query("order_by") orderBy: String?,
                            @Query("order") itemsOrder: String,
                            @Query("page") page: Int): Call<String>

    /**
     * Legacy: the playback setup of a video for a device, with its options as a JSON array.
     */
    @GET("/api-reproduccion/setup")
    fun getPlaybackLink(@HeaderMap headers: Map<String, String>,
                        @Header("x-frontend-id") frontendId: Int,
                        @Query("guid") guid: String,
                        @Query("public_id") videoId: String,
                        @Query("opciones") options: JsonArray): Call<String>
}
