/*
 * Gson target for a token check reply, where only client_id is renamed and error defaults to an
 * empty list.
 */
package uy.com.tordevel.androidtv.veratv.repository.response

import com.google.gson.annotations.SerializedName

class TokenValidationResponse(
    @SerializedName("client_id")
    val clientId: String? = null,

    val username: String? = null,

    val sub: String? = null,

    val error: List<String> = listOf()
)
