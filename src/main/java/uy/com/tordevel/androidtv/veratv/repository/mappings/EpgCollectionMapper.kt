/*
 * Maps an EPG response to EpgContent items through EpgContentMapper, one per entry and in order,
 * or gives an empty list for a null response or false hasData().
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.cds.models.CdsEpg
import uy.com.tordevel.cds.models.DataResponse

class EpgCollectionMapper : Mapper<DataResponse<CdsEpg>?, List<EpgContent>> {
    override fun map(input: DataResponse<CdsEpg>?): List<EpgContent> {
        return when {
            input != null && input.hasData() -> input.data!!.map {
                EpgContentMapper().map(it)
            }
            else -> emptyList()
        }
    }
}
