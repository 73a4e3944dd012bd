package uy.com.tordevel.androidtv.veratv.repository

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both paths start with a slash and carry no host.
 */
private const val LOGIN_PATH = "/oidc/token"
private const val VALIDATION_PATH = "/oidc/validation"

/**
 * The sign-in (OIDC) service. Its host is the "veratv.oidc.url" setting; the client id and secret
 * are placeholders like the service key.
 */
internal val OIDC_URL: String = System.getProperty("veratv.oidc.url", "https://auth.example")
internal const val OIDC_CLIENT_ID = "OIDC_CLIENT_ID_PLACEHOLDER"
internal const val OIDC_CLIENT_SECRET = "OIDC_CLIENT_SECRET_PLACEHOLDER"

/**
 * OIDC requests: both answer the raw JSON body, parsed by the caller.
 */
interface AuthenticationService {

    @FormUrlEncoded
    @POST(LOGIN_PATH)
    fun getToken(@FieldMap fields: Map<String, String>): Call<String>

    @FormUrlEncoded
    @POST(VALIDATION_PATH)
    fun validateToken(@Field(Constants.QueryParam.ACCESS_TOKEN) token: String): Call<String>

    companion object {
        fun create(): AuthenticationService = Retrofit.Builder()
            .baseUrl(OIDC_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(AuthenticationService::class.java)
    }
}
