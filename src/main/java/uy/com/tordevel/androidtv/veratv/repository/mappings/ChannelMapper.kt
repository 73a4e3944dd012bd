/*
 * Builds a ChannelContent from a CdsChannel, taking the shared fields from ContentMapper and each
 * EPG entry from EpgContentMapper.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.ChannelContent
import uy.com.tordevel.cds.models.CdsChannel

class ChannelMapper : Mapper<CdsChannel, ChannelContent> {
    override fun map(input: CdsChannel): ChannelContent {
        val content = ContentMapper().map(input)!!
        // A null epg gives an empty list rather than null.
        return ChannelContent(content,
                input.epg?.map { EpgContentMapper().map(it) } ?: emptyList()
        )
    }
}
