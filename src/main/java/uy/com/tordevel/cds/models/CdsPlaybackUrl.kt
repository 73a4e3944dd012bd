/*
 * Holds a playback response parsed by Gson, mapping the service's Spanish JSON keys onto English
 * property names. Nested objects carry the URL, token expiry and playback position, while tokens,
 * addresses and user details stay as strings or ints.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys stay
 * null or zero. Java serialization also needs the nested types to be Serializable.
 */
data class CdsPlaybackUrl(
    @SerializedName("url")
    val url: CdsUrl? = null,

    @SerializedName("token_sesion")
    val tokenSession: String? = null,

    @SerializedName("token_reproduccion")
    val tokenPlayback: String? = null,

    @SerializedName("token_reproduccion_expiracion")
    val tokenPlaybackExpiration: CdsPlaybackExpiration? = null,

    @SerializedName("preview")
    val preview: String? = null,

    @SerializedName("ip_referenciada")
    val referenceIp: String? = null,

    @SerializedName("ip")
    val ip: String? = null,

    @SerializedName("usuario")
    val user: String? = null,

    @SerializedName("usuario_id")
    val userId: Int = 0,

    @SerializedName("usuario_dominio")
    val userDomain: String? = null,

    @SerializedName("id_dispositivo")
    val deviceId: Int = 0,

    @SerializedName("sesion_tipo")
    val sessionType: String? = null,

    @SerializedName("info_reproduccion")
    val playbackInfo: PlaybackDataPosition? = null,
) : Serializable
