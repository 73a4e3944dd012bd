/*
 * Fills a Leanback detail row with a Video's title, an extra-info line, its description and
 * labelled director and cast lines. bind looks up each TextView by id on every call, and
 * buildExtraInfo builds the rating, year and length line that bind shows.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.androidtv.veratv.util.formatTimeForMovie

class CdsVideoDetailViewHolder(view: View): Presenter.ViewHolder(view) {

    fun bind(content: Video) {
        view.findViewById<TextView>(R.id.title).text = content.fantasyName
        view.findViewById<TextView>(R.id.extra).text = buildExtraInfo(content)
        view.findViewById<TextView>(R.id.description).text = content.description

        // When directors is null the let yields null, so the TextView is cleared rather than left
        // with text from an earlier binding or showing a bare label; cast below works the same
        // way.
        view.findViewById<TextView>(R.id.director).text =
            content.directors?.let {
                TextUtils.concat(view.context.getString(R.string.director_lbl)," ",it)
            }

        view.findViewById<TextView>(R.id.cast).text =
            content.actors?.let {
                TextUtils.concat(view.context.getString(R.string.cast_lbl)," ",it)
            }
    }

    /**
     * The rating always comes first; year and length are added only when non-null, each after two
     * spaces, and length goes through formatTimeForMovie; e.g. rating R and year Y with no length
     * give "R  Y".
     */
    private fun buildExtraInfo(video: Video): String {
        val strBuilder = StringBuilder()
        strBuilder.apply {
            append(video.rated)
            video.year?.let {
                append(" ")
                append(" ")
                append(it)
            }

            video.videoLenght?.let {
                append(" ")
                append(" ")
                append(formatTimeForMovie(it))
            }
        }
        return strBuilder.toString()
    }
}
