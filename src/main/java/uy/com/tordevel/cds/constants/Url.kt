package uy.com.tordevel.cds.constants

/**
 * Contains key provider placeholder name values to assemble URLs
 */
object Url {

    /** Sub resource name placeholder */
    const val SUB = "sub"
    /** Resource method name placeholder */
    const val METHOD = "method"
    /** Placeholder id resource */
    const val ID = "id"
    /** List placeholder resource */
    const val LIST = "lista"
    /** Placeholder for resource parent id used in calls where multiple resources need to be defined like same id values*/
    const val PARENT_ID = "parentId"
}
