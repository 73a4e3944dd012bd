/*
 * Builds an EpgContent from a CdsEpg: ContentMapper supplies the common fields, then the start
 * date, end date and channel id are added.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.cds.models.CdsEpg

class EpgContentMapper : Mapper<CdsEpg, EpgContent> {
    override fun map(input: CdsEpg): EpgContent {
        val content = ContentMapper().map(input)
        content?.setStartDate(input.startDate)
        content?.setEndDate(input.endDate)
        return EpgContent(content!!, input.channelId)
    }
}
