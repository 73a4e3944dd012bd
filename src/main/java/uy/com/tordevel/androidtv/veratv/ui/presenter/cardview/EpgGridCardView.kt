/*
 * Focusable card for one EPG entry or an empty slot. setEpgInfo or setEmptyInfo must run before
 * any D-pad key, since onKeyDown reads the lateinit epg. D-pad up clears focus only when viewTag
 * is 0. Center reports channelId to the hosting context, which must implement
 * CardViewClickListener.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter.cardview

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.BaseCardView

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.CardviewGridEpgBinding
import uy.com.tordevel.androidtv.veratv.extension.simpleTime
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.remote.model.EmptyEpg

open class EpgGridCardView(context: Context): BaseCardView(context) {

    private lateinit var binding: CardviewGridEpgBinding
    var viewTag: Int = 0
    var channelId: String = ""
    private lateinit var epg: EpgContent

    init {
        build()
    }

    private fun build() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cardview_grid_epg, this, true)
        isFocusable = true
    }

    fun setEpgInfo(info: EpgContent) {
        epg = info
        val format = resources.getString(R.string.hours_format)
        // The hours_format resource receives the entry's begin and end times, in that order,
        // through simpleTime().
        val time = String.format(format, epg.beginsAt().simpleTime(), epg.endsAt().simpleTime())
        binding.time = time
        binding.title = epg.fantasyName
        // The current flag marks the entry airing now.
        binding.current = epg.isNow()
    }

    fun setEmptyInfo(info: EmptyEpg) {
        epg = info
        // Only the empty flag is set, so time and title keep whatever the binding already held.
        binding.empty = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> if (viewTag == 0) clearFocus()
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // An empty slot reports a click at any time.
                if (epg is EmptyEpg) {
                    (context as CardViewClickListener).onCardClick(channelId)
                } else {
                    if (context is CardViewClickListener) {
                        // A real entry reports a click only while it is airing now; other entries
                        // ignore center.
                        if (epg.isNow()) {
                            (context as CardViewClickListener).onCardClick(channelId)
                        }
                    }
                }
            }
        }
        // Every key still reaches the default handling, and its result is what this method
        // returns.
        return super.onKeyDown(keyCode, event)
    }

    interface CardViewClickListener {
        fun onCardClick(channelId: String?)
    }
}
