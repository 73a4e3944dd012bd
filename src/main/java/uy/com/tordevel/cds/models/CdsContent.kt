/*
 * Models one content item from the content service, mapping its snake-case Spanish keys onto
 * read-only Kotlin properties through Gson's @SerializedName. Several fields arrive as raw JSON or
 * as comma-separated text: type data, images, tags, metadata, packages and genres. They are
 * decoded on demand, and the type data, images, tags and package list are kept in private cache
 * fields that later calls reuse. Derived getters combine these decoded values with plain fields,
 * trying an ordered chain of sources and ending at an empty string, zero or true when nothing is
 * found. No call order is required, as each getter parses what it needs itself.
 */
package uy.com.tordevel.cds.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.Serializable
import uy.com.tordevel.cds.constants.BACKSLASH
import uy.com.tordevel.cds.constants.ConstantApiContent
import uy.com.tordevel.cds.enums.MonetizationType
import uy.com.tordevel.cds.extensions.COMPLETE_DATE_FORMAT
import uy.com.tordevel.cds.extensions.isNull
import uy.com.tordevel.cds.filter.ContentSubType
import uy.com.tordevel.cds.filter.ContentType

/**
 * Genres arrive as one string joined by this delimiter; getMainGenre takes the first piece as is,
 * while genreList also trims each piece.
 */
private const val STRING_GENRE_DELIMITER = ","
/**
 * Fills in season, episode and name in that order, so season 2, episode 5 and name Pilot give
 * T2:E5 - Pilot.
 */
private const val episodeNameFormat = "T%s:E%s - %s"

@JsonClass(generateAdapter = true)
open class CdsContent : Serializable {

    @SerializedName("id")
    var id: Int = 0
        /**
         * Apart from the season and episode indexes and isDiplayedContent, every public property
         * has a private setter, so values come only from deserialization or from code inside this
         * class.
         */
        private set

    @SerializedName("id_contenido")
    var contentId: Int = 0
        private set

    @SerializedName("nombre")
    var name: String? = ""
        private set

    @SerializedName("nombre_fantasia")
    var _fantasyName: String? = null
        private set
    /**
     * A null, empty or whitespace-only fantasy name falls back to name, and a null name becomes
     * the empty string, so this never returns null.
     */
    val fantasyName: String
        get() = if (this._fantasyName.isNullOrBlank()) name.orEmpty() else this._fantasyName.orEmpty()

    @SerializedName("nombre_corto")
    private var shortname: String? = ""

    @SerializedName("descripcion")
    var description: String? = ""
        private set

    @SerializedName("descripcion_corta")
    var shortDescription: String? = ""
        private set

    @SerializedName("fecha_creado")
    var creationDate: String? = ""
        private set

    @SerializedName("tipo_contenido")
    var contentType: String? = ""
        private set

    @SerializedName("id_servicio")
    var serviceId: Int = 0
        private set

    @SerializedName("eliminado")
    var deleted: Int = 0
        private set

    @SerializedName("fecha_modificado")
    var modificationDate: String? = ""
        private set

    @SerializedName("id_proveedor")
    var providerId: Int = 0
        private set

    @SerializedName("url_trailer")
    var trailerUrl: CdsUrl? = null
        private set

    @SerializedName("fecha_publicacion_inicio")
    var publicationStartDate: String? = ""
        private set

    @SerializedName("fecha_publicacion_fin")
    var publicationEndDate: String? = ""
        private set

    @SerializedName("genero")
    var genre: String? = ""
        private set

    @SerializedName("clasificacion")
    var rated: String? = ""
        private set

    @SerializedName("apto_para_publico_infantil")
    private var ratedForChildren: Int = 0

    @SerializedName("etiquetas")
    var tags: String? = ""
        private set

    @SerializedName("datos_tipo")
    var typeData: String? = ""
        private set

    /**
     * Raw JSON decoded by parseContentTypeData, which tries typeData only when this string yields
     * nothing.
     */
    @SerializedName("tipo_contenido_data")
    var contentTypeDataStr: String? = ""
        private set

    /**
     * Raw JSON for the images; parseCdsImages removes every BACKSLASH before decoding it with
     * Gson.
     */
    @SerializedName("imagenes")
    var imagesStr: String? = ""
        private set

    @SerializedName("imagen_vertical")
    var verticalImage: String? = ""
        private set

    @SerializedName("imagen_horizontal")
    var horizontalImage: String? = ""
        private set

