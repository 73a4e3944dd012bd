/*
 * Wraps nullable search result fields and exposes image, description and name as non-null strings
 * that fall back to empty; fromContent builds one from an IContent.
 */
package uy.com.tordevel.androidtv.veratv.ui.vo

import uy.com.tordevel.androidtv.veratv.repository.models.IContent

class SearchItemVO(
    private val _id: Int?,
    private val _name: String?,
    private val _description: String?,
    private val _image: String?,
    private val _type: String?,
    val data: Any?
) {
    val image: String
        get() = _image ?: ""

    val description: String
        get() = _description ?: ""

    val name: String
        get() = _name ?:""

    companion object{
        fun fromContent(content: IContent):SearchItemVO {
           // Prefers the horizontal image over image and keeps the content itself as data.
           return SearchItemVO(content.id,content.fantasyName,content.description,content.horizontalImage ?: content.image,content.type,content)
        }
    }
}
