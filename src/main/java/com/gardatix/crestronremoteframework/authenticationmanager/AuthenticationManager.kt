/*
 * Gives one entry point for the three identity-provider operations: interactive sign-in, silent
 * token refresh and sign-out. Each method only constructs the worker class for its operation. It
 * passes that worker an IDPResult that forwards onSuccess and onFailure unchanged to the caller's
 * callback. Results therefore arrive on whatever thread the worker reports from.
 */
package com.gardatix.crestronremoteframework.authenticationmanager

import android.app.Activity
import android.content.Context

class AuthenticationManager {
    fun acquireTokenInteractively (
        activity: Activity,
        configFileResourceId: Int,
        authority: String,
        scopes: List<String>,
        callBack: IDPResult
    ) {
        MSALWrapper(
            activity,
            configFileResourceId,
            authority,
            scopes,
            (object : IDPResult {
                override fun onSuccess(result: String) {
                    callBack.onSuccess(result)
                }

                override fun onFailure(message: MSALErrorCode) {
                    callBack.onFailure(message)
                }
            }))
    }

    fun acquireTokenSilently (
        applicationContext: Context,
        configFileResourceId: Int,
        authority: String,
        scopes: List<String>,
        policy: String,
        callBack: IDPResult
    ) {
        // IDPRefreshToken starts its work from its constructor on Dispatchers.IO, so this method
        // returns before any result and callBack runs on a background thread.
        IDPRefreshToken(
            applicationContext,
            configFileResourceId,
            authority,
            scopes,
            policy,
            object:IDPResult{
                override fun onSuccess(result: String) {
                    callBack.onSuccess(result)
                }

                override fun onFailure(message: MSALErrorCode) {
                    callBack.onFailure(message)
                }
            })
    }

    fun logout(applicationContext: Context,
               configFileResourceId: Int,
               policy: String,
               callBack: IDPResult){
        // MSALSignout also starts its work on Dispatchers.IO from its constructor, so control
        // returns to the caller at once.
        MSALSignout(
            applicationContext,
            configFileResourceId,
            policy,
            object : IDPResult {
            override fun onSuccess(result: String) {
                callBack.onSuccess(result)
            }

            override fun onFailure(message: MSALErrorCode) {
                callBack.onFailure(message)
            }
        })
    }
}
