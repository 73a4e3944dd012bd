/*
 * Wraps one page of results: count, limit, offset and an optional array of items. equals and
 * hashCode compare the array by its elements, so responses holding equal items match.
 */
package uy.com.tordevel.cds.models

import com.google.gson.Gson
import java.io.Serializable

data class DataResponse<T>(
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    var data: Array<T>? = null
) : Serializable {

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataResponse<*>

        if (count != other.count) return false
        if (limit != other.limit) return false
        if (offset != other.offset) return false
        if (data != null) {
            if (other.data == null) return false
            if (!data!!.contentEquals(other.data!!)) return false
        } else if (other.data != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = count
        result = 31 * result + limit
        result = 31 * result + offset
        // Uses contentHashCode to stay consistent with contentEquals in equals; null data adds 0.
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }

    fun hasData(): Boolean {
        // True only when data is non-null and holds at least one element.
        return !(data == null || data?.isEmpty() ?: false)
    }


    fun serialize(): String {
        return Gson().toJson(this)
    }

    /**
     * This T hides the class parameter and is never checked, so an element of another type fails
     * only when it is used. Null or empty data gives an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> asListOf(): List<T> {
        return if (hasData())
            data!!.toList() as List<T>
        else
            emptyList()
    }
}
