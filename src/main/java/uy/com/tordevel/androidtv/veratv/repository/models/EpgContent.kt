/*
 * Wraps a content item as a programme-guide entry: IContent calls go to the wrapped base, while
 * the IEventContent side takes its times from the base start and end strings, parsed through
 * DatetimeUtils. isNow and isEnded compare the current clock with those parsed times, and
 * getLength formats the same two times into a localized range label. channelName is set after
 * construction and is returned as the category description.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import android.content.Context

import java.util.Calendar
import java.util.Date

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.extension.hourFormat
import uy.com.tordevel.androidtv.veratv.repository.remote.model.EmptyEpg
import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils

open class EpgContent(val base: IContent, val channelId: Int = 0) : IContent by base, IEventContent {
    var channelName: String = ""

    override fun isNow(): Boolean {
        val now = Calendar.getInstance().time

        // EmptyEpg entries are never treated as airing or ended, whatever their dates.
        return if (this is EmptyEpg)
            false
        else
            now.after(beginsAt()) && now.before(endsAt())
    }

    override fun isEnded(): Boolean {
        val now = Calendar.getInstance().time

        return if (this is EmptyEpg)
            false
        else
            now.after(endsAt())
    }

    override fun eventName() = base.fantasyName
    override fun eventImage() = base.horizontalImage
    override fun getCategoryDescription(): String? {
        return channelName
    }

    override fun beginsAt(): Date? {
        return base.start?.let { DatetimeUtils.parseDateOrDefault(it) }
    }

    override fun endsAt(): Date? {
        return base.end?.let { DatetimeUtils.parseDateOrDefault(it) }
    }

    override fun eventId() = base.id
    override fun eventPublicId() = base.publicId

    fun getLength(context: Context): String {
        return String.format(
            context.getString(R.string.epg_item_duration_label),
            beginsAt()?.hourFormat,
            endsAt()?.hourFormat
        )
    }

    // A channel id of -1 marks an empty placeholder entry
    fun isEmpty(): Boolean {
        return channelId == -1
    }


    /**
     * Compares through base, so channelId and channelName play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        return base.equals(other)
    }
}
