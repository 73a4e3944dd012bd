package uy.com.tordevel.androidtv.veratv.ui.vo

import java.io.Serializable

/**
 * Clase que representa el contenido que va en un Card
 */
class CardItemContent<out T>(
    val title: String?,
    val description: String?,
    val image: String?,
    var isVerticalLayout: Boolean = false,
    val typeOfContent: ContentType = ContentType.VIDEO,
    val positionInList: Int = 0,
    val data: T?
) : Serializable {
    /**
     * Derived on every read, so it follows typeOfContent; data must also be Serializable or
     * writing the card throws.
     */
    val isEpg: Boolean
        get() = typeOfContent == ContentType.EPG
}
