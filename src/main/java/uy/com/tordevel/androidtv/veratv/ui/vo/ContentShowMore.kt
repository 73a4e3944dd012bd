/*
 * A "VER MÁS" CONTENT entry holding a content type and item height.
 */
package uy.com.tordevel.androidtv.veratv.ui.vo

class ContentShowMore(
    val typeOfContent: ContentType,
    val itemHeight: Int = 0
): ShowMore("VER MÁS", ContentType.CONTENT)
