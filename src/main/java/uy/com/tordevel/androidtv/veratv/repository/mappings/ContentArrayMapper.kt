/*
 * Maps an array of CdsContent to IContent through ContentMapper, giving an empty list for a null
 * or empty array and dropping null results.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.models.CdsContent

class ContentArrayMapper : Mapper<Array<CdsContent>?, List<IContent>> {
    override fun map(input: Array<CdsContent>?): List<IContent> {
        return when {
            input != null && input.isNotEmpty() -> input.mapNotNull { ContentMapper().map(it) }
            else -> emptyList()
        }
    }
}
