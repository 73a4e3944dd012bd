/*
 * Lazily builds a single process-wide Room database named cds_data and hands out its two DAOs
 * through IDatabaseManager.
 */
package uy.com.tordevel.cds.persistance

import android.content.Context
import androidx.room.Room

class DatabaseManager private constructor(private val database: CdsDatabase) : IDatabaseManager {

    override val sessionDao: SessionDataDAO
        get() = database.sessionDao

    override val configurationDao: ConfigurationDataDao
        get() = database.configurationDataDao

    companion object {

        /**
         * Volatile, so a thread reading INSTANCE outside the lock sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: DatabaseManager? = null

        @JvmStatic
        fun getInstance(context: Context): DatabaseManager? {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two databases.
            return INSTANCE ?: synchronized(this) {
                // Without a migration for a schema change, Room drops and recreates the tables,
                // which loses stored sessions and configurations.
                INSTANCE ?: DatabaseManager(
                    Room.databaseBuilder(
                        context,
                        CdsDatabase::class.java,
                        "cds_data"
                    ).fallbackToDestructiveMigration().build()
                ).also { INSTANCE = it }
            }
        }
    }
}
