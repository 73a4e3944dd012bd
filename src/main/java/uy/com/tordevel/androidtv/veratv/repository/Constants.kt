/*
 * Gathers the string and number keys shared by the repository: request parameter names, stored
 * auth keys, content type codes, date patterns, player and UI settings, and fragment argument
 * names. All are compile-time constants grouped in nested objects, so callers write paths such as
 * Constants.QueryParam.ACCESS_TOKEN, and nothing here holds state.
 */
package uy.com.tordevel.androidtv.veratv.repository

object Constants {

    const val EMPTY_STRING = ""
    const val EMPTY_JSON = "{}"
    const val PARAM_AND_SEPARATOR = ","
    const val API_PAGE_LIMIT = 50

    object Auth {

        object Key {
            const val SESSION_TOKEN = "session_token"
            const val REFRESH_TOKEN = "refresh_token"
            const val TOKEN_TYPE = "tokenType"
            const val ACCOUNT_TYPE = "accountType"
            const val JTI_CLAIM = "jti"
            const val TOKEN_EXPIRATION = "expiration"
            const val USER_NAME = "userName"
            const val PASSWORD = "password"
            const val USER = "user"
            const val ADD_NEW_ACCOUNT_EVENT = "addingNewAccount"
            const val SOID = "soid"
        }

        object Values {
            const val DEFAULT_TOKEN_TYPE = "defaultTokenType"
            const val DEFAULT_ACCOUNT_TYPE = "defaultAccountType"
        }
    }

    object QueryParam {
        const val LIMIT = "limit"
        const val OFFSET = "offset"
        const val TEXT = "text"
        const val EXCLUDE_TAGS = "excludetags"
        const val VISIBLE = "visible"
        const val TYPE = "type"
        const val CREDENTIALS = "credentials"
        const val SESSION_TOKEN = "session_token"
        /**
         * Also the form field name that AuthenticationService.validateToken posts the token under.
         */
        const val ACCESS_TOKEN = "access_token"
        const val USERNAME = "username"
        const val GRANT_TOKEN = "grant_token"
        const val GRANT_TYPE = "grant_type"
        /**
         * Values for the GRANT_TYPE field: the OAuth 2.0 password and refresh grants, and
         * GRANT_TYPE_REFRESH matches Auth.Key.REFRESH_TOKEN character for character.
         */
        const val GRANT_TYPE_PASSWORD = "password"
        const val GRANT_TYPE_REFRESH = "refresh_token"
        const val USER = "user"
        const val CLIENT_ID = "client_id"
        const val CLIENT_SECRET = "client_secret"
        const val TAGS = "tags"
        const val TAG_NO_ATV = 345
        const val TAG_ATV = 1116
        const val JWT_ENCODE = "jwt_encode"
        const val JWT = "jwt"
        const val AUTH = "auth"
    }

    object CDS {
        const val LUA_DOMAIN = "lua"
        const val START_PUBLICATION_DATE = "fecha_publicacion_inicio"
        const val DATE_CREATED = "fecha_creado"
        const val PLAYBACK_END_DATE = "reproduccion_fecha_finalizacion"
        const val DEFAULT_PAGING_OFFSET = 0
        const val DEFAULT_PAGING_LIMIT = 15
        const val CONTINUE_WATCHING_LIMIT = 20
        const val SO_NAME = "Android"
        /**
         * Two-slot format: filling it with SO_NAME and "11" gives "Android 11".
         */
        const val SO_FORMAT = "%s %s"

        private const val BUY_CONTENT_CALLBACK = "uy.com.tordevel.veratv://subscription"
        const val BUY_CONTENT_URL = "$BUY_CONTENT_CALLBACK?id=%s"

        /**
         * Same codes as TypeOfContent for CHANNEL and CAMERA, but VIDEO and EVENT differ in
         * spelling and case ("EVENTO" against "event"), so matching values between the two needs
         * care.
         */
        object ContentType {
            const val VIDEO = "VIDEO"
            const val CHANNEL = "CANAL"
            const val SERIE = "SERIE"
            const val EVENT = "EVENTO"
            const val CAMERA = "CAMARA"
        }

    }

    object SEARCH {
        const val SEARCH_PATH = "/search/"
        const val SEARCH_ALL = "/*"
    }

    object UI {
        const val DP_VALUE = 0.5f
        const val POSTER_VERTICAL_WIDTH = 300
        /**
         * Starts a query string with ?, so it fits only a URL that has none yet; appending it and
         * POSTER_VERTICAL_WIDTH gives "...?size=300".
         */
        const val SIZE_QUERY = "?size="
        const val REFRESH_INTERVAL = 1800000L // 30 minutos
    }


    enum class VOD_TYPE {
        SVOD,
        TVOD,
        FVOD
    }

    object KEY {
        const val OPTION_SELECT = "option_select"
        const val DEFAULT_POSITION = "default_position"
        const val CONFIG_SUBTITLE_INDEX = "config_subtitle_index"
        const val CONFIG_AUDIOTRACK_INDEX = "config_audiotrack_index"
        /**
         * Held as the string "0", whereas the positions in CONTENT are ints; there subtitles
         * default to 1 and audio tracks to 0.
         */
        const val CONFIG_SUBTITLE_NULL_INDEX = "0"
        const val LIST_SUBTITLE_AUDIO = "list_subtitle_audios"
        const val INFO_ERROR = "info_error"
    }

    object BITMOVIN {
        const val MAX_SELECTABLE_VIDEO_BITRATE = 7000000
        const val STARTUP_BITRATE = 800000
        const val BUFFER_FORWARD_DURATION = 180
    }

    /**
     * Patterns use SimpleDateFormat letters: NAME_DATE gives a short weekday then day/month, such
     * as "Tue 05/03" in an English locale, and SHORT_TIME is 24-hour, like "21:07".
     */
    object DateOfFormat {
        const val TODAY_TEXT = "Hoy"
        const val NAME_DATE = "EEE dd/MM"
        const val SHORT_TIME = "HH:mm"

    }

    object TypeOfContent {
        const val EVENT = "event"
        const val VIDEO = "video"
        const val CHANNEL = "CANAL"
        const val CAMERA = "CAMARA"
    }

    object DRM {
        const val HEADER_AUTH_TOKEN = "x-dt-auth-token"
        const val KEY_LICENSE = "license"
    }

    object CONTENT {
        /**
         * Same comma as PARAM_AND_SEPARATOR; joining ids "7" and "9" with it gives "7,9".
         */
        const val PROVIDER_ID_LIST_SEPARATOR = ","
        const val SIZE_LIMIT_LIST_AUDIOTRACK = 1
        const val SIZE_LIMIT_LIST_SUBTITLE = 1
        const val DEFAULT_POSITION_AUDIOTRACK = 0
        const val DEFAULT_POSITION_SUBTITLE = 1
    }

    object FragmentArgs {
        const val ERROR_CUSTOM_MSG_ARG = "errorMsg"
        const val ERROR_TYPE_ARG = "errorType"
        const val CONTENT_NAME = "contentName"
        const val ERROR_CODE = "errorCode"
    }

}
