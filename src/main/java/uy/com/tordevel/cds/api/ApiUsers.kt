package uy.com.tordevel.cds.api

/**
 * Tag de log de la API de usuarios
 */
private const val TAG = "CDSApiUsers"
