/*
 * Wraps a Retrofit call's outcome as a call plus response, a call plus thrown error, or a response
 * alone.
 */
package uy.com.tordevel.androidtv.veratv.extension

import retrofit2.Call
import retrofit2.Response

// Outcome of a Retrofit call
sealed class Result<T> {
    data class Success<T>(val call: Call<T>, val response: Response<T>) : Result<T>()
    data class Failure<T>(val call: Call<T>, val error: Throwable) : Result<T>()
    data class Error<T>(val response: Response<T>) : Result<T>()
}
