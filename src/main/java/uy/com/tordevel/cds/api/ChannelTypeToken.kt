/*
 * Gson type token for a single CdsContent, not wrapped in DataResponse.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent

class ChannelTypeToken : TypeToken<CdsContent>()
