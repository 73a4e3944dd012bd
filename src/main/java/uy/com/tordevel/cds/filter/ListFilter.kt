package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType

/**
 * Creates a list filter that allows to set ORDERING filter.
 *
 * @see ListFilterBuilder
 * @see Filter
 */
class ListFilter : Filter {

    /**
     * The ordering of the list.
     */
    var ordering: String = ""

    /**
     * Creates a ListFilter instance from a ListFilterBuilder
     * @see ListFilterBuilder
     */
    constructor(builder: ListFilterBuilder) : super(builder.filters)

    /**
     * Initialize a empty list filter instance
     */
    constructor() : super()

    /**
     * Builder of [ListFilter] instances.
     * Implements the base filter builder.
     *
     * @see Filter.FilterBuilder
     * @see uy.com.tordevel.cds.filter.ListFilter
     */
    class ListFilterBuilder : Filter.FilterBuilder() {

        /**
         * Add the ORDERING filter.
         *
         * @param ordering The ordering of the list.
         * @return return the self builder.
         */
        fun ordering(ordering: String): ListFilterBuilder {
            // ORDERING is its own key, independent of the ORDER_BY and ORDER keys set through the
            // inherited setters.
            filters[FilterType.ORDERING.value] = ordering
            return this
        }

        // Passes the builder itself, and the ListFilter then holds the builder's map instance
        // directly.
        override fun build(): ListFilter = ListFilter(this)
    }

}
