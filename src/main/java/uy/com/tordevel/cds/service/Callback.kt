/*
 * Wraps Retrofit calls as Result or Data values, either asynchronously through enqueue or blocking
 * through execute, and parses raw string bodies with Gson. resultOf is the shared step: a
 * successful response becomes Data.Success with its body, an unsuccessful one becomes Data.Error
 * via toApiError, and an IOException becomes a network error. The handleResponse overloads then
 * pass these wrappers on to a plain lambda or to an ApiCallback.
 */
package uy.com.tordevel.cds.service

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.callback.ApiCallback
import uy.com.tordevel.cds.extensions.toApiError
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.models.NETWORK_ERROR

private const val TAG = "CdsCallback"

/**
 * A successful HTTP status gives Result.Success, any other status gives Result.Error, and a
 * transport failure gives Result.Failure.
 */
inline fun <reified T> Call<T>.enqueue(crossinline result: (Result<T>) -> Unit) = this.enqueue(object : Callback<T> {

    override fun onFailure(call: Call<T>, error: Throwable) { result(Result.Failure(call, error)) }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) result(Result.Success(call, response))
        else result(Result.Error(response))
    }
})

/**
 * Runs the call on the current thread and blocks until the response arrives.
 */
inline fun <reified T> Call<T>.typedSynchronous(): Data<T> =
    resultOf { execute() }

inline fun <reified T> Call<String>.onEnqueue(crossinline result: (Data<T>) -> Unit) =
    this.enqueue(object : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            result(Data.Error(ApiError(errorMessage = t.message ?: "Error de invocacion") ))
        }
        override fun onResponse(call: Call<String>, response: Response<String>) {
            // The response has already arrived, so resultOf is used here only to separate success
            // from error status.
            val data =
                resultOf { response }
            if (data is Data.Success) {
                // A null body is parsed as an empty JSON object.
                val responseData = data.data ?: "{}"
                val gson = Gson()
                // Reified T lets TypeToken capture the full generic type, such as List<Foo>, at
                // each call site.
                val type = object : TypeToken<T>() {}.type
                result(Data.Success(gson.fromJson(responseData, type)))
            } else if (data is Data.Error) {
                result(Data.Error(data.error)  )
            }
        }
    })

inline fun <reified T> Call<String>.synchronous(): Data<T> {
    val result : Data<String> = resultOf { execute() }
    return when (result) {
        is Data.Success -> {
            val responseData = result.data ?: "{}"
            val gson = Gson()
            val type = object : TypeToken<T>() {}.type
            Data.Success(gson.fromJson<T>(responseData, type))
        }
        is Data.Error -> {
            Data.Error(result.error)
        }
    }
}

inline fun <reified T> Call<String>.singleListToDataResponse(): Data<DataResponse<T>> {
    // Only a success body is parsed, as a JSON array of T, and any error still returns Success
    // with an empty DataResponse.
    val result : Data<String?> = resultOf { execute() }
    return if (result is Data.Success) {
        val json = result.response ?: "{}"
        val gson = Gson()
        val listType = TypeToken.getParameterized(MutableList::class.java, T::class.java).type
        val response = gson.fromJson(json, listType) as List<T>
        val elements = response.size
        // For example, 3 parsed items give DataResponse(3, 0, 0, items).
        val page = 0
        val pageSize = 0
        Data.Success(DataResponse(elements, page, pageSize, response.toTypedArray()))
    }
    else {
        Data.Success(DataResponse<T>())
    }
}

fun <T> resultOf(operation: () -> Response<T>): Data<T> {
    return try {
        val response =
            operation()
        if (response.isSuccessful){
            Data.Success(response.body())
        }
        else {
            Data.Error(response.toApiError())
        }
    }
    catch (e: IOException) {
        Data.Error(ApiError(errorCode = NETWORK_ERROR))
    }
}

fun <T> handleResponse(result: Result<T>, callback: (Data<T>) -> Unit) {
    when (result) {
        is Result.Success -> callback(Data.Success(result.response.body()))
        is Result.Failure -> callback(Data.Error(ApiError(errorMessage = result.error.toString())))
        is Result.Error -> callback(Data.Error(result.response.toApiError()))
    }
}

fun <T> handleResponse(
    listener: ApiCallback<T>, data: Data<T>
) {
    if (data is Data.Success) {
        listener.onResponse(data.response)
    } else if (data is Data.Error) {
        // A missing session or invalid JWT goes to onAuthFailed only and never reaches onError.
        if (data.error.sessionNotFound|| data.error.isJwtInvalid()) {
            Log.d(TAG, "authError")
            listener.onAuthFailed()
        } else {
            listener.onError(data.error)
            Log.e(TAG, "${data.error.info} error code: ${data.error.code}")
        }
    }
}
