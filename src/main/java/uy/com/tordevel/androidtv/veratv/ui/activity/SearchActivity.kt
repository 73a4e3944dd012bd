/*
 * Resolves a search suggestion into playback. Each intent that has a data URI uses the URI's last
 * path segment as a lookup key in SearchViewModel and observes the LiveData it returns. The first
 * non-null content opens CdsPlayerActivity and closes this screen. onCreate and onNewIntent both
 * go through handleIntent, so a new intent replaces the lookup that was being observed. Selecting
 * a card stores its image as the background URI.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.SearchViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent

class SearchActivity: BaseActivity() {
    companion object {
        val TAG = SearchActivity::class.java.simpleName
    }

    private lateinit var viewModel: SearchViewModel
    /**
     * This is the lookup for the latest intent, kept so the next intent can detach its observers;
     * it stays null until an intent with data arrives.
     */
    private var suggestion: LiveData<IContent?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        handleIntent(intent)
    }

    /**
     * A null intent, or one without a data URI, does nothing, and the screen stays open.
     */
    private fun handleIntent(intent: Intent?){
        // Check SearchManager.SUGGEST_COLUMN_INTENT_DATA for custom
        // suggestions
        if (intent != null && intent.data != null) {
            val data = intent.data!!
            Log.d(
                TAG,
                "Content Uri: " + data.toString()
            )

            data.let { uri ->
                val activity = this
                // The last path segment of the suggestion URI is the lookup key. A URI with no
                // path segment throws here. A lookup still pending from an earlier intent is
                // dropped.
                suggestion?.removeObservers(this)
                suggestion = viewModel.getSuggestionsResults(uri.lastPathSegment!!)
                // The observer is bound to this activity's lifecycle. Null emissions are skipped,
                // so the screen waits until content arrives.
                suggestion!!.observe(this, Observer<IContent?> {
                    if(it != null) {
                        val playerIntent = Intent(activity, CdsPlayerActivity::class.java)
                        playerIntent.putExtra("ext_content", it)
                        // The content goes to the player as ext_content. finish then removes the
                        // search screen from the back stack.
                        activity.startActivityForResult(playerIntent, CDS_CONTENT_REQUEST)
                        finish();
                    }
                })
            }
        }
    }

    /**
     * The new intent is passed straight to handleIntent, so the lookup uses it and not the intent
     * the activity was first started with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if(item is CardItemContent<*>){
            mBackgroundUri = item.image
        }
    }

}
