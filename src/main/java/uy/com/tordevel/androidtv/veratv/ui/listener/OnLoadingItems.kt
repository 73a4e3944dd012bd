package uy.com.tordevel.androidtv.veratv.ui.listener

/**
 * Implemented by the activity hosting a paged grid: shows or hides its loading indicator.
 */
interface OnLoadingItems {
    fun loadingItems(showLoader: Boolean)
}
