/*
 * Compound view that inflates a VOD-type badge layout into itself and restyles it for each
 * VOD_TYPE. setVodType sets the indicator line, icon, color and label. expandView and collapseView
 * toggle the detail container, and expansion only happens when isPay is true, so callers must set
 * isPay before calling expandView.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.Constants.VOD_TYPE

class VodTypeView : RelativeLayout {

    /**
     * This is the only gate for expandView; collapseView ignores it, and nothing in this class
     * sets it.
     */
    public var isPay :Boolean = false
    constructor(context: Context) : super(context){
        buildView()

    }

    private fun buildView() {
        LayoutInflater.from(context).inflate(R.layout.vod_type_layout, this)

    }

    /**
     * SVOD and TVOD differ only in their drawable, color and label resources. Each call looks the
     * views up again by id in the layout inflated by buildView.
     */
    fun setVodType(vodType: VOD_TYPE){
        when (vodType){
            VOD_TYPE.SVOD -> {
                findViewById<View>(R.id.vodLineIndicator).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.vodIconImage).setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.circular_svod_bgtitle))
                findViewById<View>(R.id.vodLineIndicator).setBackgroundColor(ContextCompat.getColor(context,
                        R.color.color_svod_suscription))
                findViewById<TextView>(R.id.vodTypeText).setText(context.getString(R.string.svod_lbl))
            }
            VOD_TYPE.TVOD -> {
                findViewById<View>(R.id.vodLineIndicator).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.vodIconImage).setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.circular_tvod_bgtitle))
                findViewById<View>(R.id.vodLineIndicator).setBackgroundColor(ContextCompat.getColor(context,
                        R.color.color_tvod_rental))
                findViewById<TextView>(R.id.vodTypeText).setText(context.getString(R.string.tvod_lbl))
            }
            // INVISIBLE keeps the line's space in the layout, and the icon and text keep whatever
            // an earlier call set.
            VOD_TYPE.FVOD -> {
                findViewById<View>(R.id.vodLineIndicator).visibility = View.INVISIBLE
            }
            else -> {}
        }

    }

    fun expandView(){
        if(isPay){
            findViewById<RelativeLayout>(R.id.vodDetailContainer).visibility = View.VISIBLE
        }

    }

    /**
     * GONE removes the container from the layout, unlike the INVISIBLE used for the indicator
     * line.
     */
    fun collapseView(){
        findViewById<RelativeLayout>(R.id.vodDetailContainer).visibility = View.GONE
    }
}
