package uy.com.tordevel.cds.service

import retrofit2.Call
import retrofit2.Response

/**
 * Defines a response in a generic way. The data or error can be obtained
 * from each class type. A Result has an original call that produced it,
 * and if Success the actual response.
 */
sealed class Result<out T> {
    /**
     * @property call The original call that performed the remote request.
     * @property response The actual response.
     */
    data class Success<T>(val call: Call<T>,
                          val response: Response<T>) : Result<T>()

    /**
     * In case of an exception a Failure is created. It does provide the error
     * that generated the exception.
     * @property call The original call performed.
     * @property error The cause of the exception.
     */
    data class Failure<T>(val call: Call<T>,
                          val error: Throwable) : Result<T>()

    /**
     * As response is Retrofit's response, if the codes are not in the 200's, then
     * the response is considered as erroneous. See Response.isSuccessful.
     * @property response The actual response that contains an error.
     */
    data class Error<T>(val response: Response<T>) : Result<T>()
}
