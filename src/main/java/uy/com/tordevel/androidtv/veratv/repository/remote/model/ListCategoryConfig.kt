/*
 * Maps category numbers, kept as string keys, to list ids. It answers NO_CONFIGURE_VALUE (0) when
 * the map is null or empty, or has no entry for the category.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

const val NO_CONFIGURE_VALUE = 0

class ListCategoryConfig : Serializable {
   @SerializedName("listByCategory")
   private val listByCategory: Map<String, Int>? = emptyMap()

   fun getListForCategory(category: Int) : Int {
      return if (listByCategory.isNullOrEmpty()) {
         NO_CONFIGURE_VALUE
      } else {
         listByCategory[category.toString()] ?: NO_CONFIGURE_VALUE
      }
   }
}
