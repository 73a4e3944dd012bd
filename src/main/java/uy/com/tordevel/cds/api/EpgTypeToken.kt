/*
 * Gson type token capturing DataResponse with CdsChannel as its type argument.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsChannel
import uy.com.tordevel.cds.models.DataResponse

class EpgTypeToken : TypeToken<DataResponse<CdsChannel>>()
