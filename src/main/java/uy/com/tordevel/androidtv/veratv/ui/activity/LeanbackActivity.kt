/*
 * Base activity for Leanback screens that supplies a shared window background, search handling and
 * empty item listeners. Subclasses call prepareBackgroundManager from onCreate to attach the
 * background to the window and record display metrics. The search key opens SearchActivity for a
 * result. The click and selection handlers do nothing, so subclasses override only the ones they
 * need.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BackgroundManager
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import java.util.Timer
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST

abstract class LeanbackActivity : FragmentActivity(), OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * Set only by prepareBackgroundManager; using it before that call throws.
     */
    private lateinit var mBackgroundManager: BackgroundManager
    internal var mBackgroundUri: String? = null

    private var mBackgroundTimer: Timer? = null
    private val mHandler = Handler()
    private var mDefaultBackground: Drawable? = null
    private var mMetrics: DisplayMetrics? = null


    /**
     * Called when the search key is pressed or
     * [Activity.onSearchRequested] is called.
     */
    override fun onSearchRequested(): Boolean {
        val intent = Intent(this, SearchActivity::class.java)
        // Shares the CDS_CONTENT_REQUEST code with the player launch, and returning true marks the
        // search request as handled.
        startActivityForResult(intent, CDS_CONTENT_REQUEST)
        return true
    }


    internal fun prepareBackgroundManager() {
        mBackgroundManager = BackgroundManager.getInstance(this)
        mBackgroundManager.attach(this.window)
        mDefaultBackground = ContextCompat.getDrawable(this, R.drawable.custom_background)
        mBackgroundManager.setDrawable(mDefaultBackground)
        // Keeps the background attached when the activity stops instead of having the manager
        // release it.
        mBackgroundManager.setAutoReleaseOnStop(false)
        mMetrics = DisplayMetrics()
        // If the window manager or display is null, mMetrics keeps its constructor defaults.
        windowManager?.defaultDisplay?.getMetrics(mMetrics)
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                               rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {}

    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                                rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {}




}
