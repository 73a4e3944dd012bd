/*
 * Room queries for the configurations table, keyed by service id.
 */
package uy.com.tordevel.cds.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConfigurationDataDao {
    /**
     * Inserting a serviceId that already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(configurationData: ConfigurationData?)

    @Query("SELECT * FROM configurations WHERE serviceId = :serviceId")
    operator fun get(serviceId: Int): ConfigurationData

    @Query("SELECT * FROM configurations")
    fun getAll(): List<ConfigurationData>

    /**
     * Clears every configuration row, not just one service's.
     */
    @Query("DELETE FROM configurations")
    fun delete()
}
