/*
 * Converts an enqueued string call into Data<DataResponse<CdsVideo>> for the supplied function.
 * When the call fails outright, the function receives ApiError code 0, with the throwable's
 * message or "Error de invocacion".
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de getVideos
 */


internal class ApiContentGetVideosCallback(private val result: (Data<DataResponse<CdsVideo>>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(0, t.message?:"Error de invocacion")))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // resultOf wraps the delivered Response. On success the text, or "{}" when null, is parsed
        // as a DataResponse of videos; an error is passed on with the same ApiError.
        val data = resultOf { response }
        if (data is Data.Success)
            result(Data.Success(
                Gson().fromJson(data.data ?: "{}",
                    object : TypeToken<DataResponse<CdsVideo>>() {}.type
                )
            )
            )
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
