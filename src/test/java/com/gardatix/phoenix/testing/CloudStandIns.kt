package com.gardatix.phoenix.testing

import com.gardatix.crestronremoteframework.utils.UserInfoRetrofitInstance
import com.gardatix.phoenix.gardatix.net.DISCOVERY_ADDRESS_PROPERTY
import com.gardatix.stubs.cloud.CloudUserApiServer
import com.gardatix.stubs.cloud.SignInStandIn
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import retrofit2.Retrofit

/**
 * The cloud API stand-in for a job test: `@get:Rule(order = 0) val cloud = CloudStandIns()` around
 * `@get:Rule(order = 1) val app = AppHarness()`, so that the app starts with its cloud calls (to
 * the `*.example` hosts, read timeout [readTimeoutSeconds]) sent to [server] and its discovery at
 * 127.0.0.1; afterwards the server stops and the sign-in stand-in, the app's Retrofit and the
 * discovery address are as before.
 */
class CloudStandIns(private val readTimeoutSeconds: Long = 10) : ExternalResource() {

    lateinit var server: CloudUserApiServer
        private set
    private lateinit var appRetrofit: Retrofit

    override fun before() {
        server = CloudUserApiServer.start()
        appRetrofit = UserInfoRetrofitInstance.retrofit
        UserInfoRetrofitInstance.retrofit = UserInfoRetrofitInstance.builder
            .client(OkHttpClient.Builder().readTimeout(readTimeoutSeconds, TimeUnit.SECONDS).addInterceptor(server.interceptor()).build())
            .build()
        System.setProperty(DISCOVERY_ADDRESS_PROPERTY, "127.0.0.1")
    }

    override fun after() {
        server.close()
        SignInStandIn.reset()
        UserInfoRetrofitInstance.retrofit = appRetrofit
        System.clearProperty(DISCOVERY_ADDRESS_PROPERTY)
    }
}
