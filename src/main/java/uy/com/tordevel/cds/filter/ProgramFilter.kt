package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.extensions.toSimpleString
import java.util.Date

/**
 * Creates a program filter instance [ProgramFilter] from a [ProgramFilterBuilder]
 *
 * @param builder The builder to set the parameters of the program filter.
 * @constructor creates the filter from builder
 * @see ProgramFilterBuilder
 */
class ProgramFilter private constructor(
    builder: ProgramFilterBuilder
) : Filter(builder.filters) {

    /**
     * Inherited setters return FilterBuilder. In a call chain, featured and the date setters must
     * therefore come before them. Inside an apply block the order does not matter.
     */
    class ProgramFilterBuilder : Filter.FilterBuilder() {

        /**
         * Add the FEATURED filter.
         *
         * @param featured The product is featured.
         * @return return the self builder.
         */
        fun featured(featured: Type): ProgramFilterBuilder {
            // Stores the Type constant name, not Type.value.
            filters[FilterType.FEATURED.value] = featured.name
            return this
        }

        /**
         * Add the PUBLISH_INIT_TO and PUBLISH_INIT_FROM filters.
         *
         * @param to The date of the publish to search from if not specified
         * search up to the date of publish.
         *
         * @param from The date of the publish to search up to today if not specified
         * search from the date of publish.
         *
         * @return return the self builder.
         */
        fun publishInitDate(to: Date? = null, from: Date? = null): ProgramFilterBuilder {
            // A null date leaves its key untouched, so an earlier value stays. The parameter order
            // is to before from, so positional calls must pass them in that order.
            to?.let {
                filters[FilterType.DATE_PUBLISH_INIT_TO.value] = it.toSimpleString()
            }
            from?.let {
                filters[FilterType.DATE_PUBLISH_INIT_FROM.value] = it.toSimpleString()
            }
            return this
        }

        /**
         * Add the DATE_PUBLISH_END_TO and DATE_PUBLISH_END_FROM filters.
         *
         * @param to The date of the end date of publication to search from
         * if not specified search up to the date of end date of publication.
         *
         * @param from The date of the end date of publication to search up to today
         * if not specified search from the end date of publication.
         *
         * @return return the self builder.
         */
        fun publishEndDate(to: Date? = null, from: Date? = null): ProgramFilterBuilder {
            // Unlike publishInitDate, both keys are written on every call, null dates included,
            // replacing any earlier values. The text comes from toSimpleString on the nullable
            // date.
            filters[FilterType.DATE_PUBLISH_END_TO.value] = to.toSimpleString()
            filters[FilterType.DATE_PUBLISH_END_FROM.value] = from.toSimpleString()
            return this
        }

        /**
         * Builds the [ProgramFilter] instance.
         *
         * @return The [ProgramFilter] instance.
         *
         * @see ProgramFilter
         * @see Filter
         */
        override fun build(): ProgramFilter = ProgramFilter(this)
    }
}
