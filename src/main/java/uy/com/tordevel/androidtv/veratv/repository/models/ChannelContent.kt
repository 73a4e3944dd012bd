/*
 * Wraps an IContent together with its EPG entries. Every IContent member forwards to the wrapped
 * base, so a channel acts as its base content plus guide data. Equality uses only id. Setters
 * write through to base, so any change is shared with every other holder of that object.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.util.Date

/**
 * epg defaults to an empty list when no guide data is given.
 */
class ChannelContent(val base: IContent, val epg: List<EpgContent> = listOf()) : IContent {


    /**
     * The wrapper equals any IContent, wrapped or not, whose id matches, and epg is ignored. So
     * two channels with the same id but different guide lists compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is IContent && id == other.id
    }

    /**
     * Using id directly as the hash keeps it consistent with equals, which also compares only id.
     */
    override fun hashCode(): Int {
        return id
    }

    override val access: String?
        get() = base.access
    override val billingId: String?
        get() = base.billingId
    override val contentId: Int
        get() = base.contentId
    override val description: String?
        get() = base.description
    override val end: String?
        get() = base.end
    override val episodeId: String?
        get() = base.episodeId
    override val episodeIndex: Int?
        get() = base.episodeIndex
    override val fantasyName: String?
        get() = base.fantasyName
    override val featured: Int
        get() = base.featured
    override val genre: String?
        get() = base.genre
    override val genreList: List<String>?
        get() = base.genreList
    override val horizontalImage: String?
        get() = base.horizontalImage
    /**
     * id comes from base, so both equality and the hash follow the base's id.
     */
    override val id: Int
        get() = base.id
    override val identifier: Int
        get() = base.identifier
    override val image: String?
        get() = base.image
    /**
     * The live flag and the type predicates below are all answered by base, so wrapping never
     * changes how content is classified.
     */
    override fun getIsLive(): Boolean = base.getIsLive()
    override val length: Int
        get() = base.length
    override val mainGenre: String?
        get() = base.mainGenre
    override val monetization: String?
        get() = base.monetization
    override val name: String?
        get() = base.name
    override val playbackPosition: Int?
        get() = base.playbackPosition
    override val position: Int
        get() = base.position
    override val provider: Int
        get() = base.provider
    override val publicId: String?
        get() = base.publicId
    override val publicationStartDate: String?
        get() = base.publicationStartDate
    override val rated: String?
        get() = base.rated
    override val seasonIndex: Int?
        get() = base.seasonIndex
    override val seasonsQuantity: Int
        get() = base.seasonsQuantity
    override val serviceId: Int
        get() = base.serviceId
    override val start: String?
        get() = base.start
    override val startingDate: Date?
        get() = base.startingDate
    override val subtype: String?
        get() = base.subtype
    override val system: String?
        get() = base.system
    override val type: String?
        get() = base.type
    override val validityEnd: String?
        get() = base.validityEnd
    override val validityStart: String?
        get() = base.validityStart
    override val visible: Int
        get() = base.visible
    override val year: String?
        get() = base.year
    /**
     * The setter stores the flag in base, so setting it through one wrapper shows through base and
     * through any other wrapper around the same base.
     */
    override var isDiplayedContent: Boolean
        get() = base.isDiplayedContent
        set(value) {
            base.isDiplayedContent = value
        }
    override fun isEvent(): Boolean = base.isEvent()
    override fun isGroup(): Boolean = base.isGroup()
    override fun isProgram(): Boolean = base.isProgram()
    override fun isSLIVE(): Boolean = base.isSLIVE()
    override fun isSVOD(): Boolean = base.isSVOD()
    override fun isSeries(): Boolean = base.isSeries()
    override fun isTLIVE(): Boolean = base.isTLIVE()
    override fun isTVOD(): Boolean = base.isTVOD()
    override fun isVideo(): Boolean = base.isVideo()

    /**
     * This and the other setters change base in place; the wrapper keeps no copy of dates or
     * indexes.
     */
    override fun setEndDate(date: String?) {
        base.setEndDate(date)
    }

    override fun setEpisodeIndex(index: Int) {
        base.setEpisodeIndex(index)
    }

    override fun setSeasonIndex(index: Int) {
        base.setSeasonIndex(index)
    }

    override fun setStartDate(date: String?) {
        base.setStartDate(date)
    }
}
