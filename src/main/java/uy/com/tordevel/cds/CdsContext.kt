package uy.com.tordevel.cds

/**
 * The context of the legacy content calls: the frontend, the category and the device guid they
 * send.
 */
object CdsContext {
    val frontendId: Int get() = CdsConfiguration.frontendId
    var categoryId: String = ""
    var guid: String = ""
}
