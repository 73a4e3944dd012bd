/*
 * Orders categories by their order number. SUBSCRIPTION_CATEGORY (99) always comes first, and
 * categories without an order come last.
 */
package uy.com.tordevel.androidtv.veratv.util

import java.util.Comparator

import uy.com.tordevel.androidtv.veratv.repository.models.Category

internal const val RESULT_EQUAL = 0
internal const val RESULT_SECOND = 1
internal const val RESULT_FIRST = -1
internal const val SUBSCRIPTION_CATEGORY = 99

/**
 * Example: orders 3, 99, 1 and null sort as 99, 1, 3, null.
 */
class CategoryComparator: Comparator<Category> {
    override fun compare(first: Category?, second: Category?): Int {
        // A category without order comes after those with one.
        return if (first?.order != null && second?.order != null) {
            when {
                first.order == second.order -> RESULT_EQUAL
                first.order == SUBSCRIPTION_CATEGORY -> RESULT_FIRST
                second.order == SUBSCRIPTION_CATEGORY -> RESULT_SECOND
                else -> first.order.compareTo(second.order)
            }
        } else compareValues(first?.order == null, second?.order == null)
    }
}
