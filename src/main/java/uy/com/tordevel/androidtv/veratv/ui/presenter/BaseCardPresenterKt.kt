@file:JvmName("BaseCardPresenterKt")

package uy.com.tordevel.androidtv.veratv.ui.presenter

/**
 * Card image size in dp, since the width is passed through convertDipToPixels for image requests.
 */
const val DEFAULT_CARD_WIDTH = 313
const val DEFAULT_CARD_HEIGHT = 176
