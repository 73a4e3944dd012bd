package uy.com.tordevel.androidtv.veratv.ui.vo

import uy.com.tordevel.androidtv.veratv.repository.models.IContent

/**
 * Always shows "VER MÁS" with a CDS parent type; contentList stays null unless given.
 */
class CdsShowMore(
    val id: Int,
    val name: String,
    val serviceId: Int,
    val contentList: List<IContent>? = null,
    var isVerticalLayout: Boolean = false  // Se usa para guardar si fueron mostradas imagenes Horizontales o Verticales
) : ShowMore("VER MÁS", ContentType.CDS)
