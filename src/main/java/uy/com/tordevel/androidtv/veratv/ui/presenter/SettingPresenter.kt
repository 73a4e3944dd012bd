/*
 * Presenter for settings option cards: each holder is an ImageCardView with centered text, a fixed
 * image size and settings background colors that swap on focus. Binding fills in an Option's title
 * and drawable icon. The title's line count depends on whether a user is logged in, which
 * AuthenticationManager reports at bind time.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.helper.AuthenticationManager
import uy.com.tordevel.androidtv.veratv.ui.vo.Option

class SettingPresenter : BaseCardPresenter() {

    /**
     * Builds the card itself instead of calling the base creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val cardView = ImageCardView(parent.context)
        // The width literal truncates to 209 through toInt.
        cardView.setMainImageDimensions(
                209.70999999999998.toInt(),
                176)
        cardView.setMainImageAdjustViewBounds(true)
        cardView.findViewById<TextView>(R.id.title_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        cardView.findViewById<TextView>(R.id.content_text).setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        cardView.setInfoAreaBackgroundColor(ContextCompat.getColor(cardView.context, R.color.settings_card_background))
        cardView.setBackgroundColor(ContextCompat.getColor(cardView.context, R.color.settings_card_background))
        // Only the background color changes with focus; the info text stays visible through
        // CARD_REGION_VISIBLE_ALWAYS.
        cardView.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                v!!.setBackgroundColor(ContextCompat.getColor(cardView.context, R.color.settings_card_background_focused))
            } else {
                v!!.setBackgroundColor(ContextCompat.getColor(cardView.context, R.color.settings_card_background))
            }
        }
        cardView.infoVisibility = BaseCardView.CARD_REGION_VISIBLE_ALWAYS
        cardView.cardType = BaseCardView.CARD_TYPE_INFO_UNDER_WITH_EXTRA

        return Presenter.ViewHolder(cardView)
    }


    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {

        val cardView = viewHolder.view as ImageCardView
        val titleTextView = cardView.findViewById<TextView>(R.id.title_text)
        if (item is Option) {
            cardView.titleText = item.title
            cardView.contentText = ""
            // Logged-in state gives one title line, otherwise two; it is read on each bind, so a
            // rebind reflects a login change.
            if(AuthenticationManager.isUserLogged()) {
                titleTextView.setLines(1)
            } else {
                titleTextView.setLines(2)
            }

            cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // item.image is used as a drawable resource id; items that are not an Option leave the
            // recycled card as it was.
            cardView.mainImageView.setImageDrawable(
                    ContextCompat.getDrawable(cardView.mainImageView.context,
                            item.image))
        }
    }
}
