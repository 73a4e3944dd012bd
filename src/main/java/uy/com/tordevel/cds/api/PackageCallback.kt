/*
 * Converts a Retrofit String callback into a Data<DataResponse<CdsPackage>> delivered to the
 * result lambda. A failed call yields Data.Error with the throwable's message or a fixed fallback.
 * A completed call goes through resultOf: Success payloads are parsed by Gson, and Error outcomes
 * keep their ApiError.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsPackage
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.resultOf

internal class PackageCallback(private val result: (Data<DataResponse<CdsPackage>>) -> Unit) : Callback<String> {

    /**
     * Procesa el OnFailure.
     *
     * */
    override fun onFailure(call: Call<String>, t: Throwable) {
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
                // The token object is kept whole, and its captured type is read on the next line,
                // so Gson knows the items are CdsPackage.
                val typeToken = object : TypeToken<DataResponse<CdsPackage>>() {}
                // A missing payload is parsed as "{}", producing an empty DataResponse rather than
                // a null success value.
                val data = Gson().fromJson<DataResponse<CdsPackage>>(resultData.data as String? ?: "{}", typeToken.type)
                result(Data.Success(data))
            } else if (resultData is Data.Error) {
                result(Data.Error(resultData.error))
            }
        }
    }


}
