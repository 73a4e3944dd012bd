/*
 * Shows a grid of all content of one ContentType. GridActivity's onCreate sets the bound layout
 * first, so the categoryGridFragment container exists before ListAllContentFragment is placed in
 * it. Clicking a card opens CdsPlayerActivity for that content.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.fragment.grid.ListAllContentFragment
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentType

class ListAllContentGridActivity : GridActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the "contentType" extra is absent or of another type.
        val contentType  = intent.getSerializableExtra("contentType") as ContentType
        val fragment = ListAllContentFragment.newInstance(contentType)
        supportFragmentManager.beginTransaction()
            .replace(R.id.categoryGridFragment, fragment).commit()
    }


    /**
     * Opens the player for the clicked content.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                               rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {

        // Clicks on anything other than a content card are ignored.
        if (item is CardItemContent<*>) {
            // The cast throws unless the card data is an IContent.
            val content = item.data as IContent

            val intent = Intent(this, CdsPlayerActivity::class.java)
            intent.putExtra("ext_content", content)
            // Uses the same request code as search, so results from both arrive under one code.
            startActivityForResult(intent, CDS_CONTENT_REQUEST)

        }
    }
}
