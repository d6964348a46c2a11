/*
 * Builds one shared Retrofit instance for a fixed base URL, with Gson conversion and an OkHttp
 * client using 30-second connect and read timeouts.
 */
package com.gardatix.crestronremoteframework.utils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UserInfoRetrofitInstance {
    var httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)

    var builder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl("https://userinfo-api.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create())

    /**
     * Built once, when the object initialises, so reassigning httpClient or builder afterwards
     * leaves it unchanged.
     */
    var retrofit: Retrofit = builder.client(httpClient.build()).build()
}
