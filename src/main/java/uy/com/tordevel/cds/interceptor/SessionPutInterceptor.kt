package uy.com.tordevel.cds.interceptor

import uy.com.tordevel.cds.constants.METHOD_PUT

private const val PARAM_DELIMITER = "&"
private const val VALUE_DELIMITER = "="
private const val KEY_POSITION = 0
private const val VALUE_POSITION = 1

/**
 * Este interceptor firma las solicitudes PUT; los parametros se leen del cuerpo
 * en formato clave=valor separados por &
 */
class SessionPutInterceptor: GenericInterceptor(METHOD_PUT) {

    override fun parseParams(json: String?): Map<String, String> {
        // Keys are kept sorted, and for a repeated key the last value wins.
        val data = sortedMapOf<String, String>()

        json?.split(PARAM_DELIMITER)?.forEach {
            val item = it.split(VALUE_DELIMITER)

            // A pair is kept only with exactly one '='; bare keys and values containing '=' are
            // dropped.
            if (item.size == 2)
                data[item[KEY_POSITION]] = item[VALUE_POSITION]
        }

        return data
    }

}
