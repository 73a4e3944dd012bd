/*
 * Lists the contents of one category. onCreate reads the category position, title and providers id
 * from the intent and hands them to a ListAllCdsFragment placed in the container. The fragment
 * reports loading through OnLoadingItems, and loadingItems shows or hides the progress bar in
 * response.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.fragment.grid.ListAllCdsFragment
import uy.com.tordevel.androidtv.veratv.ui.listener.OnLoadingItems

class ListAllCdsContentActivity : LeanbackActivity(), OnItemViewClickedListener, OnItemViewSelectedListener, OnLoadingItems {

    companion object {
        const val CATEGORY_ID = "categoryID"
        const val CATEGORY_NAME = "categoryName"
        const val PROVIDERS_ID = "providersID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.list_all_cds_layout)
        prepareBackgroundManager()

        // Missing extras fall back to position 0 and empty strings, so the fragment is always
        // created.
        val cdsPosition = intent.getIntExtra(CATEGORY_ID, 0)
        val cdsTitle = intent.getStringExtra(CATEGORY_NAME) ?: ""
        val providersID = intent.getStringExtra(PROVIDERS_ID) ?: ""

        val fragment = ListAllCdsFragment.newInstance(cdsPosition, cdsTitle, providersID)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.listaAllCdsFragmentContainer,
                fragment
            ).commit()
    }

    /**
     * Shows or hides the items loading indicator.
     */
    override fun loadingItems(showLoader: Boolean) {
        // The view is looked up on each call; GONE removes the indicator from layout rather than
        // only hiding it.
        when (showLoader) {
            true -> findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.VISIBLE
            false -> findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.GONE
        }
    }
}
