/*
 * Builds event filters bounded by start and end times, each written with toYYYYMMDDHHMMSS under
 * its own key. The constructor that takes a builder is private, so build() is the only way to get
 * a filled EventFilter.
 */
package uy.com.tordevel.cds.filter

import java.util.Date
import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.extensions.toYYYYMMDDHHMMSS

class EventFilter : Filter {

    constructor() : super()

    private constructor(builder: EventFilterBuilder) : super(builder.filters)

    class EventFilterBuilder : FilterBuilder() {
        // Sets the upper bound on start time under EVENT_STARTS_TO; startAfter sets the matching
        // lower bound.
        fun startsBefore(date: Date): EventFilterBuilder {
            filters[FilterType.EVENT_STARTS_TO.value] = date.toYYYYMMDDHHMMSS()
            return this
        }

        fun endsAfter(date: Date): EventFilterBuilder {
            filters[FilterType.EVENT_ENDS_FROM.value] = date.toYYYYMMDDHHMMSS()
            return this
        }

        fun startAfter(date: Date): EventFilterBuilder {
            filters[FilterType.EVENT_STARTS_FROM.value] = date.toYYYYMMDDHHMMSS()
            return this
        }

        fun featured(featured: Type): EventFilterBuilder {
            filters[FilterType.FEATURED.value] = featured.value.toString()
            return this
        }

        override fun build(): EventFilter {
            return EventFilter(this)
        }
    }
}
