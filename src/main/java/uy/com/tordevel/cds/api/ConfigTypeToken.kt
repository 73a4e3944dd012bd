/*
 * Gson type token for a plain CdsContentsConfig, not wrapped in DataResponse.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContentsConfig

class ConfigTypeToken : TypeToken<CdsContentsConfig>()
