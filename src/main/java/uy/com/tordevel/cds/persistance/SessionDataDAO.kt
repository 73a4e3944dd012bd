/*
 * Room queries for the session table, keyed by service id.
 */
package uy.com.tordevel.cds.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SessionDataDAO {
    /**
     * Saving for a service id that already has a session replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sessionData: SessionData?)

    @Query("SELECT * FROM session WHERE serviceId = :serviceId")
    operator fun get(serviceId: Int): SessionData

    @Query("SELECT * FROM session")
    fun getAll(): List<SessionData>

    /**
     * Removes only the given service's session and leaves other services' rows in place.
     */
    @Query("DELETE FROM session WHERE serviceId = :serviceId")
    fun delete(serviceId: Int)
}
