/*
 * Holds one season of a series: its number, display data, publication window strings and its
 * chapters as Video items.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

class Season(
    val id :Int,
    val idSerie:Int,
    val seasonNumber:Int,
    val seasonName:String?,
    val seasonDescription:String?,
    val isVisible: Int,
    val featured: Int,
    val image: String?,
    val initialPublicationDate: String?,
    val finalPublicationDate: String?,
    val chapters: List<Video>
)
