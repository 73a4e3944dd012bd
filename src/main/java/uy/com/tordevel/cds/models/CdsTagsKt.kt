@file:JvmName("CdsTagsKt")

package uy.com.tordevel.cds.models

/**
 * Java sees this as CdsTagsKt.ENABLED_STATE; const inlines it into callers.
 */
const val ENABLED_STATE: String = "habilitado"
