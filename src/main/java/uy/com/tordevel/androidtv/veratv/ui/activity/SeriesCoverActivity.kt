/*
 * Hosts SeriesCoverFragment for one series. It reads the IContent from the ext_content extra that
 * MainActivity sets and builds the fragment from it. The fragment is added to
 * seriesCoverContentFrame only on first creation, and then checkAndShowNetworkError(false) is
 * called. The same container id is used later to find the fragment so activity results can be
 * forwarded to it.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.checkAndShowNetworkError
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.fragment.SeriesCoverFragment

class SeriesCoverActivity : BaseActivity() {

    companion object {
        /**
         * This key must match the one MainActivity uses when it starts this screen.
         */
        const val EXT_CONTENT = "ext_content"
        val TAG = SeriesCoverActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_cover)
        prepareBackgroundManager()
        //get content from bundle
        val fragment = SeriesCoverFragment.newInstance(intent.getSerializableExtra(EXT_CONTENT) as IContent)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A recreated activity already has its restored fragment.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.seriesCoverContentFrame, fragment).commit()
        checkAndShowNetworkError(false)
    }


    /**
     * Funcion para notificar del activity result a los childs en los layouts
     *
     */
    private fun notifyChild(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment is found by its container id; when there is none, the call below is skipped
        // and nothing is forwarded.
        val fragment = supportFragmentManager.findFragmentById(R.id.seriesCoverContentFrame)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
