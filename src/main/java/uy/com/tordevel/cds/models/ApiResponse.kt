/*
 * Base response body mapped by Gson from the code, code_interno and info fields, defaulting to
 * zero or empty.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName

open class ApiResponse(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("code_interno") var codeInternal: String = "",
    @SerializedName("info") var info: String = ""
)
