/*
 * Sealed outcome: Success carries data of type T, Fail carries an error.
 */
package uy.com.tordevel.androidtv.veratv.dto

sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Fail<T>(val error: Error) : Result<T>()
}
