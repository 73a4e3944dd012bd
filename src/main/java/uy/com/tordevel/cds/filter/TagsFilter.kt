package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType

/**
 * Creates a tag filter from builder.
 *
 * @see TagFilterBuilder
 * @see Filter
 */
class TagsFilter : Filter {

    /**
     * Private, so filled instances come only from TagFilterBuilder.build(), and they share the
     * builder's map.
     */
    private constructor(builder: TagFilterBuilder) : super(builder.filters)

    /**
     * Initialize the tag filter with default values.
     *
     * @see Filter
     * @see TagFilterBuilder
     */
    constructor() : super()

    /**
     * Default tag filter builder.
     *
     * @see Filter.FilterBuilder
     * @see TagsFilter
     * @see TagFilterBuilder
     */
    class TagFilterBuilder : Filter.FilterBuilder() {

        /**
         * Adds the ID_PARENT_CATEGORY filter.
         *
         * @param parentTagId The id of the parent tag.
         * @return self builder.
         */
        fun parentTagId(parentTagId: Int): TagFilterBuilder {
            // Written as a decimal string under ID_PARENT_CATEGORY. All Filter.FilterBuilder
            // setters are also available on this builder.
            filters[FilterType.ID_PARENT_CATEGORY.value] = parentTagId.toString()
            return this
        }

        /**
         * Builds the [TagsFilter] instance.
         *
         * @return The [TagsFilter] instance.
         *
         * @see TagsFilter
         * @see Filter
         */
        override fun build(): TagsFilter = TagsFilter(this)
    }
}
