/*
 * Gson fills these nullable properties from the snake_case JSON keys named in each annotation, and
 * any key absent from the reply leaves its property null.
 */
package uy.com.tordevel.androidtv.veratv.repository.response

import com.google.gson.annotations.SerializedName

data class TokenResponse (
    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("token_type")
    val tokenType: String? = null,

    @SerializedName("expires_in")
    val expires: Int? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @SerializedName("id_token")
    val idToken: String? = null
)
