@file:JvmName("ListCategoryConfigKt")

package uy.com.tordevel.androidtv.veratv.repository.remote.model

/**
 * Zero means no list is configured. Lookups return it instead of null.
 */
const val NO_CONFIGURE_VALUE = 0
