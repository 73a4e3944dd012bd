package uy.com.tordevel.cds.service

import uy.com.tordevel.cds.models.ApiError

/**
 * Defines a data response or error. Response is null in error case.
 */
sealed class Data<T> (var response: T?= null) {
    /**
     * The base response is set only at construction, so reassigning data later does not update
     * response.
     */
    data class Success<T>(var data: T?): Data<T>(data)
    /**
     * response always stays null here.
     */
    data class Error<T>(var error: ApiError): Data<T>()
}
