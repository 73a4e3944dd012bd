/*
 * A named, ordered category whose content list can be replaced or null.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

data class Category(
    val id: Int,
    val name: String,
    val order: Int,
    var contents: List<IContent>?
)
