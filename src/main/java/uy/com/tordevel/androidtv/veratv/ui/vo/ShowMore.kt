/*
 * Base for show-more entries: a message plus the parent content type.
 */
package uy.com.tordevel.androidtv.veratv.ui.vo

private const val MESSAGE = "VER MÁS"

open class ShowMore(
    val message: String,
    val typeParentContent: ContentType
)
