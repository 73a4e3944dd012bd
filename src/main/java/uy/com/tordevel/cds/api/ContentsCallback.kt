/*
 * Feeds a String-bodied Retrofit call into a result function expecting
 * Data<DataResponse<CdsContent>>. onFailure maps the throwable to an ApiError. onResponse lets
 * resultOf decide between success and error, then deserializes a successful body with Gson.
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

class ContentsCallback(private val result: (Data<DataResponse<CdsContent>>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(errorMessage = t.message ?: "Error de invocacion")))
    }

    // Parse result to Content object
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val data: Data<String> = resultOf { response }
        if (data is Data.Success) {
            val type = object : TypeToken<DataResponse<CdsContent>>() {}.type
            // The "{}" fallback keeps a null body from reaching Gson, which would otherwise yield
            // a null DataResponse.
            result(Data.Success(Gson().fromJson(data.data ?: "{}", type)))
        } else if (data is Data.Error) {
            result(Data.Error(data.error))
        }
    }
}
