/*
 * Card presenter for search results that shows a title and image and, for content items, a
 * pay-type badge that expands while the card is focused. Card size is read from integer resources
 * when holders are created and kept in shared fields used by every bind. Unlike the home cards,
 * the VodTypeView is added during bind and removed again in onUnbindViewHolder, so a recycled card
 * does not carry a badge over from its previous item.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent
import uy.com.tordevel.androidtv.veratv.ui.widget.VodTypeView
import uy.com.tordevel.androidtv.veratv.util.ImageLayout
import uy.com.tordevel.androidtv.veratv.util.appendImageResolutionRequest
import uy.com.tordevel.androidtv.veratv.util.convertDipToPixels
import uy.com.tordevel.androidtv.veratv.util.setImageFromUrl

class SearchCardPresenter : BaseCardPresenter() {
    lateinit var vodTypeData: VodTypeView
    /**
     * Zero until the first onCreateViewHolder; each creation overwrites both from resources, so
     * all holders share the last values read.
     */
    private var CARD_WIDTH = 0
    private var CARD_HEIGHT = 0

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        CARD_WIDTH = parent.context.resources.getInteger(R.integer.card_width)
        CARD_HEIGHT = parent.context.resources.getInteger(R.integer.card_height)
        return super.onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {

        val cardView = viewHolder.view as ImageCardView

        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)
        cardView.findViewById<TextView>(R.id.title_text).setLines(2)

        if (item is CardItemContent<*>) {
            cardView.titleText = item.title

            // Content images get a resolution request for the card width in pixels appended; other
            // items pass the bare image value, which may be null.
            val imageUrl = if (item.data is IContent) TextUtils.concat(item.image,
                    appendImageResolutionRequest(convertDipToPixels(CARD_WIDTH),
                            ImageLayout.HORIZONTAL)).toString() else item.image

            setImageFromUrl(viewHolder.view.context, cardView.getMainImageView(), imageUrl)

            if (item.data is IContent) {

                var vodView = cardView.findViewById<VodTypeView?>(R.id.vodData)

                // Usually absent, because onUnbindViewHolder removes the badge; it is created only
                // when missing, so a repeated bind does not add a second one.
                if (vodView == null) {

                    //Si hay que mostrar los datos del VOD, inicializamos el componente
                    vodView = createVodIndicator(viewHolder.view.context, cardView)

                }

                vodView!!.collapseView()
                // SVOD wins over TVOD when both hold; anything else shows as free.
                when {
                    item.data.isSVOD() -> {
                        vodView.isPay = true
                        vodView.setVodType(Constants.VOD_TYPE.SVOD)
                    }
                    item.data.isTVOD() -> {
                        vodView.isPay = true
                        vodView.setVodType(Constants.VOD_TYPE.TVOD)
                    }
                    else -> {
                        vodView.isPay = false
                        vodView.setVodType(Constants.VOD_TYPE.FVOD)
                    }
                }
                setFocusView(cardView)
            }
        }
    }

    /**
     * Adds a hidden, collapsed badge under the vodData id that the lookups and the unbind step
     * depend on; it is also stored in vodTypeData, which therefore tracks only the last one
     * created.
     */
    private fun createVodIndicator(context: Context, cardView: ImageCardView): VodTypeView {
        vodTypeData = VodTypeView(context)
        vodTypeData.id = R.id.vodData
        vodTypeData.visibility = View.GONE
        vodTypeData.collapseView()
        cardView.addView(vodTypeData)
        return vodTypeData
    }

    companion object {
        /**
         * Expands the badge on focus and collapses it on blur, doing nothing if the card has no
         * badge, as after unbind.
         */
        internal fun showVodData(cardView: ImageCardView, hasFocus: Boolean) {
            val view = cardView.findViewById<VodTypeView>(R.id.vodData)
            if (isNonNull(view)) {
                if (hasFocus) {
                    view.expandView()
                } else {
                    view.collapseView()
                }
            }
        }

        private fun setFocusView(view: ImageCardView) {
            view.setOnFocusChangeListener { _, hasFocus ->
                view.isSelected = hasFocus
                showVodData(view, hasFocus)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)

        //Si esta tarjeta posee la información VOD lo eliminamos de la tarjeta porque
        //queremos reutilizar esta vista para otra tarjeta
        val cardView = viewHolder.view as ImageCardView
        cardView.findViewById<VodTypeView>(R.id.vodData)?.let {
            cardView.removeView(it)
        }
    }
}
