/*
 * Gson type token for a single CdsContent, with no DataResponse wrapper.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent

class ContentSyncedTypeToken : TypeToken<CdsContent>()