    @SerializedName("imagen_principal")
    var mainImage: String? = ""
        private set

    /**
     * Matched by substring in the isSVOD family of checks, so one value can satisfy several of
     * them.
     */
    @SerializedName("monetizacion")
    var monetization: String? = ""
        private set

    @SerializedName("paquetes")
    var packages: String? = ""
        private set

    @SerializedName("vigencia_inicio")
    var validityStart: String? = ""
        private set

    @SerializedName("vigencia_fin")
    var validityEnd: String? = ""
        private set

    @SerializedName("tipo_acceso")
    var accessType: String? = ""
        private set

    @SerializedName("categorias")
    var categories: String? = ""
        private set

    @SerializedName("created_at")
    var createdAt: String? = ""
        private set

    @SerializedName("udpated_at")
    var updatedAt: String? = ""
        private set

    @SerializedName("updated_list_at")
    var updatedListAt: String? = ""
        private set

    @SerializedName("estado")
    var state: String? = ""
        private set

    @SerializedName("fecha_estado")
    var stateDate: String? = ""
        private set

    @SerializedName("posicion")
    var position: Int = 0
        private set

    @SerializedName("habilitado")
    var enabled: Int = 0
        private set

    @SerializedName("es_visible")
    var visible: Int = 0
        private set

    @SerializedName("recursos")
    private var resources: String? = ""

    @SerializedName("reproduccion_posicion_final")
    var lastPositionPlayback: Int? = 0
        private set

    @SerializedName("public_id")
    var publicId: String? = ""
        private set

    @SerializedName("contenido_id_episodio")
    var contentEpisodeId: String? = ""
        private set

    @SerializedName("contenido_orden_temporada")
    var contentSeasonIndex: Int? = 0

    @SerializedName("contenido_orden_episodio")
    var contentEpisodeIndex: Int? = 0

    @SerializedName("destacado")
    var featured: Int = 0
        private set

    @SerializedName("id_lista")
    var listId: String? = ""
        private set

    /**
     * A JSON array of metadata details, read by isCastEnabled.
     */
    @SerializedName("metadata")
    var metaData: String? = ""
        private set

    @SerializedName("eliminado_origen")
    var deletedOrigin: Int = 0
        private set

    /**
     * When present, this overrides every other source in the length getter.
     */
    @SerializedName("contenido_largo")
    var contentLenght: Int? = null
        private set

    //TODO:Revisar
    var sync_date: String? = ""
        private set

    var score: Double? = 0.0
        private set

    @SerializedName("video_year")
    var _year: Int? = 0
        private set


    @SerializedName("subtipo")
    var _subtype: String? = null
        private set

    /**
     * A null genre gives null, but an empty genre gives an empty string, since splitting it yields
     * one empty piece.
     */
    fun getMainGenre(): String? =
        this.genre?.split(STRING_GENRE_DELIMITER)?.firstOrNull()

    /**
     * Cache for parsedTypeData; a failed parse leaves it null, so the next read parses again.
     */
    private var contentTypeData: ContentTypeData? = null

    var isDiplayedContent: Boolean = false

    /**
     * Set by parseCdsImages, which stores an empty CdsImages when decoding fails, so a broken
     * image string is parsed only once.
     */
    private var images: CdsImages? = null

    private var imagesJSON: Map<String, String>? = null

    private var contentTags: List<CdsTags>? = null

    fun getCircularImage(): String? {
        // Decodes imagesStr on the first call; later calls find images already set and skip the
        // work.
        parseCdsImages()
        return this.images?.circular
    }

    val parsedTypeData: ContentTypeData?
        get() {
            if (contentTypeData.isNull) {
                contentTypeData = parseContentTypeData()
            }
            return contentTypeData
        }

    fun getContentTags(): List<CdsTags>? {
        // As with parsedTypeData, a null result is not remembered, and the tags are parsed again on
        // the next call.
        if (contentTags.isNull)
            contentTags = parseContentTags()
        return contentTags
    }


