/*
 * Converts an enqueued string call into Data<DataResponse<CdsContent>>. A transport failure
 * reaches the function as ApiError code 0, carrying the throwable's message or "Error de
 * invocacion".
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

/**
 * Callback asincronico que deserializa la respuesta de searchContents
 *
 */
internal class ApiContentSearchContentsCallback(private val result: (Data<DataResponse<CdsContent>>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(
            Data.Error(
                ApiError(
                    0,
                    t.message ?: "Error de invocacion"
                )
            )
        )
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // resultOf wraps the already-delivered Response. A success body is parsed as a
        // DataResponse of contents, with "{}" standing in for a null body, and any error is
        // forwarded with the same ApiError.
        val data = resultOf { response }
        if (data is Data.Success)
            result(
                Data.Success(
                    Gson().fromJson(data.data ?: "{}",
                        object : TypeToken<DataResponse<CdsContent>>() {}.type
                    )
                )
            )
        else if (data is Data.Error)
            result(Data.Error(data.error))
    }
}
