package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import appbase.AppInterceptor
import appbase.ModuleInitializer
import com.tencent.mmkv.MMKV
import common.appContext
import http.AppHttpClient
import http.AppHttpClientBuilder
import imageloader.AppImageLoader
import imageloader.AppImageLoaderBuilder
import imageloader.AppImageLoaderHolder
import lazyinit.InitializedLazy
import support.PlatformSupport
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Initializes MMKV, then each listed initializer in array order, then installs itself as the image
 * loader factory.
 */
class AppInitializer : ModuleInitializer {
    val initializers: Array<out Class<*>>

    constructor(vararg initializers: Class<*>) {
        this.initializers = initializers
    }

    override fun init(application: Application) {
        MMKV.initialize(application.applicationContext)
        for (initializerClass in initializers) {
            // Each class needs a public no-argument constructor and must implement
            // ModuleInitializer. Otherwise this throws, and later initializers never run.
            val initializer = initializerClass.getConstructor().newInstance() as ModuleInitializer
            initializer.init(application)
        }
        // Under the holder's class lock, the cached loader is cleared in the same step as the
        // factory is replaced.
        synchronized(AppImageLoaderHolder::class.java) {
            AppImageLoaderHolder.factory = this
            AppImageLoaderHolder.loader = null
        }
    }

    override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}

    companion object {
        @JvmStatic
        fun buildHttpClient(): AppImageLoader {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            // first throws NoSuchElementException if the factory offers no X509TrustManager.
            val trustManager = trustManagerFactory.trustManagers
                .first { it is X509TrustManager } as X509TrustManager
            val trustManagers: Array<TrustManager> =
                arrayOf(trustManager)
            val sslContext =
                SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            val clientBuilder = AppHttpClientBuilder()
            // Changing the socket factory or trust manager invalidates the cached route data
            if (sslSocketFactory != clientBuilder.sslSocketFactoryOrNull || trustManager != clientBuilder.x509TrustManagerOrNull) {
                clientBuilder.routeDatabase = null
            }
            clientBuilder.sslSocketFactoryOrNull = sslSocketFactory
            clientBuilder.certificateChainCleaner = PlatformSupport.current.buildCertificateChainCleaner(trustManager)
            clientBuilder.x509TrustManagerOrNull = trustManager
            clientBuilder.addInterceptor(AppInterceptor())
            val client = AppHttpClient(clientBuilder)
            val loaderBuilder = AppImageLoaderBuilder(appContext())
            // The image loader sends its calls through this configured client.
            loaderBuilder.callFactory = InitializedLazy(client)
            return loaderBuilder.build()
        }
    }
}
