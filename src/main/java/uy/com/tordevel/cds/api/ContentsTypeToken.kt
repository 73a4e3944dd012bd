/*
 * Gson type token for DataResponse<CdsContent>, keeping its generic argument at runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse

class ContentsTypeToken : TypeToken<DataResponse<CdsContent>>()
