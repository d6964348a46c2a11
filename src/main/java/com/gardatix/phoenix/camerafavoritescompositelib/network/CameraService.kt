/*
 * Fetches a snapshot from a full URL passed on each call, returning the raw Retrofit response with
 * its status.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.network

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface CameraService {
    @GET
    fun fetchSnapshot(@Url snapshotUrl:String): Single<Response<ResponseBody>>
}
