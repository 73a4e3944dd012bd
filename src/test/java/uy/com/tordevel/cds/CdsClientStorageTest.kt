/*
 * Checks two client parts below the API calls. It recomputes by hand the HMAC-SHA256 signature
 * buildAuthToken puts on a request, and checks that a session already stored in the database is
 * loaded when a new client starts.
 */
package uy.com.tordevel.cds

import android.app.Application
import org.robolectric.RuntimeEnvironment
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uy.com.tordevel.cds.extensions.buildAuthToken
import uy.com.tordevel.cds.models.Session
import uy.com.tordevel.cds.persistance.DatabaseManager
import uy.com.tordevel.cds.persistance.SessionData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CdsClientStorageTest {

    @Test
    fun requestIsSignedWithHmacOfPathSortedHeadersAndParams() {
        // Touching CdsServer.client builds the shared client, with service 3's key, before the
        // request is signed.
        CdsServer.client
        // The repeated categorias parameter is expected in the signed message as one value, "1,2".
        val request = Request.Builder()
            .url("http://127.0.0.1/api-contenidos/listas/7?token=abc&limit=5&categorias=1&categorias=2&mail=a%40b")
            .header("x-system-id", "1").header("x-service-id", "3").header("x-frontend-id", "1198")
            .build()

        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("SERVICE_KEY_PLACEHOLDER".toByteArray(), "HmacSHA256")) }
        // headers sorted by name (frontend, service, system), params by key, with %40 read as @
        val message = "/api-contenidos/listas/7" + "1198" + "3" + "1" + "1,2" + "5" + "a@b" + "abc"
        // Produces lowercase hex with two digits per byte, so the 32-byte HMAC gives 64
        // characters.
        val expected = mac.doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, request.buildAuthToken())
    }

    @Test
    fun cachedSessionIsLoadedFromTheDatabaseWhenTheClientStarts() {
        val context = RuntimeEnvironment.getApplication()
        val cached = Session(token = "stored-token", userName = "ana")
        val database = DatabaseManager.getInstance(context)!!
        // The insert runs on its own thread, and join() waits for it, so the row is stored before
        // the client is built.
        Thread { database.sessionDao.insert(SessionData(3, cached.serialize())) }.apply { start(); join() }

        // Builds a second client against the same server, with service 3's key, so it can find the
        // stored session for service 3.
        val client = CDSClientBuilder().withContext(context).addBaseUrl(CdsServer.server.baseUrl())
            .addTracingUrl(CdsServer.server.traceUrl()).addServiceConfig(3, "SERVICE_KEY_PLACEHOLDER").init()

        val deadline = System.currentTimeMillis() + 5000
        // The session loads asynchronously, so this polls every 20 ms for up to five seconds
        // before asserting.
        while (client.getSessionToken(3) != "stored-token" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("stored-token", client.getSessionToken(3))
        assertEquals("ana", client.getSession(3)?.userName)
        // Deleting service 3's session keeps the stored one from carrying over into other tests
        // that use the same slot.
        client.deleteSession(3)
    }
}
