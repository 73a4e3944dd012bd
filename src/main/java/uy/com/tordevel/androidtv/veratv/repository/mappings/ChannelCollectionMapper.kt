/*
 * Turns a channel response into ChannelContent items through ChannelMapper, or an empty list when
 * the response is null or hasData() is false.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.ChannelContent
import uy.com.tordevel.cds.models.CdsChannel
import uy.com.tordevel.cds.models.DataResponse

class ChannelCollectionMapper : Mapper<DataResponse<CdsChannel>?, List<ChannelContent>> {
    override fun map(input: DataResponse<CdsChannel>?): List<ChannelContent> {
        return when {
            // This uses map, not mapNotNull, so each entry yields exactly one item, in the same
            // order.
            input != null && input.hasData() -> input.data!!.map {
                ChannelMapper().map(it)
            }
            else -> emptyList()
        }
    }
}
