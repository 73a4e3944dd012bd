/*
 * Adds film details such as cast, length text, studio, country and producers to a base IContent,
 * which answers every interface member.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

class Video(
    val base: IContent,
    val actors: String?,
    val directors: String?,
    val videoLenght: String?,
    val studio: String?,
    val country:String?,
    val producers:String?
) : IContent by base {
    /**
     * As in Serie, equality compares only id and the hash is the id itself.
     */
    override fun equals(other: Any?): Boolean {
        return other is IContent && id == other.id
    }
    override fun hashCode(): Int {
        return id
    }
}
