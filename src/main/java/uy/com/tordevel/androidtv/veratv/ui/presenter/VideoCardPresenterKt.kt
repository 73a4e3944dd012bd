@file:JvmName("VideoCardPresenterKt")

package uy.com.tordevel.androidtv.veratv.ui.presenter

/**
 * These are card image sizes in dp. The width is also converted to pixels for the image request.
 */
const val VIDEO_CARD_HEIGHT = 438
const val VIDEO_CARD_WIDTH = 313
