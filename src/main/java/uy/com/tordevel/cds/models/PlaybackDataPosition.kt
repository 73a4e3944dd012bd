/*
 * Playback position parsed by Gson; as a plain class rather than a data class, instances compare
 * equal only when they are the same object.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaybackDataPosition (
    @SerializedName("posicion")
    val position: Int? = null,
    @SerializedName("ultima_reproduccion")
    val lastReproduction: String? = null,
    @SerializedName("reproduccion_completada")
    val playbackComplete: Int? = null
): Serializable
