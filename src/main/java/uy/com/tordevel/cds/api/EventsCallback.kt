/*
 * Turns a Retrofit String callback into a Data<DataResponse<CdsEvent>> for the caller's lambda.
 * Transport failures become Data.Error. A received response is first classified by resultOf: a
 * Success payload is parsed by Gson, and an Error is passed on with its ApiError.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsEvent
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

internal class EventsCallback(private val result: (Data<DataResponse<CdsEvent>>) -> Unit) : Callback<String> {

    /**
     * Procesa el OnFailure.
     *
     * */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // A throwable with a null message, such as a bare IOException(), still yields an ApiError,
        // carrying the fallback text.
        result(
            Data.Error(
                ApiError(errorMessage = t.message ?: "Error de invocacion")
            )
        )
    }

    /**
     * Procesa el Response.
     *
     * */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        resultOf { response }.let { resultData ->
            if (resultData is Data.Success<*>) {
                // Sin cuerpo se parsea un objeto vacío
                val type = object : TypeToken<DataResponse<CdsEvent>>() {}.type
                // The anonymous TypeToken subclass keeps CdsEvent as the element type at runtime,
                // so Gson builds typed items rather than untyped maps.
                val data = Gson().fromJson<DataResponse<CdsEvent>>(resultData.data as String? ?: "{}", type)
                result(Data.Success(data))
            } else if (resultData is Data.Error) {
                result(Data.Error(resultData.error))
            }
        }
    }


}
