/*
 * Room database for the Content table, with one shared instance per process that is built lazily
 * on first request.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import uy.com.tordevel.androidtv.veratv.repository.local.database.dao.ContentDao
import uy.com.tordevel.androidtv.veratv.repository.models.Content

/**
 * Because of fallbackToDestructiveMigration, raising this version without a migration drops and
 * recreates the table, so any cached content is lost.
 */
@Database(entities = [Content::class], version = 3, exportSchema = false)
abstract class AppContentDatabase : RoomDatabase(){

    abstract val contentDao: ContentDao

    companion object {
        @Volatile private  var INSTANCE: AppContentDatabase? = null

        fun getInstance(context: Context): AppContentDatabase {
            // The whole check-and-build runs under the lock, so two threads calling at the same
            // time cannot build two databases.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    // The application context is used so the database never holds a reference to a
                    // short-lived Activity or Service.
                    instance = Room.databaseBuilder(context.applicationContext,
                        AppContentDatabase::class.java,
                        DATA_BASE_NAME).fallbackToDestructiveMigration().build()
                    INSTANCE = instance
                }
                // This cannot be null here, because the branch above assigns it.
                return instance!!
            }
        }
    }


}
