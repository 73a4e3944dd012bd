/*
 * Manages CDS sessions and user requests. A map from serviceId to Session is the in-memory cache,
 * and changes made through updateSession and deleteSession are copied to the optional database by
 * coroutines on Dispatchers.IO that nobody waits for. Sessions enter the map when createSession or
 * promoteSession succeeds and when initFromCache reloads stored rows; deleteSession, also called
 * by both endSession versions, removes them. The list methods, getUserSessions and endSession read
 * the current token through the synchronized getToken, so a service with no session sends an empty
 * token. Each group of endpoints has its own Retrofit UserService with its own interceptor and
 * Gson converter, built when the object initializes.
 */
package uy.com.tordevel.cds.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.enums.TypeOfSession
import uy.com.tordevel.cds.interceptor.ContentRequestInterceptor
import uy.com.tordevel.cds.interceptor.SessionInterceptor
import uy.com.tordevel.cds.interceptor.SessionPutInterceptor
import uy.com.tordevel.cds.interceptor.SessionRequestInterceptor
import uy.com.tordevel.cds.interceptor.UserInterceptor
import uy.com.tordevel.cds.interceptor.UserPostInterceptor
import uy.com.tordevel.cds.models.ApiResponse
import uy.com.tordevel.cds.models.CdsAuthorization
import uy.com.tordevel.cds.models.CdsList
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.models.User
import uy.com.tordevel.cds.persistance.IDatabaseManager
import uy.com.tordevel.cds.persistance.SessionData
import uy.com.tordevel.cds.service.Data
import uy.com.tordevel.cds.service.Result
import uy.com.tordevel.cds.service.UserService
import uy.com.tordevel.cds.service.handleResponse
import uy.com.tordevel.cds.service.resultOf
import uy.com.tordevel.cds.utils.getDeviceIdentifier

/**
 * Tag de log de la API de usuarios
 */
private const val TAG = "CDSApiUsers"

@Suppress("unused")
object ApiUsers {

    /**
     * Built in init with no parent job. No method waits for the coroutines launched on it, so
     * callers get no signal when a database read or write finishes.
     */
    private lateinit var scope: CoroutineScope

