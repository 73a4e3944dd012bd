/*
 * Models a timed event filled from JSON by Gson and exposes it through IEventContent. Its start
 * and end strings are parsed with toDate on each call and compared with the current time. Unlike
 * CdsEpg, it checks for null dates before comparing, and its category comes from the inherited
 * main genre.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import uy.com.tordevel.cds.extensions.toDate
import uy.com.tordevel.cds.interfaces.IEventContent

data class CdsEvent(@SerializedName("evento_fecha_inicio") val startDate : String?,
                    @SerializedName("evento_fecha_fin") val endDate : String?) : CdsContent(), IEventContent {

    override fun isNow(): Boolean {
        val begin = this.beginsAt()
        val end = this.endsAt()
        val time = Calendar.getInstance().time
        // Strict bounds, as in CdsEpg. A null begin or end gives false.
        return begin != null && end != null && time > begin && time < end
    }

    /**
     * A missing or unparsed end date counts as not ended.
     */
    override fun isEnded(): Boolean {
        return this.endsAt()?.let { Calendar.getInstance().time > it } ?: false
    }

    override fun beginsAt(): Date? {
        return this.startDate?.toDate()
    }

    override fun endsAt(): Date? {
        return this.endDate?.toDate()
    }

    override fun eventName(): String {
        return this.fantasyName
    }

    override fun eventId(): Int {
        return this.id
    }

    override fun eventPublicId(): String {
        return this.publicId ?: ""
    }

    override fun eventImage(): String {
        return this.horizontalImage ?: ""
    }

    /**
     * May return null, unlike CdsEpg's version, which always returns the channel name.
     */
    override fun getCategoryDescription(): String? {
        return this.getMainGenre()
    }
}
