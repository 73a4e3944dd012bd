/*
 * Delivers a single CdsContent parsed from a String-bodied Retrofit response. Unlike the list
 * callbacks, the JSON is read directly as CdsContent, with no DataResponse wrapper. Transport
 * failures and errors reported by resultOf both reach the result function as Data.Error.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

class ContentCallback(private val result: (Data<CdsContent>) -> Unit) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        result(Data.Error(ApiError(errorMessage = t.message ?: "Error de invocacion")))
    }

    // Parse result to Content object
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val data: Data<String> = resultOf { response }
        if (data is Data.Success) {
            val type = object : TypeToken<CdsContent>() {}.type
            // A null body becomes "{}", so Gson builds a CdsContent whose fields are left unset
            // instead of returning null.
            result(Data.Success(Gson().fromJson(data.data ?: "{}", type)))
        } else if (data is Data.Error) {
            result(Data.Error(data.error))
        }
    }
}
