/*
 * Holds what a player needs to start one item: stream URL, DRM server and token, subtitle track,
 * metadata and resume position, and is Serializable so it can be passed whole.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.io.Serializable

data class ContentSetup(
    val url: String,
    val isDrm: Boolean,
    val drmServer: String,
    val drmToken: String,
    val vtt: String,
    val metadata: MutableMap<String, String>,
    var content:IContent? = null,
    var lastPositionPlayback:Int? ): Serializable{

    /**
     * These getters read through the optional content and fall back to empty, zero or false while
     * content is null.
     */
    val title : String
        get() = content?.fantasyName ?: ""

    val image : String
        get() = content?.horizontalImage ?: ""

    val id : Int
        get() = content?.id ?: 0

    val isLive : Boolean
        get() = content?.getIsLive() ?: false

}
