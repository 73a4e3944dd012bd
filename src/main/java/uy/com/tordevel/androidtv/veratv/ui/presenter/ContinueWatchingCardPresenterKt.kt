@file:JvmName("ContinueWatchingCardPresenterKt")

package uy.com.tordevel.androidtv.veratv.ui.presenter

/**
 * Upper bound of the Android drawable level range, which runs from 0 to 10000.
 */
const val MAX_DRAWABLE_LEVEL = 10000
