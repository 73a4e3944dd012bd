/*
 * Shows the activity_epg layout and passes a starting position to every fragment that attaches.
 * When a grid card is clicked, it looks the channel up through EpgViewModel and plays it.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.ui.activity.base.BaseActivity
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CDS_CONTENT_REQUEST
import uy.com.tordevel.androidtv.veratv.ui.activity.player.CdsPlayerActivity
import uy.com.tordevel.androidtv.veratv.ui.presenter.cardview.EpgGridCardView
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel

class EpgActivity : BaseActivity(), EpgGridCardView.CardViewClickListener {

    private lateinit var viewModel: EpgViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EpgViewModel::class.java)
        setContentView(R.layout.activity_epg)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Runs for each attached fragment. When the launch intent has any extras, it replaces that
        // fragment's arguments with a bundle that holds only "default_position", which is 0 if the
        // extra itself is absent.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val defaultPosition = extras.getInt("default_position", 0)
            val bundle: Bundle = Bundle()
            bundle.putInt("default_position", defaultPosition)
            fragment.arguments = bundle
        }
    }

    override fun onCardClick(channelId: String?) {
        // A null channelId is looked up as an empty string. A null value from the LiveData opens
        // nothing, and non-null content starts CdsPlayerActivity with that content under
        // "ext_content".
        viewModel.getChannel(channelId.orEmpty()).observe(this, Observer { content->
            if (content != null) {
                val intent = Intent(this, CdsPlayerActivity::class.java)
                intent.putExtra("ext_content", content)
                startActivityForResult(intent, CDS_CONTENT_REQUEST)
            }
        })
    }
}
