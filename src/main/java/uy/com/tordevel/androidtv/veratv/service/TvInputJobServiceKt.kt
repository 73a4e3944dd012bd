@file:JvmName("TvInputJobServiceKt")

package uy.com.tordevel.androidtv.veratv.service

/**
 * Log tag. JvmName fixes the class name that Java sees for this file.
 */
private const val TAG = "TvInputJobService"
