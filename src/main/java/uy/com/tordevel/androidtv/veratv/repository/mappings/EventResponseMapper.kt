/*
 * Maps an event response to EventContent items through EventMapper, dropping the entries it
 * returns null for; a null response or false hasData() gives an empty list.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.EventContent
import uy.com.tordevel.cds.models.CdsEvent
import uy.com.tordevel.cds.models.DataResponse

class EventResponseMapper : Mapper<DataResponse<CdsEvent>?, List<EventContent>> {
    override fun map(input: DataResponse<CdsEvent>?): List<EventContent> {
        return when {
            input != null && input.hasData() -> input.data!!.mapNotNull {
                EventMapper().map(it)
            }
            else -> emptyList()
        }
    }
}
