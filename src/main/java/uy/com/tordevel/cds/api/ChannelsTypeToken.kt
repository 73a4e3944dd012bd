/*
 * Gson type token for DataResponse<CdsContent>, preserving its generic argument at runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse

class ChannelsTypeToken : TypeToken<DataResponse<CdsContent>>()
