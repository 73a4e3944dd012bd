/*
 * Data-binding adapter that lets layouts load an image through the url attribute; a null URL
 * leaves the ImageView untouched.
 */
package uy.com.tordevel.androidtv.veratv.util

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import uy.com.tordevel.androidtv.veratv.extension.loadImage

object BindingAdapters {
    @BindingAdapter("url")
    @JvmStatic
    fun setUrlImage(imageView: ImageView, url: String?) {
        if (url != null)
            imageView.loadImage(url)
    }
}
