package uy.com.tordevel.androidtv.veratv.util

/**
 * A negative result puts first before second, a positive one after.
 */
internal const val RESULT_EQUAL = 0
internal const val RESULT_SECOND = 1
internal const val RESULT_FIRST = -1
/**
 * Order value that CategoryComparator forces to the front.
 */
internal const val SUBSCRIPTION_CATEGORY = 99
