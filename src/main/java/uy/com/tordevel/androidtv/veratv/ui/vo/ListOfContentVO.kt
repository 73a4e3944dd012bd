package uy.com.tordevel.androidtv.veratv.ui.vo

import uy.com.tordevel.androidtv.veratv.repository.models.IContent

/**
 * value object that holds a list of contents
 */
data class ListOfContentVO(
    val id: Int = 0,
    val serviceId: Int = 0,
    val listName: String? = null,
    val contents: List<IContent>? = listOf(),
    val isContinueWatching: Boolean = false
)
