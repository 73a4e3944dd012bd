/*
 * Callback that ApiContent's internal getVideosByCategory enqueues. It converts the string
 * response into Data<CdsCategory> for the caller's function. Network failures become ApiError code
 * 0 with the throwable's message, or "Error de invocacion".
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de getVideosByCategory
 */

internal class ApiContentGetVideosByCategoryCallback(private val result: (Data<CdsCategory>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(0, t.message?:"Error de invocacion")))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // resultOf wraps the delivered Response. A success body is parsed as CdsCategory, a null
        // body as "{}", and an Error keeps its ApiError.
        val data = resultOf { response }
        if (data is Data.Success)
            result(
                Data.Success(
                    Gson().fromJson(data.data ?: "{}",
                        object : TypeToken<CdsCategory>() {}.type)
                ))
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
