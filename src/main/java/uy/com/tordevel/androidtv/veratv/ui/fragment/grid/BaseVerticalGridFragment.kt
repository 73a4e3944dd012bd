/*
 * Base for Leanback vertical grid screens whose host context supplies the item click and selection
 * listeners. onAttach requires the context to implement both listener types and stores it in
 * lateinit fields for subclasses to use. onViewCreated removes the grid frame's focus-search
 * listener before the superclass finishes its view setup.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment.grid

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import uy.com.tordevel.androidtv.veratv.R

abstract class BaseVerticalGridFragment : VerticalGridSupportFragment() {

    /**
     * Set only in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var itemViewClickedListener: OnItemViewClickedListener

    internal lateinit var itemViewSelectedListener: OnItemViewSelectedListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gridFrame = view.findViewById<View>(R.id.grid_frame) as BrowseFrameLayout
        gridFrame.onFocusSearchListener = null

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnItemViewClickedListener) {
            itemViewClickedListener = context
        } else {
            throw RuntimeException(" no implement OnItemViewClickedListener")
        }

        // Checked separately, so a context implementing only the click listener still fails here.
        if (context is OnItemViewSelectedListener) {
            itemViewSelectedListener = context
        } else {
            throw RuntimeException(" no implement OnItemViewSelectedListener")
        }
    }
}
