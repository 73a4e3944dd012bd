/*
 * Turns the outcome of an enqueued string call into Data<CdsVideo> for the given function. A
 * failure becomes ApiError code 0, using the throwable's message or "Error de invocacion".
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de getVideo
 */

internal class ApiContentGetVideoCallback(private val result: (Data<CdsVideo>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(0, t.message?:"Error de invocacion")))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // resultOf wraps the Response already delivered here; success bodies are parsed as
        // CdsVideo, with a null body read as "{}".
        val data = resultOf { response }
        if (data is Data.Success)
            result(
                Data.Success(
                    Gson().fromJson(data.data ?: "{}",
                        object : TypeToken<CdsVideo>() {}.type)
                ))
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
