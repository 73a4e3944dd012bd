@file:JvmName("RetrofitKt")

package uy.com.tordevel.cds.extensions

import androidx.collection.ArrayMap

import java.io.IOException

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

import okio.Buffer

import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.constants.DEFAULT_INT_VALUE
import uy.com.tordevel.cds.constants.Headers.SERVICE_ID
import uy.com.tordevel.cds.constants.METHOD_GET
import uy.com.tordevel.cds.constants.METHOD_POST
import uy.com.tordevel.cds.utils.getAuthToken

/**
 * Obtenemos el body de una llamada de Retrofit en un string.
 */
fun RequestBody.toStr(): String? {
    return try {
        val buffer = Buffer()
        this.writeTo(buffer)
        buffer.readUtf8()
    } catch(_: IOException) {
        null
    }
}

/**
 * Obtenemos un diccionario de los header organizados de manera alfabética.
 */
fun Headers.toMap() : Map<String, String?> {
    val result = ArrayMap<String, String?>()
    this.names().forEach { header ->
        this.values(header).also {
            // When a header repeats, only its first value is kept.
            result[header] = it.firstOrNull()
        }
    }
    return result.toSortedMap()
}

/**
 * Obtenemos un diccionario de los querys de una url organizados de manera alfabética.
 */
fun HttpUrl.toQueryMap(): Map<String, String> {
    val query = ArrayMap<String, String>()
    this.queryParameterNames().forEach { nameQuery ->
        this.queryParameterValues(nameQuery).also {
            // Repeated parameters are joined with commas and empty values dropped, e.g. a=1&a=&a=2
            // gives "1,2".
            query[nameQuery] = it.filter { value -> value != "" }.joinToString(",")
        }
    }
    return query.toSortedMap()
}

/**
 * Obtenemos la ruta de la aplicación (todo lo que sigue después del dominio).
 */
fun HttpUrl.path(): String = pathSegments().filter { it != "" }.joinToString("/", prefix = "/")

/**
 * Determina si un método en un Request es del tipo POST
 */
val Request.isPost get() = method() == METHOD_POST

/**
 * Determina si un método en un Request es del tipo GET
 */
val Request.isGet get() = method() == METHOD_GET

/**
 * Obtenemos el token para autentificar en CDS.
 */
fun Request.buildAuthToken(): String {
    val header = headers()
    val path = url().path()
    val queryMap = url().toQueryMap()
    val headerMap = header.toMap()
    // A non-numeric header makes toInt throw; a missing one looks up the secret for -1.
    val serviceId = headerMap[SERVICE_ID]?.toInt()
    val secret = CdsConfiguration.getSecret(serviceId ?: DEFAULT_INT_VALUE)
    // A blank secret fails the request instead of sending it unsigned.
    return if (secret.isNotBlank())  {
        getAuthToken(secret, path, headerMap, queryMap)
    } else {
        throw Exception("El secreto para el serviceId = $serviceId no esta configurado")
    }
}
