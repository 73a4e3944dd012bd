/*
 * Converts input to Result.Success, or an ApiError to Result.Fail, with both sharing one output
 * type.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.cds.models.ApiError

interface ResultMapper<in I, O> {
    fun map(input: I): Result.Success<O>
    fun mapError(input: ApiError): Result.Fail<O>
}
