/*
 * Shows a side panel of subtitle and audio options that the caller passes in the
 * "list_subtitle_audios" extra, and reports the outcome through the activity result. onCreate
 * reads the list and hands it to the adapter together with a click listener. Picking a row returns
 * OPTIONS_SELECT with that entry, while going back returns SET_TIMEOUT.
 */
package uy.com.tordevel.androidtv.veratv.ui.activity.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.DialogLayoutBinding
import uy.com.tordevel.androidtv.veratv.ui.activity.LeanbackActivity
import uy.com.tordevel.androidtv.veratv.ui.adapter.OptionsDialogAdapter
import uy.com.tordevel.androidtv.veratv.ui.vo.SubtitleMetadata

/**
 * The player opens the dialog with this request code.
 */
const val OPTIONS_REQUEST: Int = 113

/**
 * Result code for a picked option; the entry travels in the "option_select" extra.
 */
const val OPTIONS_SELECT: Int = 114

/**
 * Apart from the player's result codes (REFRESH_LAST_VIEWED is 115).
 */
const val SET_TIMEOUT: Int = 118

class OptionsDialog : LeanbackActivity() {
    /**
     * Built before onCreate, but it reads list_subtitle_audios only on a click, by which time
     * onCreate has set it.
     */
    private val menuClickListener = itemClickListener()

    private lateinit var viewDataBinding: DialogLayoutBinding
    private lateinit var list_subtitle_audios: ArrayList<SubtitleMetadata>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = window.attributes
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        params.width = resources.getDimensionPixelSize(R.dimen.side_panel_width)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params

        val intent: Intent = getIntent()
        // A missing extra gives an empty list, so the panel shows no rows.
        list_subtitle_audios = intent.getParcelableArrayListExtra<SubtitleMetadata>("list_subtitle_audios") ?: ArrayList()
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.dialog_layout)

        viewDataBinding.apply {
            list.adapter = OptionsDialogAdapter(this@OptionsDialog, list_subtitle_audios,menuClickListener)
        }
    }

    override fun onBackPressed() {
        // Must come before super, which finishes the activity.
        setResult(SET_TIMEOUT)
        super.onBackPressed()
    }

    private fun itemClickListener() = object : IMenuClickListener {
        override fun onItemClickListener(position: Int) {
            val intent = Intent()
            // The position indexes the same list the adapter was given.
            intent.putExtra("option_select", list_subtitle_audios[position])
            setResult(OPTIONS_SELECT, intent)
            finish()
        }
    }

    interface IMenuClickListener {
        fun onItemClickListener(position: Int)
    }
}
