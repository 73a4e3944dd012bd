/*
 * Shows a details screen for the activity's "display-number" intent extra, with a square-cropped
 * logo, fixed description strings and two actions. onCreate builds a DetailsOverviewRow, attaches
 * its image and actions, registers presenters by row class, and installs a one-row adapter as the
 * fragment's adapter. Any action click finishes the hosting activity, whichever action it is. The
 * description presenter ignores the bound item and shows the same three string resources every
 * time.
 */
package uy.com.tordevel.androidtv.veratv.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter

import uy.com.tordevel.androidtv.veratv.R

/**
 * App link integration
 */
class AppLinkDetailsFragment : DetailsSupportFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires an attached activity; the extra may be null, and it only becomes the row's
        // item, which the description presenter never reads.
        val displayNumber = activity!!.intent.getStringExtra("display-number")

        // Add this move row to the rowsAdapter. We use DetailsOverviewRow as an example here,
        // but in your apps you may use PlaybackControlsRow, ListRow, etc.
        val detailsPresenter = FullWidthDetailsOverviewRowPresenter(DetailsDescriptionPresenter())
        val detailsOverview =  DetailsOverviewRow(displayNumber)

        val res = resources
        val bitmapOriginal = BitmapFactory.decodeResource(res, R.drawable.ic_anteltv_logo)
        // Center crop to a square: for a 300x200 bitmap, bitmapSize is 200 and the crop starts at
        // x = 50, y = 0.
        val bitmapSize = Math.min(bitmapOriginal.width, bitmapOriginal.height)
        val bitmap = Bitmap.createBitmap(
            bitmapOriginal, (bitmapOriginal.width - bitmapSize) / 2,
            (bitmapOriginal.height - bitmapSize) / 2, bitmapSize, bitmapSize)
        detailsOverview.setImageBitmap(activity!!, bitmap)
        val actionsAdapter = ArrayObjectAdapter()
        // Action ids 0 and 1 are not inspected anywhere; the click listener treats both the same.
        val watchAction = Action(
            0,
            res.getString(R.string.details_fragment_action_1)
        )
        val purchaseAction = Action(
            1,
            res.getString(R.string.details_fragment_action_2)
        )
        actionsAdapter.add(watchAction)
        actionsAdapter.add(purchaseAction)
        detailsOverview.actionsAdapter = actionsAdapter

        val presenterSelector = ClassPresenterSelector()
        detailsPresenter.backgroundColor = ContextCompat.getColor(activity!!, R.color.detail_background)

        detailsPresenter.setOnActionClickedListener { finishActivity() }
        presenterSelector.addClassPresenter(DetailsOverviewRow::class.java, detailsPresenter)
        presenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())

        // The selector picks each row's presenter by the row's class, so the single overview row
        // gets detailsPresenter.
        val rowsAdapter = ArrayObjectAdapter(presenterSelector)
        rowsAdapter.add(detailsOverview)
        adapters(rowsAdapter)
    }

    private fun finishActivity() {
        activity!!.finish()
    }

    private fun adapters(rowsAdapter: ArrayObjectAdapter) {
        adapter = rowsAdapter
    }

    private inner class DetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

        override fun onBindDescription(vh: AbstractDetailsDescriptionPresenter.ViewHolder, item: Any) {
            val res = resources
            vh.title.text = res.getString(R.string.app_link_title_2)
            vh.subtitle.text = res.getString(R.string.details_fragment_subtitle)
            vh.body.text = res.getString(R.string.details_fragment_body)
        }
    }
}
