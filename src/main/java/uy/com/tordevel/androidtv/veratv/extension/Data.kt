package uy.com.tordevel.androidtv.veratv.extension

/**
 * Sealed wrapper: Success fills the base response field and Error fills the base error field.
 */
sealed class Data<T>(var response: T? = null, var error: DataError? = null) {
    data class Success<T>(var data: T): Data<T>(response = data)
    data class Error<T>(val data: DataError?): Data<T>(error = data)
}
