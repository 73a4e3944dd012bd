@file:JvmName("OptionKt")

package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * Compared against Option.id; the JvmName keeps Java callers using OptionKt.ID_ACCOUNT.
 */
const val ID_ACCOUNT = 1
