/*
 * Hosts a CategorizedFragment built from three launch extras and turns clicks on its Leanback rows
 * into launches of other screens. onCreate reads "serviceId", "listName" and "providersId", gets
 * the view models, runs the connection check and then adds the fragment, so the fields are filled
 * before loadFragment runs. onItemClicked picks a target by the clicked item's class and content
 * type, and every launch goes through startActivityForResult with CDS_CONTENT_REQUEST.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import java.io.Serializable
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.checkConnectionState
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.fragment.CategorizedFragment
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.CategorizedContentViewModel
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CdsShowMore

class CategorizedActivity : BaseActivity(), OnItemViewClickedListener, OnItemViewSelectedListener {

    private var serviceId = 0
    private var sectionName = ""
    /**
     * Public, and passed both to the fragment and to the show-more list screen under the key
     * "providersID"; it is empty when the extra is absent.
     */
    var providersId = ""
    private lateinit var viewModel: CategorizedContentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categorized_content)
        prepareBackgroundManager()
        // A missing "serviceId" gives 0, and missing string extras become empty strings, so the
        // fragment never receives null.
        serviceId = intent.getIntExtra("serviceId", 0)
        sectionName = intent.getStringExtra("listName") ?: ""
        providersId = intent.getStringExtra("providersId") ?: ""

        viewModel = ViewModelProviders.of(this).get(CategorizedContentViewModel::class.java)
        val connectivityViewModel = ViewModelProviders.of(this).get(ConnectivityViewModel::class.java)
        checkConnectionState(connectivityViewModel)
        loadFragment()
    }

    private fun loadFragment() {

        val fragment = CategorizedFragment.newInstance(serviceId, sectionName, providersId)
        // Added without a back-stack entry into categorizedContentFrame, which comes from
        // activity_categorized_content, so setContentView must run first.
        supportFragmentManager.beginTransaction().add(R.id.categorizedContentFrame, fragment).commit()
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Items of any other class are ignored, as is a CardItemContent whose data is not IContent
        // or whose type is neither "SERIE" nor "VIDEO".
        when (item) {
            is CardItemContent<*> -> {
                when (item.data) {
                    is IContent -> {
                        when ((item.data as IContent).type) {
                            "SERIE" -> {
                                val intent = Intent(this, SeriesCoverActivity::class.java)
                                // The content travels as a Serializable extra, so data that is
                                // IContent but not Serializable makes this cast throw.
                                intent.putExtra("ext_content", item.data as Serializable)
                                startActivityForResult(intent, CDS_CONTENT_REQUEST)
                            }
                            "VIDEO" -> {
                                val intent = Intent(this, ContentDetailActivity::class.java)
                                intent.putExtra(ContentDetailActivity.EXT_CONTENT, item.data as Serializable)
                                // Only the video branch passes the card's isVerticalLayout flag,
                                // under ITEM_LAYOUT.
                                intent.putExtra(ContentDetailActivity.ITEM_LAYOUT, item.isVerticalLayout)
                                startActivityForResult(intent, CDS_CONTENT_REQUEST)
                            }
                        }
                    }
                }
            }
            is CdsShowMore -> {
                // A show-more tile opens the full list for one category, given by its id and name
                // together with this screen's providersId.
                val intent = Intent(this, ListAllCdsContentActivity::class.java)
                intent.putExtra("categoryID", item.id)
                intent.putExtra("categoryName", item.name)
                intent.putExtra("providersID", providersId)
                startActivityForResult(intent, CDS_CONTENT_REQUEST)
            }
        }
    }
}
