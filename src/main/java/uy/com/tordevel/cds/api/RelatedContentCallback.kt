/*
 * Maps a Retrofit String callback onto a Data<DataResponse<CdsContent>> result for related
 * content. Call failures become Data.Error. A response is classified by resultOf: on Success its
 * String payload is decoded by Gson, and on Error the ApiError is passed through.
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

internal class RelatedContentCallback(private val result: (Data<DataResponse<CdsContent>>) -> Unit) : Callback<String> {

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
            if(resultData is Data.Success<*>) {
                // The anonymous subclass records CdsContent as the element type, which Gson needs
                // to build typed list items.
                val type = object: TypeToken<DataResponse<CdsContent>>(){}.type
                // A null payload falls back to "{}", so the lambda gets an object with no fields
                // set.
                val data = Gson().fromJson<DataResponse<CdsContent>>(resultData.data as String? ?: "{}", type)
                result(Data.Success(data))
            } else if(resultData is Data.Error) {
                result(Data.Error(resultData.error))
            }
        }
    }


}
