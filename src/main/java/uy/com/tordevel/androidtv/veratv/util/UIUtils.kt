/*
 * Shared UI helpers: showing alert dialogs and a season-picker dialog, converting dips to pixels,
 * choosing a size query suffix for image requests, and loading images into an ImageView through
 * Glide with a cross-fade. The two resolution maps pair size keys with size codes for horizontal
 * and vertical layouts, and appendImageResolutionRequest picks one of them by layout. Each
 * function stands alone and keeps no state; each dialog is built and shown in a single call.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.androidtv.veratv.ui.adapter.CustomSeasonAdapter
import uy.com.tordevel.androidtv.veratv.ui.fragment.SeriesCoverFragment

/**
 * Cross-fade length in milliseconds, used by both setImageFromUrl overloads.
 */
const val CROSS_FADE_DURATION = 500

/**
 * Key order matters here: appendImageResolutionRequest reads the keys in insertion order, treating
 * the first as the lower bound and the last as the upper bound.
 */
val hResolutionMaps = mapOf(
    ImageResolutions.SMALL to ImageResolutions.SH,
    ImageResolutions.MEDIUM to ImageResolutions.MH,
    ImageResolutions.LARGE to ImageResolutions.LH,
    ImageResolutions.EXTRA_LARGE to ImageResolutions.XLH
)

/**
 * Vertical layouts have only two sizes, so any value at or above the MEDIUM key gets the MEDIUM
 * code.
 */
val vResolutionMaps = mapOf(
    ImageResolutions.SMALL to ImageResolutions.SV,
    ImageResolutions.MEDIUM to ImageResolutions.MV
)

fun showActionOrCancelDialog(context:Context, message: String?,
                             okMessage: String?, listener: DialogInterface.OnClickListener?)
{
    // The negative button only dismisses the dialog, while the positive button runs the caller's
    // listener, which may be null.
    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(okMessage, listener)
        .setNegativeButton(context.getString(R.string.cancel))
        { dialog, _ ->
            //User cancelled the dialog
            dialog?.dismiss()
        }
    builder.create().show()
}

fun convertDipToPixels(dips: Int): Int {
    val scale: Float = VeraTVApplication.applicationContext().resources.displayMetrics.density
    // Rounds to the nearest pixel by adding 0.5 before truncating: 3 dips at density 1.5 give 4.5
    // + 0.5 = 5 pixels. The density comes from the application context, not from any caller's
    // context.
    return (dips * scale + 0.5f).toInt()
}

fun showOkDialog(context: Context, message: String?)
{
    // The single acknowledge button sits in the negative slot and only dismisses the dialog.
    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setMessage(message)
        .setNegativeButton(context.getString(R.string.accept))
        { dialog, _ ->
            //User cancelled the dialog
            dialog?.dismiss()
        }
    builder.create().show()
}

//region EXTENDED

fun showSeasonsDialog(context: Context,
seasonsList: List<Season>?,
seasonListener: SeriesCoverFragment.ISeasonSelection,
rowsBefore: Int)
{
    // With a null or empty list, no dialog is built or shown.
    if(!seasonsList.isNullOrEmpty()) {
        val adapter = CustomSeasonAdapter(context, seasonsList)
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.seasons_dialog_listview_layout)
        val lv = dialog.findViewById<ListView>(R.id.seasonsListView)

        lv.adapter = adapter

        /*Selecting an item passes its position, shifted by
         * rowsBefore, to the season listener and closes
         * the dialog.
         */
        lv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            seasonListener.onSeasonSelected(position+rowsBefore)
            dialog.dismiss()
        }
        dialog.show()
    }
}

fun appendImageResolutionRequest(imgValue: Int, layout: ImageLayout): String{
    var res = ""

    val resolutionMaps = if(layout == ImageLayout.HORIZONTAL) hResolutionMaps else vResolutionMaps
    val resolutions = resolutionMaps.keys.toList()
    val len = resolutions.size

    var resolutionMatched = false
    // A value at or below the first key gets that key's code, and a value at or above the last key
    // gets the last key's code. When both hold, the second check runs later and wins.
    if(imgValue <= resolutions[0]) {
        res = resolutionMaps[resolutions[0]]?: throw IllegalStateException("")
    }

    if(imgValue >= resolutions[len-1]) {
        res = resolutionMaps[resolutions[len-1]]?: throw IllegalStateException("")
    }
    if(res.isEmpty()) {
        var resIndex = 0

        var keyValue = resolutions[0]

        // For a value between the bounds, the loop stops at the first key that is not smaller than
        // the value, so a value just above the first key gets the second key's code.
        while (!resolutionMatched && resIndex < len) {
            if (imgValue <= resolutions[resIndex]) {
                resolutionMatched = true
                keyValue = resolutions[resIndex]
            }
            resIndex++
        }
        res = resolutionMaps[keyValue]?: throw IllegalStateException("")
    }

    // Returns only the query part, for the caller to append to an image URL.
    return "?size=$res"
}

fun setImageFromUrl(ctx: Context, imageView: ImageView, imageUrl: String?) {
    // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed result on disk, not the
    // original download.
    Glide.with(ctx)
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .transition(withCrossFade(CROSS_FADE_DURATION))
        .into(imageView)
}

fun setImageFromUrl(ctx: Context, imageView: ImageView, drawable: Drawable?) {
    Glide.with(ctx)
        .load(drawable)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .transition(withCrossFade(CROSS_FADE_DURATION))
        .into(imageView)
}

/**
 * Width of the current display in pixels, read from the given context's resources.
 */
fun getScreenWidth(context: Context):Int{
    return context.resources.displayMetrics.widthPixels
}
//endregion
