/*
 * Room DAO for the cached content table. The public wrappers call the abstract queries with a
 * fixed type and cast LiveData of Content to LiveData of IContent, so observers are refreshed
 * whenever the table changes. Each type query sorts rows by position, and the featured query keeps
 * only the first six. updateData replaces the whole table in one transaction, so if either step
 * fails, both are rolled back.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import uy.com.tordevel.androidtv.veratv.repository.models.Content
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.filter.ContentType

@Dao
abstract class ContentDao{

    fun getAllContents() = getAllContent() as LiveData<List<IContent>>

    fun getAllChannels() = getFindAllByType(ContentType.CHANNEL.value) as LiveData<List<IContent>>

    /**
     * Passes a literal type string instead of a ContentType value.
     */
    fun getAllCameras() = getFindAllByType("CAMARA") as LiveData<List<IContent>>

    fun getAllTransmissions() = getFindAllByType(ContentType.EVENT.value) as LiveData<List<IContent>>


    fun getFeaturedChannel() = getFeaturedContent(ContentType.CHANNEL.value) as LiveData<List<IContent>>

    /**
     * Unlike the other wrappers, this returns LiveData of Content without the cast.
     */
    fun getFeaturedTransmissions() = getFeaturedContent(ContentType.EVENT.value)

    /**
     * Calling it with no argument returns featured channels. For example, with ten channel rows it
     * emits only the six with the lowest position.
     */
    @Query("SELECT * FROM content WHERE type = :type ORDER BY position ASC LIMIT 6")
    abstract fun getFeaturedContent(type: String = ContentType.CHANNEL.value): LiveData<List<Content>>

    @Query("SELECT * FROM content")
    abstract fun getAllContent(): LiveData<List<Content>>

    @Query("SELECT * FROM content WHERE type = :type ORDER BY position ASC")
    abstract fun getFindAllByType(type: String): LiveData<List<Content>>

    @Query("SELECT * FROM content WHERE content_id = :id")
    abstract fun getChannelByContentId(id: String): LiveData<Content>

    /**
     * Returns a plain list synchronously, so it must not be called on the main thread.
     */
    @Query("SELECT * FROM content WHERE content_id = :id")
    abstract fun getChannelByContentIdForSearch(id: String): List<Content>?

    @Query("SELECT * FROM content WHERE type = :type ORDER BY name DESC")
    abstract fun getAllChannelsForSearchCursor(type: String = ContentType.CHANNEL.value): List<Content>

    /**
     * REPLACE overwrites any existing row that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: Content)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(contents: List<Content>)

    @Query("DELETE FROM content")
    abstract fun deleteAll()

    /**
     * The method is open so Room's generated subclass can wrap it in a transaction.
     */
    @Transaction
    open fun updateData(contents: List<Content>) {
        deleteAll()
        insertAll(contents)
    }

}
