package uy.com.tordevel.cds

import android.content.Context
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import uy.com.tordevel.cds.constants.DEFAULT_FRONTEND_ID
import uy.com.tordevel.cds.exception.LibraryException
import uy.com.tordevel.cds.persistance.DatabaseManager

/**
 * Clase que implementa el patrón builder para crear instancias de [CDSClient].
 * Permite configurar todos los parámetros necesarios antes de inicializar el cliente.
 */
class CDSClientBuilder {
    /**
     * Optional; without it init() returns a client with no DatabaseManager.
     */
    private var context: Context? = null
    private var localServiceConfig = arrayMapOf<Int, String>()
    private var baseUrl: String = ""
    private var tracingUrl: String = ""
    private var frontendId: Int = DEFAULT_FRONTEND_ID
    private var userAgent: String = ""
    private var apiKey: String = ""
    private var createCdsUserAutomatically: Boolean = true

    /**
     * Añade una configuración de servicio al builder.
     * 
     * @param serviceId ID del servicio
     * @param secret Clave secreta para el servicio
     * @return Esta instancia para encadenar llamadas
     */
    fun addServiceConfig(serviceId: Int, secret: String): CDSClientBuilder {
        localServiceConfig[serviceId] = secret
        return this
    }

    /**
     * Configura si se debe crear automáticamente un usuario CDS.
     * 
     * @param createUser true si se debe crear automáticamente
     * @return Esta instancia para encadenar llamadas
     */
    fun addCreateCdsUserAutomatically(createUser: Boolean): CDSClientBuilder {
        createCdsUserAutomatically = createUser
        return this
    }

    /**
     * Añade un mapa completo de configuraciones de servicio.
     * 
     * @param serviceConfig Mapa de configuraciones de servicio
     * @return Esta instancia para encadenar llamadas
     */
    fun addServiceConfig(serviceConfig: ArrayMap<Int, String>): CDSClientBuilder {
        // Replaces the whole map, dropping pairs added earlier one by one. The caller's map is
        // kept by reference, so later single adds write into it.
        localServiceConfig = serviceConfig
        return this
    }

    /**
     * Configura la URL base para los servicios de CDS.
     * 
     * @param url URL base para los servicios
     * @return Esta instancia para encadenar llamadas
     */
    fun addBaseUrl(url: String): CDSClientBuilder {
        baseUrl = url
        return this
    }

    /**
     * Configura la URL para el servicio de tracing.
     * 
     * @param url URL para el servicio de tracing
     * @return Esta instancia para encadenar llamadas
     */
    fun addTracingUrl(url: String): CDSClientBuilder {
        tracingUrl = url
        return this
    }

    /**
     * Configura el User-Agent para las peticiones HTTP.
     * 
     * @param webUserAgent Cadena de identificación del agente
     * @return Esta instancia para encadenar llamadas
     */
    fun addUserAgent(webUserAgent: String): CDSClientBuilder {
        userAgent = webUserAgent
        return this
    }

    /**
     * Configura el ID de frontend utilizado por el cliente.
     * 
     * @param id Identificador del frontend
     * @return Esta instancia para encadenar llamadas
     */
    fun addFrontendId(id: Int): CDSClientBuilder {
        frontendId = id
        return this
    }

    /**
     * Configura la clave API.
     * 
     * @param key Clave API
     * @return Esta instancia para encadenar llamadas
     */
    fun addApiKey(key: String): CDSClientBuilder {
        apiKey = key
        return this
    }

    /**
     * Añade el contexto de la aplicación al builder.
     * 
     * @param context Contexto de la aplicación
     * @return Esta instancia para encadenar llamadas
     */
    fun withContext(context: Context): CDSClientBuilder {
        this.context = context
        return this
    }

    /**
     * Inicializa el cliente con la configuración establecida.
     * 
     * @return Instancia configurada de CDSClient
     * @throws LibraryException si la configuración es inválida
     */
    fun init(): CDSClient {
        // Checked before any CdsConfiguration write, so a rejected build leaves the global
        // settings as they were. A blank apiKey or userAgent is not rejected.
        if (localServiceConfig.isEmpty() || baseUrl.isBlank()) {
            throw LibraryException("La libreria necesita url y secretKey para funcionar correctamente")
        }
        // These write to a process-wide object, so the last init() wins for every client. The
        // service map is shared, not copied, so builder adds after init change it too.
        CdsConfiguration.addServiceConfig(localServiceConfig)
        CdsConfiguration.addBaseUrl(baseUrl)
        CdsConfiguration.addFrontendId(frontendId)
        CdsConfiguration.addUserAgent(userAgent)
        CdsConfiguration.addApiKey(apiKey)
        CdsConfiguration.addCreateCdsUserAutomatically(createCdsUserAutomatically)

        // A blank tracing URL skips the write, keeping whatever trace URL was set before.
        if (tracingUrl.isNotBlank()) { CdsConfiguration.addTraceUrl(tracingUrl) }

        // The return inside let leaves init() at once; the no-argument client is built only when
        // no context was given.
        context?.let {
            val databaseManager = DatabaseManager.getInstance(it)
            return CDSClient(databaseManager)
        }
        return CDSClient()
    }
}
