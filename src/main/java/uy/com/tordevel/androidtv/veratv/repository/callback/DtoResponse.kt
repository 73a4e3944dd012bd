/*
 * Carries data or an ApiError; hasError needs error set and data null, and getErrorStatus falls
 * back to an empty string.
 */
package uy.com.tordevel.androidtv.veratv.repository.callback

import uy.com.tordevel.androidtv.veratv.repository.Constants
import uy.com.tordevel.cds.models.ApiError

class DtoResponse<T>(
    val data: T? = null,
    val error: ApiError? = null
) {
    fun hasError() = error != null && data == null
    fun getErrorStatus() = error?.info ?: Constants.EMPTY_STRING
}
