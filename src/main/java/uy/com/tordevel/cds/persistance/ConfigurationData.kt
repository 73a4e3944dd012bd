/*
 * Room row in the configurations table: one configuration string per service id, which is the
 * primary key.
 */
package uy.com.tordevel.cds.persistance

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "configurations")
data class ConfigurationData (
    @PrimaryKey
    val serviceId: Int,
    @ColumnInfo(name = "configuration")
    val configuration: String) {
}
