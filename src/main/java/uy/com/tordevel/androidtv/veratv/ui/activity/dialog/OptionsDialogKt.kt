@file:JvmName("OptionsDialogKt")

package uy.com.tordevel.androidtv.veratv.ui.activity.dialog

const val OPTIONS_SELECT: Int = 114

/**
 * Same value as the 115 result BaseActivity handles for request 110.
 */
const val SET_TIMEOUT: Int = 115
