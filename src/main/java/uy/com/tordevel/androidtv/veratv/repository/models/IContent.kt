/*
 * Declares the read-only view of a catalog item that Video and Serie implement by delegating to a
 * wrapped base instance. It extends Serializable, so implementations can be serialized whole. Most
 * members are plain values. The exceptions are setters for start and end dates and for episode and
 * season indices, a mutable displayed-content flag, and predicates that classify the item by
 * monetization and kind.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.io.Serializable
import java.util.Date

interface IContent: Serializable {

    val id : Int

    val identifier : Int

    val year : String?

    val genre : String?

    val mainGenre : String?

    val genreList: List<String>?

    val rated : String?

    val startingDate : Date?

    val type : String?

    val length : Int

    val image : String?

    val visible : Int

    val position : Int

    val description : String?

    val contentId : Int

    val serviceId : Int

    val access : String?

    val featured : Int

    val name : String?

    val horizontalImage : String?

    val billingId : String?

    val fantasyName : String?

    val provider : Int

    val publicId : String?

    val monetization : String?

    val start : String?

    val end : String?

    val validityStart : String?

    val validityEnd : String?

    val playbackPosition : Int?

    val episodeId : String?

    val subtype : String?

    val publicationStartDate : String?

    val system : String?

    fun setStartDate(startDate : String?)

    fun setEndDate(endDate : String?)

    val episodeIndex: Int?

    fun setEpisodeIndex(index: Int)

    val seasonIndex: Int?

    fun setSeasonIndex(index: Int)

    var isDiplayedContent: Boolean

    fun getIsLive(): Boolean

    val seasonsQuantity : Int

    fun isSVOD(): Boolean

    fun isTVOD(): Boolean

    fun isTLIVE(): Boolean

    fun isSLIVE(): Boolean

    fun isVideo(): Boolean

    fun isGroup(): Boolean

    fun isProgram(): Boolean

    fun isEvent(): Boolean

    fun isSeries(): Boolean


    /**
     * Kotlin's `by` delegation never forwards equals or hashCode, so each delegating class such as
     * Video or Serie must write its own.
     */
    override fun equals(other: Any?): Boolean
    override fun hashCode() : Int

}
