/*
 * Wraps a content item as an event: IContent calls go to base, and the event view reads name, id,
 * image, genre and times from it, parsing start and end through DatetimeUtils.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.util.Calendar
import java.util.Date

import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils

class EventContent(val base: IContent) : IContent by base, IEventContent {


    override fun isNow(): Boolean {
        val startDate = beginsAt()
        val endDate = endsAt()

        val now = Calendar.getInstance().time

        // True only strictly between start and end; at either exact instant it is false.
        return now.compareTo(startDate) > 0 && now.compareTo(endDate) < 0
    }

    override fun isEnded(): Boolean = Calendar.getInstance().time.compareTo(endsAt()) > 0

    override fun eventName() = base.fantasyName
    override fun eventId() = base.id
    override fun eventPublicId() = base.publicId
    override fun eventImage() = base.horizontalImage
    /**
     * The main genre serves as the category, unlike EpgContent, which uses the channel name.
     */
    override fun getCategoryDescription() = base.mainGenre
    override fun beginsAt() = base.start?.let { DatetimeUtils.parseDateOrDefault(it) }
    override fun endsAt() = base.end?.let { DatetimeUtils.parseDateOrDefault(it) }
    /**
     * Equality goes to base, ignoring the wrapper.
     */
    override fun equals(other: Any?): Boolean {
        return base.equals(other)
    }

}
