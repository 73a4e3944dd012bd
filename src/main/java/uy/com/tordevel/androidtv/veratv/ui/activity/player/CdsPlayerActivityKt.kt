@file:JvmName("CdsPlayerActivityKt")

package uy.com.tordevel.androidtv.veratv.ui.activity.player

/**
 * Request code and result codes exchanged with the screen that launches the player.
 */
const val CDS_CONTENT_REQUEST: Int = 110
const val REFRESH_LAST_VIEWED: Int = 115

const val PLAYBACK_ENDED: Int = 116
const val CUSTOMS_ERRORS: Int = 117

const val ERROR_LOGIN_REQUIRED: Int = 111
const val ERROR_BUY_REQUIRED: Int = 112
