/*
 * Wraps a CdsEvent's mapped content, with its start and end dates set, in an EventContent; null
 * input gives null.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.EventContent
import uy.com.tordevel.cds.models.CdsEvent

class EventMapper : Mapper<CdsEvent?, EventContent?> {
    override fun map(input: CdsEvent?): EventContent? {
        if (input == null) return null
        val content = ContentMapper().map(input)
        // The dates are set on the mapped content before it is wrapped.
        content?.setStartDate(input.startDate)
        content?.setEndDate(input.endDate)

        return content?.let { EventContent(it) }
    }
}
