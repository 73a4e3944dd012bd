/*
 * Room type converter that maps a Date to epoch milliseconds and back, passing null through
 * unchanged in both directions.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {
    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }
}
