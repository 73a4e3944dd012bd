/*
 * Holds one catalogue item's metadata in mutable private fields that the constructor fills,
 * exposing each through an IContent property or setter pair, and can be passed through Java
 * serialization. Beyond plain access it derives a few values: monetization and type checks compare
 * the stored strings with enum constants, genreList splits the genre string, identifier picks
 * between contentId and id, and startingDate parses the publication start. Equality and hashing
 * rest on the id field alone.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.io.Serializable
import java.util.Date
import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils
import uy.com.tordevel.cds.filter.ContentType

/**
 * Separator used by genreList to split the raw genre string; it is file-private, so no other code
 * here can reach it.
 */
private const val GENRE_DELIMITER = ","

/**
 * Every field has a default, so an instance can be built empty and filled later through the
 * setters; the class is open, so subclasses inherit the id-only equality below.
 */
open class Content(
        private var _id: Int = 0,
        private var _contentId: Int = 0,
        private var _fantasyName: String = "",
        private var _description: String = "",
        private var _type: String = "",
        private var _access: String = "",
        private var _visible: Int = 0,
        private var _featured: Int = 0,
        private var _position: Int = 0,
        private var _verticalImage: String = "",
        private var _system: String = "",
        private var _start: String? = null,
        private var _end: String? = null,
        private var _horizontalImage: String? = null,
        private var _publicId: String = "",
        private var _provider: Int = 0,
        private var _monetization: String = "",
        private var _rated: String = "",
        private var _length: Int = 0,
        private var _year: String? = null,
        private var _seasonIndex: Int? = null,
        private var _episodeIndex: Int? = null,
        private var _episodeId: String? = null,
        private var _playbackPosition: Int? = null,
        private var _isLive: Boolean = false,
        private var _publicationStartDate: String? = null,
        private var _genre: String? = null,
        private var _mainGenre: String? = null,
        private var _subtype: String? = null,
        private var _seasonsQuantity: Int = 0,
        private var _validityStart: String? = null,
        private var _validityEnd: String? = null,
        private var _serviceId: Int = 0,
        private var _billingId: String = ""
):  Serializable, IContent {

    // Not a constructor parameter, so each new instance starts with false until isDiplayedContent
    // is set.
    private var diplayedContent = false
    // Kept outside the constructor, so it stays empty until assigned through name.
    private var _name: String = ""

    override var name: String
        get() = _name
        set(value) { _name = value }

    override var fantasyName: String
        get() = _fantasyName
        set(value) { _fantasyName = value }

    override var id: Int
        get() = _id
        set(value) {_id = value }

    override var contentId: Int
        get() = _contentId
        set(value){ _contentId = value }

    var verticalImage: String
        get() = _verticalImage
        set(value){ _verticalImage = value }

    override var description: String
        get() = _description
        set(value){ _description = value }

    override var type: String
        get() = _type
        set(value){ _type = value }

    // Returns the vertical image; the horizontal one is reached only through horizontalImage.
    override val image: String? get() {
        return verticalImage
    }

    override var monetization: String
        get() = _monetization
        set(value){ _monetization = value }

    override var horizontalImage: String?
        get() = _horizontalImage
        set(value){ _horizontalImage = value }

    override var publicId: String
        get() = _publicId
        set(value){ _publicId = value }

    override var provider: Int
        get() = _provider
        set(value){ _provider = value }

    override var length: Int
        get() = _length
        set(value){ _length = value }

    override var year: String?
        get() = _year
        set(value){ _year = value }

    override val seasonIndex: Int? get() {
        return _seasonIndex
    }

    // Takes a non-null Int, so once set the season index cannot be cleared back to null through
    // this class; setEpisodeIndex below works the same way.
    override fun setSeasonIndex(index: Int){
        _seasonIndex = index
    }

    override fun setEpisodeIndex(index: Int){
        _episodeIndex = index
    }

    override val episodeIndex: Int? get() {
        return _episodeIndex
    }

    override var episodeId: String?
        get() = _episodeId
        set(value){ _episodeId = value }

    override val playbackPosition: Int? get() {
        return _playbackPosition
    }

    // Not part of the overridden interface members, so callers need a Content reference rather
    // than IContent to update the position.
    fun setPlaybackPosition(value: Int){
        _playbackPosition = value
    }

    override var publicationStartDate: String?
        get() = _publicationStartDate
        set(value){ _publicationStartDate = value }

    override var genre: String?
        get() = _genre
        set(value){ _genre = value }

    override var mainGenre: String?
        get() = _mainGenre
        set(value){ _mainGenre = value }

    override var subtype: String?
        get() = _subtype
        set(value){ _subtype = value }

    override var seasonsQuantity: Int
        get() = _seasonsQuantity
        set(value){ _seasonsQuantity = value }

    override var validityStart: String?
        get() = _validityStart
        set(value){ _validityStart = value }

    override var validityEnd: String?
        get() = _validityEnd
        set(value){ _validityEnd = value }

    override var featured: Int
        get() = _featured
        set(value){ _featured = value }

    override var start: String?
        get() = _start
        set(value){ _start = value }

    override var end: String?
        get() = _end
        set(value){ _end = value }

    override var system: String
        get() = _system
        set(value){ _system = value }

    override var serviceId: Int
    get() = _serviceId
    set(value){ _serviceId = value }

    override var access: String
        get() = _access
        set(value){ _access = value }

    override var visible: Int
        get() = _visible
        set(value){ _visible = value }

    override var position: Int
        get() = _position
        set(value){ _position = value }

    override var rated: String
        get() = _rated
        set(value){ _rated = value }

    // Exposed as a getter/setter function pair rather than a property; setIsLive is declared only
    // on this class.
    override fun getIsLive(): Boolean {
        return _isLive
    }

    fun setIsLive(value: Boolean) {
        _isLive = value
    }

    override var billingId: String
        get() = _billingId
        set(value){ _billingId = value }

    // Writes the same field as the start property, and setEndDate writes the same field as end, so
    // either route changes what both read.
    override fun setStartDate(date: String?) {
        _start = date
    }

    override fun setEndDate(date: String?) {
        _end = date
    }

    override var isDiplayedContent: Boolean
        get() { return diplayedContent }
        set(value) {
            this.diplayedContent = value
        }

    // Exact, case-sensitive match against the enum constant's name; an empty monetization string
    // matches none of the four checks.
    override fun isSVOD(): Boolean {
        return _monetization == MonetizationType.SVOD.name
    }

    override fun isTVOD(): Boolean {
        return _monetization == MonetizationType.TVOD.name
    }

    override fun isTLIVE(): Boolean {
        return _monetization == MonetizationType.TLIVE.name
    }

    override fun isSLIVE(): Boolean {
        return _monetization == MonetizationType.SLIVE.name
    }

    override fun isEvent(): Boolean {
        return _type == ContentType.EVENT.value
    }

    override fun isVideo(): Boolean {
        return _type == ContentType.VIDEO.name
    }

    override fun isSeries(): Boolean {
        return _type == ContentType.SERIE.name
    }

    override fun isProgram(): Boolean {
        return _type == ContentType.PROGRAM.value
    }

    override fun isGroup(): Boolean {
        return _type == ContentType.GROUP.value
    }

    // Computed on every read, not cached, so it always reflects the current genre string.
    override val genreList: List<String> get() {
        val genres = _genre

        // Null and "" both give an empty list; otherwise "Drama, Comedy" gives [Drama, Comedy]
        // after trimming, while "a,,b" keeps an empty entry in the middle.
        return if(genres.isNullOrEmpty())
                emptyList()
            else
                genres.split(GENRE_DELIMITER).map { it.trim() }
    }

    // Falls back to id when contentId is zero or negative: contentId 0 with id 57 gives 57, and
    // contentId 12 with id 57 gives 12.
    override val identifier: Int get() {
        return if (_contentId <= 0) {
            _id
        } else {
            _contentId
        }
    }

    // Null when no publication start is stored; otherwise the result comes from
    // DatetimeUtils.parseDateOrDefault.
    override val startingDate: Date? get() {
        return _publicationStartDate?.let { DatetimeUtils.parseDateOrDefault(it) }
    }

    // Compares only id, so two items with the same id but different contentId or other fields
    // count as equal, and subclass instances can equal a plain Content.
    override fun equals(other: Any?): Boolean {
        return other is Content && _id == other._id
    }

    // Returns id directly, which keeps hashing consistent with the id-only equals.
    override fun hashCode(): Int {
        return _id
    }
}
