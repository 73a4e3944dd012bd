/*
 * Named, identified group of contents, immutable once built, defaulting to empty.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

data class ContentList(
        val id: Int = 0,
        val name: String = "",
        val contents: List<IContent> = emptyList())
