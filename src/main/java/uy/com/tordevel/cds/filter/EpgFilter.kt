/*
 * Builds a filter for EPG queries and reads two of its entries back. The builder stores dates, day
 * counts and flags as text. getBaseDate and getNextDays fetch those entries through getValueFor
 * and convert them, with a fallback when the entry is absent.
 */
package uy.com.tordevel.cds.filter

import java.util.Date
import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.extensions.toDateOnly

class EpgFilter : Filter {

    constructor() : super()

    constructor(builder: EpgFilterBuilder) : super(builder.filters)

    /**
     * Returns null when no base date was set; otherwise the stored string is parsed by toDateOnly.
     */
    fun getBaseDate(): Date? {
        val baseDate: String? = this.getValueFor(FilterType.EPG_BASE_DATE.value)
        return when {
            baseDate == null -> null
            else -> baseDate.toDateOnly()
        }
    }

    /**
     * A missing entry yields 0. A stored value such as "3" parses back to 3, and non-numeric text
     * makes parseInt throw NumberFormatException.
     */
    fun getNextDays(): Int {
        val nextDays: String? = this.getValueFor(FilterType.NEXT_DAYS.value)
        return when {
            nextDays == null -> 0
            else -> Integer.parseInt(nextDays)
        }
    }

    class EpgFilterBuilder : FilterBuilder() {

        fun baseDate(baseDate: String): EpgFilterBuilder {
            this.filters[FilterType.EPG_BASE_DATE.value] = baseDate
            return this
        }

        fun featured(featured: Type): EpgFilterBuilder {
            this.filters[FilterType.FEATURED.value] = featured.value.toString()
            return this
        }

        fun prevDays(prevDays: Int): EpgFilterBuilder {
            this.filters[FilterType.PREV_DAYS.value] = prevDays.toString()
            return this
        }

        fun nextDays(nextDays: Int): EpgFilterBuilder {
            this.filters[FilterType.NEXT_DAYS.value] = nextDays.toString()
            return this
        }

        fun onlyPrograms(onlyPrograms: Type): EpgFilterBuilder {
            this.filters[FilterType.JUST_PROGRAMS.value] = onlyPrograms.value.toString()
            return this
        }

        override fun build(): EpgFilter {
            return EpgFilter(this)
        }
    }
}
