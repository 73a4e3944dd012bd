/*
 * Declares the Retrofit endpoints of the user API under /api-usuarios: authorizations, user
 * creation, sessions and per-user content lists. Every method sends the same three numeric headers
 * for system, service and frontend, and most also send the session token, either as a query
 * parameter or as a form field. Unlike the content services, which return raw Strings, these calls
 * are typed, so the configured converter must turn the response bodies into the model classes. No
 * request is sent until the caller executes or enqueues the returned Call.
 */
package uy.com.tordevel.cds.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import uy.com.tordevel.cds.constants.ConstantApiUsers
import uy.com.tordevel.cds.models.ApiResponse
import uy.com.tordevel.cds.models.CdsAuthorization
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.models.User

/**
 * User requests.
 */
interface UserService {

    /**
     * All four query values are non-null Strings, so Retrofit always appends them. An empty string
     * is still sent as an empty parameter.
     */
    @GET("/api-usuarios/autorizaciones")
    fun getUserAuthorizations(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Query("token") token: String,
        @Query("usuario") user: String,
        @Query("dominio") domain: String,
        @Query("id_referencia") reference: String
    ): Call<DataResponse<CdsAuthorization>>

    /**
     * No token is sent here. The User is serialized as the request body by whichever converter the
     * Retrofit instance uses.
     */
    @POST("/api-usuarios/usuarios")
    fun createUser(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Body filters: User
    ): Call<User>

    /**
     * Gets the user sessions for the given user and domain.
     */
    @GET("/api-usuarios/sesiones")
    fun getSessions(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontend: Int,
        @Query("usuario") user: String,
        @Query("dominio") domain: String,
        @Query("token") token: String,
        @Query("sesion_activa") activeSession: Int = ConstantApiUsers.ACTIVE_SESSION_VALUE
    ): Call<List<Session>>

    /**
     * Gets an existing session.
     */
    @GET("/api-usuarios/sesiones")
    fun getSession(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int
    ): Call<Session>

    /**
     * Like createUser, this sends no token. The Session object itself is serialized into the body.
     */
    @POST("/api-usuarios/sesiones")
    fun createSession(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontend: Int,
        @Body session: Session
    ): Call<Session>

    @FormUrlEncoded
    @PUT("/api-usuarios/sesiones/cerrar")
    fun endSession(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Field("token") token: String
    ): Call<Session?>

    /**
     * Sends the token, user, domain and a JWT string together as form fields. The reply is parsed
     * as a generic ApiResponse rather than a Session.
     */
    @FormUrlEncoded
    @PUT("/api-usuarios/sesiones/promover")
    fun promoteSession(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Field("token") token: String,
        @Field("usuario") user: String,
        @Field("dominio") domain: String,
        @Field("autenticacion_jwt") jwt: String
    ): Call<ApiResponse>

    /**
     * listName fills the {lista} path segment, and listNameQuery is sent separately as query p, so
     * callers supply both. The order defaults to ConstantApiUsers.LIST_ORDER_LIFO.
     */
    @GET("/api-usuarios/listas/{lista}")
    fun getUserContentList(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Path("lista") listName: String,
        @Query("token") token: String,
        @Query("p") listNameQuery: String,
        @Query("orden_lista") listOrder: String = ConstantApiUsers.LIST_ORDER_LIFO
    ): Call<CdsList>

    /**
     * Adds one content id to the named list through form fields. The reply is parsed as a CdsList.
     */
    @FormUrlEncoded
    @POST("/api-usuarios/listas/agregar_contenido")
    fun addContentToUserList(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Field("token") token: String,
        @Field("lista") listName: String,
        @Field("id_contenido") contenId: String
    ): Call<CdsList>

    /**
     * Mirrors addContentToUserList with the same three fields, but posts to the removal path.
     */
    @FormUrlEncoded
    @POST("/api-usuarios/listas/remover_contenido")
    fun removeContentFromUserList(
        @Header("x-system-id") systemId: Int,
        @Header("x-service-id") serviceId: Int,
        @Header("x-frontend-id") frontendId: Int,
        @Field("token") token: String,
        @Field("lista") listName: String,
        @Field("id_contenido") contenId: String
    ): Call<CdsList>
}
