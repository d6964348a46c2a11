/*
 * Builds a Retrofit CameraService that signs requests with the Credentials passed as the first
 * definition parameter. It derives its client from the base OkHttp client registered under a named
 * qualifier, adds 10-second read and connect timeouts, and installs an authenticator that picks
 * digest or basic auth according to the server's challenge scheme. The caching decorator and the
 * interceptor share one ConcurrentHashMap, so the interceptor can reuse an authenticator cached
 * after a challenge on later requests.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.gardatix.phoenix.camerafavoritescompositelib.network.CameraService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Each run creates its own auth cache and client, so cached authentication is never shared between
 * services built with different credentials; newBuilder keeps the base client's other settings.
 */
internal val CameraServiceDefinition: Scope.(DefinitionParameters) -> CameraService = { params ->

    val credentials: Credentials = params.get(0)

    // Shared between the authenticator and the interceptor
    val authCache = ConcurrentHashMap<String, CachingAuthenticator>()

    val authenticator = DispatchingAuthenticator.Builder()
        .with("digest", DigestAuthenticator(credentials))
        .with("basic", BasicAuthenticator(credentials))
        .build()

    val okHttpClient = get<OkHttpClient>(named("CAMERAS_OKHTTP_BASE_CLIENT"))
        .newBuilder()
        .readTimeout(10L, TimeUnit.SECONDS)
        .connectTimeout(10L, TimeUnit.SECONDS)
        .authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
        .addInterceptor(AuthenticationCacheInterceptor(authCache))
        .build()

    Retrofit.Builder()
        .baseUrl("https://localhost")
        .addCallAdapterFactory(get<CallAdapter.Factory>(named("CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY")))
        .client(okHttpClient)
        .build()
        .create(CameraService::class.java)

}
