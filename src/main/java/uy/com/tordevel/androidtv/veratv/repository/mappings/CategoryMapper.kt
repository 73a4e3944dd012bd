/*
 * Converts one nullable CdsCategory into a Category and passes null through; the category's
 * videos, when present, go through VideoResponseMapper.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Category
import uy.com.tordevel.cds.models.CdsCategory

class CategoryMapper : Mapper<CdsCategory?, Category?> {
    /**
     * A non-null category must carry a name, since name!! throws otherwise.
     */
    override fun map(input: CdsCategory?): Category? = input?.let { category ->
        Category(
                category.id,
                category.name!!,
                category.getIntOrder(),
                category.videos?.let { VideoResponseMapper().map(it) }
        )
    }
}
