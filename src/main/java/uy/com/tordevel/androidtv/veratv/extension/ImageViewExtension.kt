/*
 * Loads images into an ImageView through Glide: URLs are center-cropped with a fallback drawable
 * on error, and resource ids load unchanged.
 */
package uy.com.tordevel.androidtv.veratv.extension

import android.widget.ImageView

import com.bumptech.glide.Glide

import uy.com.tordevel.androidtv.veratv.R

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).centerCrop().error(R.drawable.empty).into(this)
}

fun ImageView.loadDrawable(id: Int) {
    Glide.with(context).load(id).into(this)
}
