/*
 * Gson type token capturing DataResponse<CdsCategory>, so its generic argument survives erasure at
 * runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsCategory
import uy.com.tordevel.cds.models.DataResponse

class CategoriesTypeToken : TypeToken<DataResponse<CdsCategory>>()
