/*
 * Gson type token capturing DataResponse<CdsBannersList>, so the generic argument survives erasure
 * at runtime.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsBannersList
import uy.com.tordevel.cds.models.DataResponse

class BannersTypeToken : TypeToken<DataResponse<CdsBannersList>>()
