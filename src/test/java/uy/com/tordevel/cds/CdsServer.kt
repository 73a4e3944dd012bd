package uy.com.tordevel.cds

import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The stand-in content service, started once for the test JVM, and the client built as the app
 * builds it (VeraTVApplication), pointed at it. The client's API objects read their base URLs once,
 * so every test goes through this one client.
 */
object CdsServer {
    val server: StubServer by lazy {
        StubServer.start().also {
            System.setProperty("veratv.cds.url", it.baseUrl())
            System.setProperty("veratv.tracing.url", it.traceUrl())
            System.setProperty("veratv.oidc.url", it.oidcUrl())
        }
    }

    val client: CDSClient by lazy {
        CDSClientBuilder()
            .withContext(RuntimeEnvironment.getApplication())
            .addBaseUrl(server.baseUrl())
            .addTracingUrl(server.traceUrl())
            .addUserAgent("Mozilla/5.0 (Linux; Android TV)")
            .addServiceConfig(3, "SERVICE_KEY_PLACEHOLDER")
            .addFrontendId(1198)
            .addApiKey("API_KEY_PLACEHOLDER")
            .init()
    }

    /** An access token of the sign-in service for a catalogue user (password grant). */
    fun accessToken(user: String, password: String): String {
        val body = FormBody.Builder().add("grant_type", "password").add("username", user)
            .add("password", password).build()
        val request = Request.Builder().url(server.oidcUrl() + "/oidc/token").post(body).build()
        OkHttpClient().newCall(request).execute().use { response ->
            return JsonParser.parseString(response.body()!!.string()).asJsonObject["access_token"].asString
        }
    }
}
