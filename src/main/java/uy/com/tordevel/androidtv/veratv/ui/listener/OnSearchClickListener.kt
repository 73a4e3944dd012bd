package uy.com.tordevel.androidtv.veratv.ui.listener

/**
 * Implemented by the activity hosting the home fragment: the search orb was clicked.
 */
interface OnSearchClickListener {
    fun onSearch()
}
