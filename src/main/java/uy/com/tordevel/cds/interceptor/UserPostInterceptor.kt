/*
 * Splits a body of key=value pairs joined by & into a parameter map for a POST interceptor.
 */
package uy.com.tordevel.cds.interceptor

import uy.com.tordevel.cds.constants.METHOD_POST

private const val PARAM_DELIMITER = "&"
private const val VALUE_DELIMITER = "="
private const val KEY_POSITION = 0
private const val VALUE_POSITION = 1

class UserPostInterceptor : GenericInterceptor(METHOD_POST) {

    override fun parseParams(json: String?): Map<String, String> {
        // The sorted map keeps keys in ascending order, and a repeated key keeps its last value.
        val params = sortedMapOf<String, String>()
        json?.apply {
            val paramList = this.split(PARAM_DELIMITER)
            paramList.forEach {
                val paramPair = it.split(VALUE_DELIMITER)
                // Pieces without exactly one '=' are dropped: "a=b=c" splits into three parts and
                // "flag" into one, so neither is added.
                if (paramPair.size == 2) {
                    params[paramPair[KEY_POSITION]] =
                        paramPair[VALUE_POSITION]
                }
            }
        }
        return params
    }
}
