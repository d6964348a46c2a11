/*
 * Declares how callers observe and replace the access token and ask whether it is present or
 * expired.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import io.reactivex.Flowable
import io.reactivex.Single

interface AccessTokenActions {

    fun accessToken(): Flowable<String>

    fun onAccessTokenUpdate(accessToken: String)

    fun isCloudAccountConfigured(): Single<Boolean>

    fun isAccessTokenExpired(): Single<Boolean>
}
