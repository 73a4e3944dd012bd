/*
 * Models one guide entry for a channel, filled from JSON by Gson, and exposes it through
 * IEventContent. Its start and end strings are parsed with toDate on every call and compared with
 * the current clock. Name, id and image come from the inherited CdsContent fields, while the
 * category is the channel name set by callers.
 */
package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import uy.com.tordevel.cds.extensions.toDate
import uy.com.tordevel.cds.extensions.toYYYYMMDDHHMMSS
import uy.com.tordevel.cds.interfaces.IEventContent

data class CdsEpg(@SerializedName("id_canal") val channelId : Int = 0,
                  @SerializedName("nombre_programa") val showName : String?,
                  @SerializedName("fecha_hora_inicio") val startDate : String?,
                  @SerializedName("fecha_hora_fin") val endDate : String?) : CdsContent(), IEventContent {
    /**
     * Set only by empty(), marking a filler slot rather than a real programme.
     */
    var isEmpty : Boolean = false
    /**
     * Has no JSON mapping, so it stays blank until a caller assigns it; getCategoryDescription
     * returns it.
     */
    var channelName : String = ""

    /**
     * True only strictly between start and end, so an instant equal to either bound gives false.
     */
    override fun isNow(): Boolean {
        val time = Calendar.getInstance().time
        return time.after(beginsAt()) && time.before(endsAt())
    }

    override fun isEnded(): Boolean {
        return Calendar.getInstance().time.after(endsAt())
    }

    override fun beginsAt(): Date? {
        return startDate?.toDate()
    }

    override fun endsAt(): Date? {
        return endDate?.toDate()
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

    override fun getCategoryDescription() : String {
        return this.channelName
    }

    /**
     * Prefers the inherited fantasyName; when that is empty it falls back to showName, and then to
     * an empty string.
     */
    fun getEpgName() = if (this.fantasyName.isNotEmpty()) this.fantasyName else this.showName ?: ""

    companion object {
        /**
         * Builds a placeholder for a gap in the guide. The show name is blank, the Dates are
         * written as text with toYYYYMMDDHHMMSS for beginsAt and endsAt to parse back with toDate,
         * and isEmpty is set.
         */
        fun empty(channel : Int, start : Date, end : Date) : CdsEpg {
            return CdsEpg(channel, "", start.toYYYYMMDDHHMMSS(), end.toYYYYMMDDHHMMSS()).apply { this.isEmpty = true }
        }
    }
}
