/*
 * Builds a ContentList from a CdsList, mapping each content through ContentMapper and skipping
 * nulls; a null list yields a default ContentList().
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.ContentList
import uy.com.tordevel.cds.models.CdsList

class ListMapper : Mapper<CdsList?, ContentList> {
    override fun map(input: CdsList?): ContentList = input?.let { list ->
        ContentList(
                list.id,
                list.name.orEmpty(),
                list.contents?.mapNotNull { ContentMapper().map(it) } ?: emptyList()
        )
    } ?: ContentList()
}
