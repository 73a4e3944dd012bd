/*
 * Builds a Filter whose only criterion is a parent category id. Only the builder can create a
 * filled one, since that constructor is private.
 */
package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType

class CategoryFilter : Filter{

    constructor() : super()

    private constructor(builder: CategoryFilterBuilder) : super(builder.filters)

    class CategoryFilterBuilder : FilterBuilder() {
        fun parentCategoryId(parentCategoryId: Int): CategoryFilterBuilder {
            // The id is stored as decimal text, e.g. 42 becomes "42".
            this.filters[FilterType.ID_PARENT_CATEGORY.value] = "$parentCategoryId"
            return this
        }

        override fun build(): CategoryFilter {
            return CategoryFilter(this)
        }
    }
}
