/*
 * Sets up MMKV, then creates and runs each listed ModuleInitializer class in the order given, and
 * finally registers itself as Coil's image loader factory. The loader Coil later builds from it
 * uses an OkHttp client with the platform's default X509 trust manager and an AppInterceptor.
 */
package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import appbase.AppInterceptor
import appbase.ModuleInitializer
import com.tencent.mmkv.MMKV
import app.util.appContext
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class AppInitializer : ModuleInitializer, ImageLoaderFactory {
    /**
     * Each class needs a public no-argument constructor and must implement ModuleInitializer, or
     * init throws.
     */
    val initializers: Array<out Class<*>>

    constructor(vararg initializers: Class<*>) {
        this.initializers = initializers
    }

    override fun init(application: Application) {
        // Done before any child initializer runs, so each of them can already use MMKV.
        MMKV.initialize(application.applicationContext)
        for (initializerClass in initializers) {
            // getConstructor() throws without a public no-arg constructor and the cast throws for
            // other types; either error stops the remaining initializers and the Coil
            // registration.
            val initializer = initializerClass.getConstructor().newInstance() as ModuleInitializer
            initializer.init(application)
        }
        // Under Coil's lock, the cached loader is cleared in the same step as the factory is
        // replaced.
        Coil.setImageLoader(this)
    }

    /**
     * Coil calls this lazily, the first time it needs its loader.
     */
    override fun newImageLoader(): ImageLoader = buildHttpClient()

    override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}

    companion object {
        @JvmStatic
        fun buildHttpClient(): ImageLoader {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            // first throws NoSuchElementException if the factory returns no X509TrustManager.
            val trustManager = trustManagerFactory.trustManagers
                .first { it is X509TrustManager } as X509TrustManager
            val trustManagers: Array<TrustManager> =
                arrayOf(trustManager)
            val sslContext =
                SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            val clientBuilder = OkHttpClient.Builder()
            // Sets the socket factory, the trust manager and its certificate chain cleaner.
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
            clientBuilder.addInterceptor(AppInterceptor())
            val client = clientBuilder.build()
            val loaderBuilder = ImageLoader.Builder(appContext())
            loaderBuilder.okHttpClient(client)
            return loaderBuilder.build()
        }
    }
}
