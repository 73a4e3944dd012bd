/*
 * Room database version 2 holding the session and configuration tables, with one DAO for each.
 */
package uy.com.tordevel.cds.persistance

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SessionData::class, ConfigurationData::class], version = 2)
abstract class CdsDatabase: RoomDatabase() {
    abstract val sessionDao : SessionDataDAO
    abstract val configurationDataDao : ConfigurationDataDao
}
