/*
 * Delivers the outcome of an enqueued tracing call to a function as Data<String>. A transport
 * failure becomes ApiError code 0 with the throwable's message or "Error de invocacion".
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de postPlaybackAction
 */

internal class ApiTracingPlaybackActionCallback(private val result: (Data<String>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(0, t.message?:"Error de invocacion")))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val data = resultOf { response }
        if (data is Data.Success)
            // The body is read as a JSON string, so "\"ok\"" arrives as ok. A null body, or the
            // literal null, yields the text "{}".
            result(
                Data.Success(
                    data.data?.let { Gson().fromJson<String>(it,
                        object : TypeToken<String>() {}.type) } ?: "{}"
                ))
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
