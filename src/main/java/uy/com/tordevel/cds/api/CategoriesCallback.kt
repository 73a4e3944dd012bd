/*
 * Bridges a String-bodied Retrofit call to a typed result function for categories. Failures are
 * wrapped as Data.Error with the throwable's message. Responses go through resultOf, and on
 * success the body is deserialized by Gson into DataResponse<CdsCategory>. The result function is
 * called only in the Success and Error branches shown.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

class CategoriesCallback(private val result: (Data<DataResponse<CdsCategory>>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(
            Data.Error(
                ApiError(
                    errorMessage = t.message ?: "Error de invocacion"
                )
            )
        )
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val data: Data<String> = resultOf { response }
        if (data is Data.Success) {
            // The anonymous TypeToken subclass keeps DataResponse<CdsCategory> intact at runtime,
            // which Gson needs to fill in the generic payload.
            val type = object : TypeToken<DataResponse<CdsCategory>>() {}.type
            result(Data.Success(Gson().fromJson(data.data ?: "{}", type)))
        } else if (data is Data.Error) {
            result(Data.Error(data.error))
        }
    }
}
