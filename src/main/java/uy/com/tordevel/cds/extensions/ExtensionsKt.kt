@file:JvmName("ExtensionsKt")

package uy.com.tordevel.cds.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Response

import uy.com.tordevel.cds.models.ApiError

/**
 * Tipo de string de formato de Fecha :YYYY-mm-dd
 */
const val SIMPLE_DATE_FORMAT = "yyyy-MM-dd"
/**
 * Tipo de string de formato de FEcha y hora :YYYY-mm-dd HH:MM:ss
 */
const val COMPLETE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

internal const val YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss"


/**
 * Tabla que relaciona números con letras hexadecimales
 */
private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

/**
 * Obtenemos el código hexadecimal de un array de bytes para poder imprimirlo o trabajar mas legible.
 */
fun ByteArray.toHex(): String {
    val hexChars = CharArray(this.size * 2)
    for (j in this.indices) {
        // Masking turns a signed byte into 0..255 so both indexes stay inside HEX_ARRAY, e.g. byte
        // -1 becomes 255 and yields "ff".
        val v = (this[j].toInt() and 0xFF)
        hexChars[j * 2] = HEX_ARRAY[v ushr 4]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    // Output is always lowercase even though the table holds uppercase letters.
    return String(hexChars).lowercase()
}

/**
 * Simplifica el pedido de GSON de convertir de un Json a objeto.
 */
inline fun <reified T>Gson.fromJson(json: String) : T {
    // The anonymous TypeToken subclass keeps T's full generic type, which T::class alone would
    // lose to erasure.
    return fromJson(json, object: TypeToken<T>() {}.type)
}

/**
 * Simplifica el pedido de GSON de convertir de un Json a un listado de objetos.
 */
inline fun <reified T>Gson.fromJsonToList(json: String) : List<T> {
    // Builds List<T> from T's raw class, so any type arguments of T itself are not kept.
    val returnType = TypeToken.getParameterized(List::class.java, T::class.java).type
    return fromJson(json, returnType)
}

/**
 * Se obtiene un string de la fecha en el formato SIMPLE_DATE_FORMAT
 */
fun Date?.toSimpleString() : String = this?.let { SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.getDefault()).format(it) }.orEmpty()

/**
 * Se obtiene un string de la fecha en el formato COMPLETE_DATE_FORMAT
 */
fun Date?.toCompleteString() : String = this?.let { SimpleDateFormat(COMPLETE_DATE_FORMAT, Locale.getDefault()).format(it) }.orEmpty()

/**
 * Se obtiene un string de la fecha en el formato YYYYMMDDHHMMSS
 */
internal fun Date.toYYYYMMDDHHMMSS() : String = SimpleDateFormat(YYYYMMDDHHMMSS, Locale.getDefault()).format(this)

/**
 * Se obtiene un Date con la hora transformada a las 23:59:00
 */
fun Date.toLastTime() : Date {
    val formatDate = Calendar.getInstance()
    formatDate.time = this
    // The end of day is 23:59:00, not 23:59:59, so times in the last minute fall after the
    // returned value.
    formatDate[Calendar.HOUR_OF_DAY] = 23
    formatDate[Calendar.MINUTE] = 59
    formatDate[Calendar.SECOND] = 0
    formatDate[Calendar.MILLISECOND] = 0
    return formatDate.time
}

/**
 * Se obtiene un Date con la hora transformada a las 00:00:00
 */
fun Date.toFirstTime() : Date {
    val formatDate = Calendar.getInstance()
    formatDate.time = this
    formatDate[Calendar.HOUR_OF_DAY] = 0
    formatDate[Calendar.MINUTE] = 0
    formatDate[Calendar.SECOND] = 0
    formatDate[Calendar.MILLISECOND] = 0
    return formatDate.time
}

/**
 * Se obtiene un Date al cual se le agreagron más del día
 */
fun Date.plus(days: Int) : Date {
    val formatDate = Calendar.getInstance()
    formatDate.time = this
    // Calendar carries over into months and years, and negative days move backwards.
    formatDate.add(Calendar.DATE, days)
    return formatDate.time
}

/**
 * Se obtiene un Date de un string de la fecha en el formato COMPLETE_DATE_FORMAT
 */
fun String.toDate(): Date = SimpleDateFormat(COMPLETE_DATE_FORMAT, Locale.getDefault()).parse(this)

/**
 * Se obtiene un Date de un string de la fecha en el formato SIMPLE_DATE_FORMAT
 */
fun String.toDateOnly(): Date = SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.getDefault()).parse(this)

/**
 * Nos transforma un response de Retrofit a un error que podamos usar.
 */
fun <T> Response<T>.toApiError(): ApiError {
    var error = ApiError()
    // With no error body, or a body that is not valid ApiError JSON, the default ApiError is
    // returned.
    this.errorBody()?.let { errorResponse ->
        val rawJson = errorResponse.string()
        try {
            error = Gson().fromJson(rawJson)
        } catch (_: Exception) {}
    }
    return error
}

/**
 * Elimina los datos que son strings vacíos de un diccionario y nos devuelve una copia
 * de solo lectura.
 */
fun Map<String, String>.filterEmpty(): Map<String, String> {
    val data = mutableMapOf<String, String>()
    for (query in this) {
        if (query.value.isNotEmpty())
            data[query.key] = query.value
    }
    return data.toMap()
}



/**
 * Obtiene la diferencia de tiempo entre un rango, similar a un between
 */
fun Date.getDateDiff(date: Date, timeUnit: TimeUnit): Long {
    // Positive when this date is after the argument; convert truncates, e.g. 90 minutes in HOURS
    // gives 1.
    val diffInMillies: Long = this.time - date.time
    return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS)
}

/**
 * Determina si un objecto es null o no existe
 */
val Any?.isNull: Boolean
    get() = this == null

@JvmName("isNullValue")
fun isNull(value: Any?): Boolean = value == null
