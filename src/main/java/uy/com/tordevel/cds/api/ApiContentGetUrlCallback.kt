/*
 * Adapts a Retrofit Callback<String> to a plain function taking Data<CdsPlaybackUrl>. A transport
 * failure becomes ApiError code 0 with the throwable's message, or "Error de invocacion" when it
 * has none.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsPlaybackUrl
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de getUrl
 */

internal class ApiContentGetUrlCallback(private val result: (Data<CdsPlaybackUrl>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(0, t.message?:"Error de invocacion")))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // resultOf receives the Response that was already delivered. A success body is parsed with
        // Gson, "{}" standing in for null, and an error is forwarded as the same ApiError.
        val data = resultOf { response }
        if (data is Data.Success)
            result(
                Data.Success(
                    Gson().fromJson(data.data ?: "{}",
                        object : TypeToken<CdsPlaybackUrl>() {}.type,
                    )
                )
            )
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
