/*
 * Room row in the session table: one jsonSession string per service id, which is the primary key.
 */
package uy.com.tordevel.cds.persistance

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session")
data class SessionData (
    @PrimaryKey
    val serviceId: Int,
    @ColumnInfo(name = "jsonSession")
    val jsonSession: String) {
}
