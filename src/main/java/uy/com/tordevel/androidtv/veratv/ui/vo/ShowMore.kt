package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * Open base; subclasses fix the message text and the parent content type.
 */
open class ShowMore(
    val message: String,
    val typeParentContent: ContentType
)
