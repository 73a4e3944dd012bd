/*
 * Gson type token capturing DataResponse<CdsContent>, so its generic argument survives erasure at
 * runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse

class ContentsByGroupSyncedTypeToken : TypeToken<DataResponse<CdsContent>>()
