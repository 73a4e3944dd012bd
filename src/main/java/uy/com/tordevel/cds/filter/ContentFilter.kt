/*
 * Collects content search criteria through a fluent builder and hands the finished entries to
 * Filter. Each builder method turns its argument into text and writes it under one FilterType key.
 * When two methods share a key, such as both contentType overloads, only the later value remains.
 * Enum arguments are written by their value or by their name, depending on the method. build() can
 * be called at any point and passes the builder's filters to the new ContentFilter.
 */
package uy.com.tordevel.cds.filter

import java.util.Date
import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.extensions.toCompleteString
import uy.com.tordevel.cds.extensions.toSimpleString

/**
 * Separator for multi-valued entries, used by the content type list and the category lists.
 */
private const val DELIMITER = ","

open class ContentFilter : Filter {

    constructor() : super()

    /**
     * This constructor is public, so code outside the class, including subclasses of the open
     * builder, can create a ContentFilter from a builder.
     */
    constructor(builder: ContentFilterBuilder) : super(builder.filters)

    open class ContentFilterBuilder : FilterBuilder() {

        fun shortName(shortName: String): ContentFilterBuilder {
            this.filters[FilterType.SHORT_NAME.value] = shortName
            return this
        }

        fun fantacyName(fantacyName: String): ContentFilterBuilder {
            this.filters[FilterType.FANTASY_NAME.value] = fantacyName
            return this
        }

        fun shortDescription(shortDescription: String): ContentFilterBuilder {
            this.filters[FilterType.SHORT_DESCRIPTION.value] = shortDescription
            return this
        }

        fun contentType(type: ContentType): ContentFilterBuilder {
            this.filters[FilterType.CONTENT_TYPE.value] = type.value
            return this
        }

        fun contentType(types: Array<ContentType>): ContentFilterBuilder {
            // Joins the values in array order, e.g. [VIDEO, SERIE] becomes "VIDEO,SERIE"; an empty
            // array stores an empty string.
            this.filters[FilterType.CONTENT_TYPE.value] = types.joinToString(separator = DELIMITER) { it.value }
            return this
        }

        fun contentId(contentId: String): ContentFilterBuilder {
            this.filters[FilterType.CONTENT_ID.value] = contentId
            return this
        }

        fun categories(category: Int): ContentFilterBuilder {
            // Writes the same key as orCategories and andCategories, so it replaces any category
            // list set earlier.
            filters[FilterType.CATEGORIES.value] = "$category"
            return this
        }

        fun orCategories(categories: Array<Int>): ContentFilterBuilder {
            categories(categories, DELIMITER)
            return this
        }

        fun andCategories(categories: Array<Int>): ContentFilterBuilder {
            categories(categories, DELIMITER)
            return this
        }

        // Joins the ids with the given separator, e.g. [3, 7] with "," gives "3,7". orCategories
        // and andCategories both call this with DELIMITER.
        private fun categories(categories: Array<Int>, separator: String) {
            this.filters[FilterType.CATEGORIES.value] = categories.joinToString(separator = separator)
        }

        fun tags(tags: String) {
            this.filters[FilterType.TAGS.value] = tags
        }

        // Unlike the publish date methods, this writes both keys even when a bound is null, and
        // leaves null handling to toSimpleString.
        fun createDate(to: Date? = null, from: Date? = null): ContentFilterBuilder {
            this.filters[FilterType.DATE_CREATED_TO.value] = to.toSimpleString()
            this.filters[FilterType.DATE_CREATED_FROM.value] = from.toSimpleString()
            return this
        }

        fun modifyDate(to: Date? = null, from: Date? = null): ContentFilterBuilder {
            this.filters[FilterType.DATE_MODIFY_TO.value] = to.toSimpleString()
            this.filters[FilterType.DATE_MODIFY_FROM.value] = from.toSimpleString()
            return this
        }