    init {
        scope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * Stays null until initFromCache receives a non-null manager. While it is null, the ?. calls
     * in updateSession and deleteSession skip the database and only the in-memory map changes.
     */
    internal var dbManager: IDatabaseManager? = null

    /**
     * Read from CdsConfiguration on every access, so a frontend id changed after startup is used
     * by later requests, unlike baseUrl.
     */
    private val frontendId: Int
        get() {
            return CdsConfiguration.frontendId
        }

    /**
     * Captured once and declared before the services. Initializers run top to bottom and
     * createService reads this value, so it must be set first.
     */
    private val baseUrl = CdsConfiguration.baseUrl

    /**
     * Seven services, each with its own OkHttpClient, differing only in the interceptor.
     * userRequestService and authorizationService both use ContentRequestInterceptor, but as
     * separate instances on separate clients.
     */
    private val sessionPostService = createService(SessionRequestInterceptor())
    private val userPostService = createService(UserPostInterceptor())
    private val userRequestService = createService(ContentRequestInterceptor())
    private val getService = createService(SessionInterceptor())
    private val registerService = createService(UserInterceptor())
    private val putService = createService(SessionPutInterceptor())
    private val authorizationService = createService(ContentRequestInterceptor())

    /**
     * Holds at most one session per serviceId, and storing a new one replaces the old. Within this
     * object it is accessed through the synchronized getSession, updateSession and deleteSession,
     * except for the putAll in initFromCache.
     */
    internal val serviceSessions = mutableMapOf<Int, Session?>()

    /**
     * Returns ApiUsers at once through apply, before the stored rows are read. The coroutine
     * parses each row's jsonSession with Gson, and putAll replaces any entry already present for
     * the same serviceId, for example a session created between this call and the load. A null db
     * changes nothing.
     */
    fun initFromCache(db: IDatabaseManager?) = apply {
        if (db != null) {
            dbManager = db

            scope.launch {
                val res = db.sessionDao.getAll()
                serviceSessions.putAll(
                    res.map {
                        it.serviceId to Gson().fromJson<Session>(
                            it.jsonSession,
                            object : TypeToken<Session>() {}.type
                        )
                    }
                )
            }
        }
    }

    /**
     * Asks for an anonymous session tagged with the current frontend id. Any Error collapses to
     * null, so the caller cannot see why it failed.
     */
    internal fun createAnonSessionSynced(systemId: Int, serviceId: Int): Session? {
        return when (val res = createSession(
            systemId,
            serviceId,
            Session(frontendId = frontendId, type = TypeOfSession.ANONYMOUS.value, device = getDeviceIdentifier())
        )) {
            is Data.Success -> res.data
            is Data.Error -> null
        }
    }

    /*
    Crea una nueva sesion a partir de los datos de la sesion actual.
    */
    internal fun refreshSessionSynced(systemId: Int, serviceId: Int, session: Session): Session? {
        // Copies the current session's identity, type, jwtToken and data into a new request. The
        // server issues a fresh session, and createSession caches it in place of the old one.
        return when (val res = createSession(systemId, serviceId, Session(
            frontendId = session.frontendId,
            domain = session.domain,
            userName = session.userName,
            referenceId = session.referenceId,
            type = session.type,
            device = getDeviceIdentifier(),
            jwtToken = session.jwtToken,
            data = session.data
        ))) {
            is Data.Success -> res.data
            is Data.Error -> null
        }
    }

    /**
     * Create the session and store it in the cache
     */
    internal fun createSession(systemId: Int, serviceId: Int, session: Session = Session()): Data<Session> {
        // Overwrites any device value the caller set, so every created session carries this
        // device's identifier.
        session.device = getDeviceIdentifier()

        val res = resultOf {
            sessionPostService.createSession(systemId, serviceId, frontendId, session).execute()
        }

        when (res) {
            is Data.Success -> {
                // The returned session takes jwtToken and data from the requested one, replacing
                // whatever the response held. This is how refreshSessionSynced keeps them across a
                // refresh before the session is cached.
                val newSession = res.data!!
                newSession.jwtToken = session.jwtToken
                newSession.data = session.data
                updateSession(serviceId, newSession)
            }
            else -> {}
        }

        // Returned whether or not the cache changed; on Error the previous session for this
        // service stays cached.
        return res
    }

    /**
     * Sends the session's token, username, userDomain and jwtAuth. On success, the very Session
     * object the caller passed is marked USER and cached, so the caller's reference changes too.
     */
    internal fun promoteSession(systemId: Int, serviceId: Int, session: Session): Data<ApiResponse> {
        val res = resultOf {
            putService.promoteSession(
                systemId,
                serviceId,
                frontendId,
                session.sessionToken,
                session.username,
                session.userDomain,
                session.jwtAuth
            ).execute()
        }

        when (res) {
            is Data.Success -> {
                session.type = TypeOfSession.USER.value
                updateSession(serviceId, session)
            }
            else -> {}
        }

        return res
    }

    @Deprecated(
        message = "Las llamadas asincronas estan deprecadas. Usar corutinas o llamadas sincronicas",
        replaceWith = ReplaceWith("endSession", "uy.com.tordevel.cds.api.ApiUsers.endSession")
    )
    /**
     * Reads the token before the request and removes the cached session in every outcome. Removal
     * happens only once the server answers or the call fails, whereas the blocking endSession
     * removes it first.
     */
    fun endSession(systemId: Int, serviceId: Int, callback: (Data<Session?>) -> Unit) {
        val token = getToken(serviceId)

        putService.endSession(systemId, serviceId, frontendId, token).enqueue(object : Callback<Session?> {
            override fun onFailure(call: Call<Session?>, error: Throwable) {
                // si el server no reconoce el token igual lo eliminamos del cache
                deleteSession(serviceId)
                handleResponse(Result.Failure(call, error), callback)
            }

            override fun onResponse(
                call: Call<Session?>,
                response: Response<Session?>
            ) {
                if (response.isSuccessful) {
                    deleteSession(serviceId)
                    handleResponse(Result.Success(call, response), callback)
                } else {
                    // si el server no reconoce el token igual lo eliminamos del cache
                    deleteSession(serviceId)
                    handleResponse(Result.Error(response), callback)
                }
            }
        })
    }

    /**
     * Takes the session token as an argument instead of reading the cache, so it can query any
     * session. The result is whatever resultOf makes of the executed call.
     */
    fun getUserAuthorizations(
        systemId: Int,
        serviceId: Int,
        sessionToken: String,
        userName: String,
        userDomain: String,
        referenceId: String
    ): Data<DataResponse<CdsAuthorization>> {
        return resultOf {
            authorizationService.getUserAuthorizations(
                systemId,
                serviceId,
                frontendId,
                sessionToken,
                userName,
                userDomain,
                referenceId
            ).execute()
        }
    }

    /**
     * getToken must run before deleteSession; in the reverse order the session would already be
     * gone and an empty token would be sent. Returns the server's session, or null on any error.
     */
    fun endSession(systemId: Int, serviceId: Int): Session? {
        val token = getToken(serviceId)
        // la sesion se elimina del cache antes de llamar al endpoint
        deleteSession(serviceId)

        return when (val sesRes = resultOf {
            putService.endSession(systemId, serviceId, frontendId, token).execute()
        }) {
            is Data.Success -> sesRes.data
            is Data.Error -> null
        }
    }

    // Cierra la sesion identificada por el token dado.
    fun closeSessionByToken(systemId: Int, serviceId: Int, token: String): Session? {
        // Leaves serviceSessions untouched, even when the token belongs to the session cached for
        // serviceId.
        return when (val sesRes = resultOf {
            putService.endSession(systemId, serviceId, frontendId, token).execute()
        }) {
            is Data.Success -> sesRes.data
            is Data.Error -> null
        }
    }

    /**
     * The domain is always "lua"; user goes into ci and the nullable token into credentials.
     */
    fun createUser(systemId: Int, serviceId: Int, user: String, oid: String, token: String?): Data<User> {
        val userBody = User(
            oid = oid,
            domain = "lua",
            ci = user,
            credentials = token
        )

        return resultOf { registerService.createUser(systemId, serviceId, frontendId, userBody).execute() }
    }

    /**
     * Returns an empty string when no session is cached, including for a null serviceId, so the
     * request still goes out, just with a blank token.
     */
    @Synchronized
    fun getToken(serviceId: Int?): String {
        return getSession(serviceId)?.sessionToken ?: ""
    }

    @Synchronized
    internal fun getSession(serviceId: Int?): Session? {
        return serviceSessions[serviceId]
    }

    /**
     * A null session is ignored rather than removing the entry. The map changes before return,
     * while the database insert of the serialized session, keyed by serviceId, happens later on
     * the scope.
     */
    @Synchronized
    internal fun updateSession(serviceId: Int, session: Session?) {
        session?.let {
            serviceSessions[serviceId] = it
            scope.launch {
                dbManager?.sessionDao?.insert(SessionData(serviceId, it.serialize()))
            }
        }
    }

    @Synchronized
    fun deleteSession(serviceId: Int) {
        // Clearing the session also deletes the stored configuration rows. The cache is cleared at
        // once; like updateSession, the database is written after the method returns.
        serviceSessions.remove(serviceId)
        scope.launch {
            dbManager?.sessionDao?.delete(serviceId)
            dbManager?.configurationDao?.delete()
        }
    }

    /**
     * add content to user list
     */
    fun addContentToUserList(systemId: Int, serviceId: Int, listName: String, contentId: String): Data<CdsList> {
        // Uses the cached token for serviceId; when no session is cached, an empty token is sent.
        return resultOf {
            userPostService.addContentToUserList(
                systemId,
                serviceId,
                frontendId,
                getToken(serviceId),
                listName,
                contentId
            ).execute()
        }
    }

    /**
     * remove content from user list
     */
    fun removeContentFromUserList(
        systemId: Int,
        serviceId: Int,
        listName: String,
        contentId: String
    ): Data<CdsList> {
        return resultOf {
            userPostService.removeContentFromUserList(
                systemId,
                serviceId,
                frontendId,
                getToken(serviceId),
                listName,
                contentId
            ).execute()
        }
    }

    /**
     * listName is passed twice, as the fourth and the sixth argument of getUserContentList.
     */
    fun getUserContentList(systemId: Int, serviceId: Int, listName: String): Data<CdsList> {
        return resultOf {
            userRequestService.getUserContentList(
                systemId,
                serviceId,
                frontendId,
                listName,
                getToken(serviceId),
                listName
            ).execute()
        }
    }

    //region Requests Sessions

    fun getUserSessions(systemId: Int, serviceId: Int, user: String, domain: String) =
        resultOf { userRequestService.getSessions(systemId, serviceId, frontendId, user, domain, getToken(serviceId)).execute() }

    //endregion

    //region Services

    private fun createService(interceptor: Interceptor): UserService {
        // No timeouts are set, so OkHttp's ten-second defaults apply rather than the 60 seconds
        // ApiContent uses.
        val client = OkHttpClient()
            .newBuilder()
            .addInterceptor(interceptor)
            .build()

        // GsonConverterFactory lets Retrofit map bodies straight to models such as Session, so
        // these methods need no manual Gson parsing.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        return retrofit.create(UserService::class.java)
    }

    //endregion
}
