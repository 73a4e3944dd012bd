/*
 * Gson type token for DataResponse<CdsEpg>, preserving its generic argument at runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsEpg
import uy.com.tordevel.cds.models.DataResponse

class EpgListedTypeToken : TypeToken<DataResponse<CdsEpg>>()
