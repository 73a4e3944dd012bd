/*
 * Gson type token for a single CdsEvent, not wrapped in DataResponse.
 */
package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsEvent

class EventSyncedTypeToken : TypeToken<CdsEvent>()
