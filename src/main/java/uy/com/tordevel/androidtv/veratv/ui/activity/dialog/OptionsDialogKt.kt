@file:JvmName("OptionsDialogKt")

package uy.com.tordevel.androidtv.veratv.ui.activity.dialog

/**
 * The player opens the dialog with this request code.
 */
const val OPTIONS_REQUEST: Int = 113

const val OPTIONS_SELECT: Int = 114

/**
 * Apart from the player's result codes (REFRESH_LAST_VIEWED is 115).
 */
const val SET_TIMEOUT: Int = 118
