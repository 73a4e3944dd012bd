@file:JvmName("ShowMoreKt")

package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * Visible only in this file; subclasses pass the same text themselves.
 */
private const val MESSAGE = "VER MÁS"
