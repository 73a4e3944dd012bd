/*
 * Gives callers the session and configuration DAOs without any Room setup.
 */
package uy.com.tordevel.cds.persistance

interface IDatabaseManager {
    val sessionDao: SessionDataDAO
    val configurationDao: ConfigurationDataDao
}
