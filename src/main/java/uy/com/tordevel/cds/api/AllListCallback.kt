/*
 * Turns a Retrofit callback whose body arrives as a raw String into a typed result for the caller.
 * A transport failure becomes a Data.Error carrying an ApiError. A response is first passed
 * through resultOf. On success, the body is parsed with Gson into DataResponse<CdsList>, and an
 * error from resultOf is handed on as a new Data.Error.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

class AllListCallback(private val result: (Data<DataResponse<CdsList>>) -> Unit) : Callback<String> {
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
            val type = object : TypeToken<DataResponse<CdsList>>() {}.type
            // Gson returns null for a null string, so a missing body falls back to "{}". That
            // yields an empty DataResponse instead of a null success value.
            result(Data.Success(Gson().fromJson(data.data ?: "{}", type)))
        } else if (data is Data.Error) {
            result(Data.Error(data.error))
        }
    }
}
