/*
 * A placeholder card that never takes focus and shows a progress indicator from a data-bound
 * layout. Construction first works out the image-card style, taken from the style attribute in
 * attrs or else from the Leanback theme. It wraps the context in that style for the superclass and
 * then builds the card. isLoading shows or hides the indicator and needs the binding that init
 * creates.
 */
package uy.com.tordevel.androidtv.veratv.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.BaseCardView

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.databinding.LayoutLoadingViewBinding

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
 * code use.
 */
class LoadingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.imageCardViewStyle
) : BaseCardView(
    getStyledContext(context, attrs, defStyleAttr),
    attrs,
    defStyleAttr
) {
    init {
        buildLoadingCardView(getImageCardViewStyle(context, attrs, defStyleAttr))
    }

    /**
     * Although it is declared after init, a lateinit field has no initializer, so the binding that
     * init assigns is not reset.
     */
    private lateinit var binding: LayoutLoadingViewBinding

    private fun buildLoadingCardView(defStyleRes: Int) {
        // Without focus, D-pad navigation passes over the placeholder.
        isFocusable = false
        isFocusableInTouchMode = false
        setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY)
        setBackgroundResource(R.color.primary_light)

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching and then added explicitly as the card's main
        // child.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_loading_view, this,
            false
        )
        addView(binding.root)
        val a: TypedArray = getContext().obtainStyledAttributes(
            defStyleRes,
            androidx.leanback.R.styleable.lbImageCardView
        )
        a.recycle()
    }

    /**
     * Shows or hides the progress indicator
     */
    fun isLoading(isLoading: Boolean) {
        binding.progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Returning false lets the framework skip the offscreen layer it would otherwise use when the
     * card's alpha changes.
     */
    override fun hasOverlappingRendering(): Boolean = false

    companion object {
        private fun getStyledContext(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Context {
            val imageCardViewStyle = getImageCardViewStyle(context, attrs, defStyleAttr)
            return ContextThemeWrapper(context, imageCardViewStyle)
        }

        /**
         * Takes the style attribute from attrs; if that is 0 (no attrs or no style given), it
         * reads a resource id from the theme's LeanbackTheme attributes with 0 as the default, and
         * recycles the array before returning.
         */
        private fun getImageCardViewStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) = run {
            var defStyleRes = attrs?.styleAttribute ?: 0

            if (defStyleRes == 0) {
                context
                    .obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme)
                    .run {
                        defStyleRes = getResourceId(31, 0)
                        recycle()
                    }
            }

            defStyleRes
        }
    }
}
