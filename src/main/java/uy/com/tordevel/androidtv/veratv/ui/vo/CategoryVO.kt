package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * value object that hold a category data
 */
data class CategoryVO(
    val id: Int = 0, val name: String = "", val order: Int
)