        // Writes only the bounds that are given, formatted with toCompleteString. A null bound
        // leaves any earlier value for that key in place.
        fun publishInitDate(to: Date? = null, from: Date? = null): ContentFilterBuilder {
            to?.let {
                this.filters[FilterType.DATE_PUBLISH_INIT_TO.value] = to.toCompleteString()
            }
            from?.let {
                this.filters[FilterType.DATE_PUBLISH_INIT_FROM.value] = from.toCompleteString()
            }
            return this
        }

        // Follows the same rules as publishInitDate, applied to the publish end keys.
        fun publishEndDate(to: Date? = null, from: Date? = null): ContentFilterBuilder {
            to?.let {
                this.filters[FilterType.DATE_PUBLISH_END_TO.value] = to.toCompleteString()
            }
            from?.let {
                this.filters[FilterType.DATE_PUBLISH_END_FROM.value] = from.toCompleteString()
            }
            return this
        }

        // Stores deleted.name, whereas chapters, finishedPlaybacks and inSerie store
        // value.toString(), so a Type is written in two different forms depending on the method.
        fun deleted(deleted: Type): ContentFilterBuilder {
            this.filters[FilterType.DELETED.value] = deleted.name
            return this
        }

        fun originDeleted(deleted: Type): ContentFilterBuilder {
            this.filters[FilterType.ORIGIN_DELETED.value] = deleted.name
            return this
        }

        fun classification(classification: Classification): ContentFilterBuilder {
            // Stores the server's value, so PG18 is sent as "PG-18".
            this.filters[FilterType.CLASSIFICATION.value] = classification.value
            return this
        }

        // Writes the text as given, with no check against the Classification values.
        fun classification(classifications: String): ContentFilterBuilder {
            this.filters[FilterType.CLASSIFICATION.value] = classifications
            return this
        }

        fun childrenPublic(enable: Type): ContentFilterBuilder {
            this.filters[FilterType.CHILDRENS_PUBLIC.value] = enable.name
            return this
        }

        fun typeOfAccess(type: TypeAccess): ContentFilterBuilder {
            this.filters[FilterType.TYPE_ACCESS.value] = type.name
            return this
        }

        fun chapters(type: Type): ContentFilterBuilder {
            this.filters[FilterType.CHAPTERS.value] = type.value.toString()
            return this
        }

        fun finishedPlaybacks(type: Type): ContentFilterBuilder {
            this.filters[FilterType.FINISHED_PLAYBACKS.value] = type.value.toString()
            return this
        }

        fun window(window: Window): ContentFilterBuilder {
            this.filters[FilterType.WINDOW.value] = window.value
            return this
        }

        fun fieldText(text: String): ContentFilterBuilder {
            this.filters[FilterType.FIELD_TEXT.value] = text
            return this
        }

        fun genre(genre: String): ContentFilterBuilder {
            this.filters[FilterType.GENRE.value] = genre
            return this
        }

        fun subtype(subtype: ContentSubType): ContentFilterBuilder {
            this.filters[FilterType.SUBTYPE.value] = subtype.value
            return this
        }

        // This overload writes the text unchanged, so values outside ContentSubType can be stored.
        fun subtype(subtype: String): ContentFilterBuilder {
            this.filters[FilterType.SUBTYPE.value] = subtype
            return this
        }

        fun packageId(packageId: String): ContentFilterBuilder {
            this.filters[FilterType.PACKAGE.value] = packageId
            return this
        }

        fun inSerie(enable: Type): FilterBuilder {
            this.filters[FilterType.IN_SERIE.value] = enable.value.toString()
            return this
        }

        // Stores the ContentOrders attribute string, e.g. DEFAULT_VIDEOS_ORDER writes
        // "fecha_creado".
        fun orderBy(attribute: ContentOrders): FilterBuilder {
            this.filters[FilterType.ORDER_BY.value] = attribute.value
            return this
        }

        // Hands this builder's current entries to the public ContentFilter constructor.
        override fun build(): ContentFilter {
            return ContentFilter(this)
        }
    }
}
