/*
 * Result callback; onError has an empty default, so overriding it is optional.
 */
package uy.com.tordevel.androidtv.veratv.repository.callback

import uy.com.tordevel.cds.models.ApiError

interface IResponse<T> {
    fun onResponse(response: T)

    fun onError(error: ApiError = ApiError()) {}
}
