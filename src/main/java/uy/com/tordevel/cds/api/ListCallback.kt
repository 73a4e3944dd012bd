/*
 * Bridges a Retrofit String call to a Data<CdsList> callback. Failures become Data.Error.
 * Otherwise resultOf classifies the response, and its String payload is deserialized straight into
 * CdsList, without the DataResponse wrapper that other callbacks here use.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

internal class ListCallback(private val result: (Data<CdsList>) -> Unit) : Callback<String> {

    /**
     * Procesa el OnFailure.
     *
     * */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // The fallback text applies only when the throwable's message is null.
        result(
            Data.Error(
                ApiError(errorMessage = t.message ?: "Error de invocacion")
            ))
    }

    /**
     * Procesa el Response.
     *
     * */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        resultOf { response }.let { resultData ->
            if(resultData is Data.Success<*>) {
                val type = object: TypeToken<CdsList>() {}.type
                // A null payload becomes "{}", giving a CdsList with no fields set instead of
                // null.
                val data = Gson().fromJson<CdsList>(resultData.data as String? ?: "{}", type)
                result(Data.Success(data))
            } else if(resultData is Data.Error) {
                result(Data.Error(resultData.error))
            }
        }
    }


}
