/*
 * Turns a category response into a list of Category, giving an empty list when the response is
 * null or hasData() is false.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Category
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse

class CategoryResponseMapper : Mapper<DataResponse<CdsCategory>?, List<Category>> {
    override fun map(input: DataResponse<CdsCategory>?): List<Category> =
            when {
                // The data!! here depends on hasData() having returned true, and entries
                // CategoryMapper maps to null are dropped.
                input != null && input.hasData() -> input.data!!.mapNotNull {
                    CategoryMapper().map(it)
                }
                else -> emptyList()
            }
}
