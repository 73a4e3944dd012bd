package uy.com.tordevel.cds.constants

/** Default value to empty strings */
const val EMPTY_STRING = ""

const val EMPTY_JSON = "{}"
/** Method value for GET request type */
const val METHOD_GET = "GET"

const val PATH_SEPARATOR = "/"

/**
 * A single backslash; the Kotlin literal has to escape it.
 */
const val BACKSLASH = "\\"

const val DEFAULT_MIN_VALUE = 0

const val DEFAULT_INT_VALUE = -1

const val DEFAULT_FRONTEND_ID = 1

const val PARAM_OR_SEPARATOR = ","

/**
 * Same comma as PARAM_OR_SEPARATOR, so a joined value cannot show which separator was meant.
 */
const val PARAM_AND_SEPARATOR = ","

/** Error code to detect authorization */
const val AUTH_ERROR = 403

/** Method value for POST request type */
const val METHOD_POST = "POST"

/** Method value for PUT request type */
const val METHOD_PUT = "PUT"
