/*
 * Home screen of the app: it sets up the layout and background, gets an activity-scoped
 * ConnectivityViewModel and hands it to checkConnectionState. It then acts as the row listener and
 * routes clicks by item type. EPG cards open the EPG grid at a start position. Other content cards
 * open a series cover, a detail screen or the player, chosen by the content's type string.
 * View-all items open the category or grid lists, and the account option opens settings. All
 * content screens are started for CDS_CONTENT_REQUEST, and search is handed to the framework.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import java.io.Serializable
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.checkConnectionState
import uy.com.tordevel.androidtv.veratv.extension.getProvidersId
import uy.com.tordevel.androidtv.veratv.extension.goToActivity
import uy.com.tordevel.androidtv.veratv.extension.goToActivityResult
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.adapter.HomeSlideAdapter
import uy.com.tordevel.androidtv.veratv.ui.listener.OnSearchClickListener
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CdsShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.ContentShowMore
import uy.com.tordevel.androidtv.veratv.ui.vo.Option

class MainActivity : BaseActivity(), OnSearchClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prepareBackgroundManager()

        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so a recreated
        // activity gets the same instance back.
        val connectivityViewModel = ViewModelProviders.of(this).get(ConnectivityViewModel::class.java)
        Log.d("MainActivity","test")
        checkConnectionState(connectivityViewModel)
    }


    /**
     * checkear info items, para levantar la activity dependiendo del contenido (grid, view all, cds, account setings, etc)
     * @param itemViewHolder ViewHolder del item.
     * @param item: Item seleccionado. Puede ser CardItemContent, CdsShowMore, ContentShowMore, Option, etc
     * @param rowViewHolder
     * @param row
     */
    override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?) {

        // A null item, or one of any other type, matches no branch, so the click does nothing.
        when (item) {
            is CardItemContent<*> -> {
                if (item.isEpg) {
                    // posicion inicial en la grilla EPG, segun el item del slide
                    var defaultIndex = 0
                    // The position is looked up only when the row is a ListRow backed by
                    // HomeSlideAdapter; otherwise the EPG grid opens at index 0.
                    if (row is ListRow && row.adapter is HomeSlideAdapter) {
                        defaultIndex = (row.adapter as HomeSlideAdapter).getPosition(item)
                    }
                    goToActivity<EpgActivity> {
                        putExtra("default_position", defaultIndex)
                    }
                } else {
                    // Non-EPG cards must carry an IContent in data, or this cast throws
                    // ClassCastException.
                    val content = item.data as IContent
                    // The type is an exact string match, so any other value, including a different
                    // letter case of these two, goes to the player.
                    when (content.type) {
                        "SERIE" -> goToActivityResult<SeriesCoverActivity>(CDS_CONTENT_REQUEST) {
                            // SeriesCoverActivity reads this extra with getSerializableExtra and
                            // casts it to IContent, so data must be both Serializable and
                            // IContent.
                            putExtra("ext_content", item.data as Serializable)
                        }
                        "VIDEO" -> goToActivityResult<ContentDetailActivity>(CDS_CONTENT_REQUEST) {
                            putExtra("ext_content", content)
                            // This also passes whether the card was shown in vertical layout.
                            putExtra("item_layout", item.isVerticalLayout)
                        }
                        else -> goToActivityResult<CdsPlayerActivity>(CDS_CONTENT_REQUEST) {
                            putExtra("ext_content", content)
                        }
                    }
                }
            }
            is CdsShowMore -> { //view all
                goToActivityResult<CategorizedActivity>(CDS_CONTENT_REQUEST) {
                    putExtra("serviceId", item.serviceId)
                    putExtra("listName", item.name)
                    // A null contentList passes a null providersId extra through the safe call.
                    putExtra("providersId", item.contentList?.getProvidersId())
                }
            }
            is ContentShowMore -> { //view all grid del Home
                goToActivityResult<ListAllContentGridActivity>(CDS_CONTENT_REQUEST) {
                    putExtra("contentType", item.typeOfContent)
                }
            }
            is Option -> {
                // Options that are not the account entry do nothing.
                if (item.isAccount) {
                    goToActivityResult<AccountSettingsActivity>(ACCOUNT_REQUEST_CODE)
                }
            }
        }
    }




    /**
     * This delegates the listener's search request to Activity.onSearchRequested.
     */
    override fun onSearch() {
        onSearchRequested()
    }

    /**
     * Selection changes are ignored on the home screen.
     */
    override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?) {
    }
}
