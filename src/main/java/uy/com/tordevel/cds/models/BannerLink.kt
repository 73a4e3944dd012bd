/*
 * Banner link settings, disabled with no action by default.
 */
package uy.com.tordevel.cds.models

import androidx.annotation.Keep
import uy.com.tordevel.cds.constants.Links

@Keep
data class BannerLink(
    val enabled: Boolean = false,
    val action: String? = null
) {
    /**
     * A null action is never external.
     */
    val isExternal: Boolean
        get() = action == Links.EXTERNAL
}
