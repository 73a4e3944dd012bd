package uy.com.tordevel.androidtv.veratv.repository.remote

/**
 * Days of EPG requested per channel, counted from the current time.
 */
const val LATER_DAYS: Int = 4
