/*
 * Maps a content response to IContent items through ContentMapper, dropping null results; a null
 * response or false hasData() gives an empty list.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse

class ContentResponseMapper : Mapper<DataResponse<CdsContent>?, List<IContent>> {
    override fun map(input: DataResponse<CdsContent>?): List<IContent> {
        return when {
            input != null && input.hasData() -> input.data!!.mapNotNull {
                ContentMapper().map(it)
            }
            else -> emptyList()
        }
    }
}