    private fun parseContentTypeData(): ContentTypeData? {
        var result: ContentTypeData? = null

        try {
            contentTypeDataStr?.let {

                // A null contentTypeDataStr skips this attempt, and any error, including
                // throwables that are not Exceptions, leaves result null.
                result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(ContentTypeData::class.java).fromJson(it)
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
        }

        // typeData is used when contentTypeDataStr gave no type data
        try {
            if (result == null) {
                typeData?.let {
                    result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(ContentTypeData::class.java).fromJson(it)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
        }

        // Errors in the second attempt are swallowed too, so when neither string decodes, the
        // method returns null.
        return result
    }

    /**
     * Decodes tags as a JSON array of CdsTags; a null tags string or any thrown error gives null.
     */
    private fun parseContentTags(): List<CdsTags>? {
        return try {
            tags?.let {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<CdsTags>>(
                    Types.newParameterizedType(
                        List::class.java,
                        CdsTags::class.java
                    )
                ).fromJson(it)
            }

        } catch (e: Exception) {
            null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Keeps only tags whose state equals ENABLED_STATE and returns their names in their original
     * order.
     */
    fun getContentTagsValue(): List<String>? =
        getContentTags()?.filter { it.state == ENABLED_STATE }?.map { it.name!! }


    @Suppress("UNCHECKED_CAST")
    fun parseCdsImages() {
        // When imagesStr is null nothing is stored, so images stays null and each later call tries
        // again.
        if (images.isNull) {
            val imagesStripped = this.imagesStr?.replace(BACKSLASH, "")
            if (!imagesStripped.isNull) {
                try {
                    images = Gson().fromJson(
                        imagesStripped,
                        CdsImages::class.java
                    )
                } catch (e: Exception) {
                    images = CdsImages()
                }
            }
        }
    }

    fun getIdentifier(): Int {
        // contentId wins only when it is positive: contentId 0 with id 15 gives 15, while
        // contentId 7 gives 7.
        return if (contentId > 0) contentId else id
    }

    private var packagesIdList: List<Int>? = null

    fun getPackageIds(): List<Int> {
        // Parsed once and cached; a null or empty packages string caches an empty list.
        if (packagesIdList.isNull) {
            if (packages.isNullOrEmpty()) {
                packagesIdList = ArrayList()
            } else {
                try {
                    // Pieces that are not plain integers are dropped rather than failing: 1,x,3
                    // gives [1, 3], and 1, 2 gives [1] because the piece with a leading space does
                    // not parse.
                    packagesIdList = packages?.split(",")?.mapNotNull {
                        it.toIntOrNull()
                    }
                } catch (e: NumberFormatException) {
                    packagesIdList = ArrayList()
                }
            }
        }

        return packagesIdList ?: arrayListOf()
    }

    /**
     * Each of these five checks tests whether the monetization string contains its constant, and a
     * null monetization counts as no match.
     */
    fun isSVOD(): Boolean =
        monetization?.contains(ConstantApiContent.SVOD) ?: false

    fun isTVOD(): Boolean =
        monetization?.contains(ConstantApiContent.TVOD) ?: false

    fun isTLIVE(): Boolean =
        monetization?.contains(ConstantApiContent.TLIVE) ?: false

    fun isSLIVE(): Boolean =
        monetization?.contains(ConstantApiContent.SLIVE) ?: false

    fun isFLIVE(): Boolean =
        monetization?.contains(ConstantApiContent.FLIVE) ?: false

    /**
     * These type checks compare contentType exactly, with case, against the ContentType values.
     */
    fun isEvent(): Boolean = contentType == ContentType.EVENT.value

    fun isVideo(): Boolean = contentType == ContentType.VIDEO.value

    fun isChannel(): Boolean = contentType == ContentType.CHANNEL.value

    fun isSerie(): Boolean = contentType == ContentType.SERIE.value

    fun isGroup(): Boolean = contentType == ContentType.GROUP.value

    /**
     * Reads only _subtype, not the subtype getter, so a movie subtype present only in the type
     * data does not count.
     */
    fun isMovie(): Boolean = isVideo() && this._subtype?.equals(ContentSubType.MOVIE.value, ignoreCase = true) == true

    fun getContinueWatchingDescription(): String? {
        return if (this.isSerie()) {
            // The indexes are formatted with %s, so a null season or episode index prints as null.
            String.format(
                episodeNameFormat,
                this.contentSeasonIndex?.toString(),
                this.contentEpisodeIndex?.toString(),
                this.name
            )
        } else {
            // Items that are not series show the fantasy name, which already falls back to name.
            this.fantasyName
        }
    }

    fun hasTrailer(): Boolean {
        val hasTrailer = this.parsedTypeData?.hasTrailer
        // Only a hasTrailer value of exactly 1 counts; null, 0 or any other number gives false.
        return hasTrailer != null && hasTrailer == 1
    }

    fun getShortDescriptionOrDefault(): String? {
        // An empty short description falls back to description, and an empty description falls
        // back to the empty string.
        if (shortDescription.isNullOrEmpty()) {
            if (description.isNullOrEmpty()) {
                return ""
            } else {
                return description
            }
        } else {
            return shortDescription
        }
    }


    val monetizationType: MonetizationType
        get() = when {
            // Checks run in this order, so monetization text that contains both the SVOD and TVOD
            // constants reports SVOD.
            this.isSVOD() -> MonetizationType.SVOD
            this.isTVOD() -> MonetizationType.TVOD
            this.isTLIVE() -> MonetizationType.TLIVE
            this.isSLIVE() -> MonetizationType.SLIVE
            this.isFLIVE() -> MonetizationType.FLIVE
            else -> MonetizationType.NONE

        }

    val length: Int
        get() {
            var length = 0
            // Sources are tried in this order: contentLenght, then length_seconds when this object
            // is a CdsVideo, then the type data's length, then its videoLength, and otherwise 0.
            // Each parsedTypeData read parses again while its cache is null.
            if (this.contentLenght != null) {
                length = this.contentLenght!!
            } else {
                if (this is CdsVideo) {
                    length = this.length_seconds
                } else if (this.parsedTypeData?.length != null) {
                    length = this.parsedTypeData?.length!!
                } else if (this.parsedTypeData?.videoLength != null) {
                    length = this.parsedTypeData?.videoLength!!
                }
            }

            return length
        }

    /**
     * Intenta obtener el año de la pelicula
     * Primero vefica en typeData si es nulo busca en la propidad _year
     *
     * **/
    val year: String
        get() {
            // A year from the type data is returned as is, even when empty; only a null year falls
            // back.
            var year = this.parsedTypeData?.year
            if (year.isNull && this._year != null) {
                year = this._year.toString()
            } else if (year.isNull) {
                year = ""
            }
            return year ?: ""
        }

    val seasons: Int
        get() {
            // Zero when there is no type data or it has no season count.
            return this.parsedTypeData?.seasonQuantity ?: 0
        }

    fun isSearchableMovie(filter: String?): Boolean {
        // A null filter gives false. Otherwise the filter is split on commas without trimming and
        // compared ignoring case, so a,B matches subtype b, but a, b does not.
        val subtypeMovieDefinitions = filter?.split(",") ?: return false

        return subtypeMovieDefinitions.any {
            it.equals(this.subtype, ignoreCase = true)
        }
    }

    val genreList: List<String>
        get() {
            // Pieces are trimmed, so a, b gives [a, b]; a null or empty genre gives an empty list.
            return if (this.genre.isNullOrEmpty()) emptyList() else this.genre!!.split(STRING_GENRE_DELIMITER).map { it.trim() }
        }

    val subtype: String
        get() {
            // _subtype wins, then the type data's subtype, then the empty string.
            return this._subtype ?: this.parsedTypeData?.subtype ?: ""
        }

    /**
     * Open so subclasses can supply their own id. Here the type data's billingId is preferred,
     * then videoBillingId, and when both are missing or empty the result is the empty string.
     */
    open val billingId: String
        get() {
            return this.parsedTypeData?.let {
                when {
                    !it.billingId.isNullOrEmpty() -> it.billingId
                    !it.videoBillingId.isNullOrEmpty() -> it.videoBillingId
                    else -> null
                }
            } ?: ""
        }

    val isCastEnabled: Boolean
        get() = try {
            if (!this.metaData.isNullOrEmpty()) {
                // Dates inside the metadata are read with COMPLETE_DATE_FORMAT.
                val gson = GsonBuilder().setDateFormat(COMPLETE_DATE_FORMAT).create()

                val elements = gson.fromJson(this.metaData, Array<MetadataDetail>::class.java)

                // Only the first detail whose key equals CAST_KEY is used.
                val castEnabledDetail = elements.firstOrNull { it.key == ConstantApiContent.CAST_KEY }
                val castEnabled: Boolean? = castEnabledDetail?.property

                // An explicit property wins, then the detail's defaultValue; if no detail matches
                // or neither value is set, cast is enabled.
                castEnabled ?: castEnabledDetail?.defaultValue ?: true
            } else {
                true
            }
        } catch (ex: JsonParseException) {
            // Malformed metadata that Gson reports as a JsonParseException also enables cast; no
            // other exception is caught here.
            true
        }

}
