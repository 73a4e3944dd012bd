/*
 * Turns Retrofit calls that return raw String bodies into Gson-parsed models wrapped in Data, and
 * reads query and path parts from an OkHttp URL. The asynchronous path (enqueueAndMapping) and the
 * blocking path (synchronous) share the same body steps. A null body becomes "{}", the literal
 * "response":[], is stripped, and a parse failure falls back to parsing "{}". A non-successful
 * status becomes Data.Error carrying its code and message. jsonModified applies only the body
 * steps to a Response already in hand, and reified T lets each inlined TypeToken capture the full
 * generic type.
 */
package uy.com.tordevel.androidtv.veratv.extension

import android.util.Log
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Each name maps to its non-empty values joined by commas, so ?a=1&a=&a=2&b= gives a to "1,2" and
 * b to ""; the result is sorted by key.
 */
fun HttpUrl.toQueryMap(): Map<String, String> {
    val map = ArrayMap<String, String>()

    for (name in queryParameterNames()) {
        val values = queryParameterValues(name).filter { it != "" }
        map[name] = values.joinToString(",")
    }
    return map.toSortedMap()
}

/**
 * Drops empty segments, such as the one a trailing slash leaves.
 */
fun HttpUrl.pathParam(): List<String> = pathSegments().filter { it != "" }.toMutableList()

/**
 * @param [T] Response model
 * @param[result] result callback Data<T>
 */
inline fun <reified T : Any> Call<String>.enqueueAndMapping(crossinline result: (data: Data<T>) -> Unit) {
    // A transport failure becomes Data.Error with the throwable's message, or a fixed Spanish text
    // when the message is null.
    enqueue(object : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            result(Data.Error<T>(DataError(message = t.message ?: "Error de invocacion")))
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                val body = response.body() ?: "{}"
                // Only this exact text, comma included, is removed; other spacing, or the field in
                // last position, stays in the body.
                val parsedBody = body.replace("\"response\":[],", "")
                // When parsing fails, the caller still gets Success holding the model parsed from
                // "{}", with Gson's default or null fields, rather than an error.
                val responseModel: T = try {
                    Gson().fromJson<T>(parsedBody, object : TypeToken<T?>() {}.type)
                } catch (e: Exception) {
                    Gson().fromJson<T>("{}", object : TypeToken<T?>() {}.type)
                }
                result(Data.Success<T>(responseModel))
            } else {
                val error = DataError(code = response.code(), message = response.message())
                result(Data.Error<T>(error))
            }
        }
    })
}

/**
 * @param [T] Response model
 * @see[Call.execute]
 */
inline fun <reified T : Any> Call<String>.synchronous(): Data<T> {
    // execute blocks the calling thread, and only IOException is turned into Data.Error; other
    // exceptions propagate.
    try {
        val response = execute()
        return if (response.isSuccessful) {
            val body = response.body() ?: "{}"
            val parsedBody = body.replace("\"response\":[],", "")
            val responseModel: T = try {
                Gson().fromJson<T>(parsedBody, object : TypeToken<T?>() {}.type)
            } catch (e: Exception) {
                Gson().fromJson<T>("{}", object : TypeToken<T?>() {}.type)
            }
            Data.Success<T>(responseModel)
        } else {
            val error = DataError(code = response.code(), message = response.message())
            Data.Error<T>(error)
        }
    } catch (e: IOException) {
        Log.e("Retrofit", " synchronous call error IOException}")
        val error = DataError(message = e.message ?: "")
        return Data.Error<T>(error)
    }

}

/**
 * No isSuccessful check here, so an error response, whose body is null, yields the model parsed
 * from "{}".
 */
inline fun<reified T : Any> Response<String>.jsonModified(): T {
    val body = body() ?: "{}"
    val parsedBody = body.replace("\"response\":[],", "")
    return try {
        Gson().fromJson<T>(parsedBody, object : TypeToken<T?>() {}.type)
    } catch (e: Exception) {
        Gson().fromJson<T>("{}", object : TypeToken<T?>() {}.type)
    }
}
