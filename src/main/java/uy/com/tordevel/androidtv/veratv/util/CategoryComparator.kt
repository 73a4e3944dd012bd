package uy.com.tordevel.androidtv.veratv.util

import java.util.Comparator

import uy.com.tordevel.androidtv.veratv.repository.models.Category

class CategoryComparator: Comparator<Category> {
    override fun compare(first: Category?, second: Category?): Int {
        // If either order is null, the two categories compare as equal.
        return if (first?.order != null && second?.order != null) {
            when {
                // Order SUBSCRIPTION_CATEGORY sorts ahead of every other order.
                first.order == SUBSCRIPTION_CATEGORY -> RESULT_FIRST
                second.order == SUBSCRIPTION_CATEGORY -> RESULT_SECOND
                else -> first.order.compareTo(second.order)
            }
        } else RESULT_EQUAL
    }
}
