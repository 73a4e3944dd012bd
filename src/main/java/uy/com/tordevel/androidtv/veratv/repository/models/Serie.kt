/*
 * Adds series metadata and its seasons to a base IContent and forwards every IContent member to
 * that base.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

class Serie(
    val base: IContent,
    val metadata: String?,
    val suitableForChildren: Int = 0,
    val actors: String?,
    val directors: String?,
    val studio: String?,
    val seasons: List<Season>?
) : IContent by base {
    /**
     * Identity is the id alone, so a Serie is equal to any IContent with the same id, a Video
     * included.
     */
    override fun equals(other: Any?): Boolean {
        return other is IContent && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
