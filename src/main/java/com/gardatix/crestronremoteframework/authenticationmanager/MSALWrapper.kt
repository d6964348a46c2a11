/*
 * Signs the user in interactively as soon as the wrapper is constructed, and hands the access
 * token to the caller. The init block asks MSAL to build a multiple-account public client from a
 * configuration resource. When that client arrives, acquireToken starts a login from the activity,
 * using the given authority and scopes. The callback from getAuthInteractiveCallback saves the
 * token to shared preferences before passing it on. Results reach the caller only through
 * IDPResult, and errors and cancellation arrive there as MSALErrorCode values.
 */
package com.gardatix.crestronremoteframework.authenticationmanager

import android.app.Activity
import android.content.Context

import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalArgumentException
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalDeclinedScopeException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException

class MSALWrapper(
    private val activity: Activity,
    configFileResourceId: Int,
    private val authority: String,
    private val scopes: List<String>,
    private val callback: IDPResult
) {
    /**
     * Taken from CloudRelayLogger when the wrapper is built; while it is null, every logger?.d
     * call is skipped.
     */
    var logger: LoggingInterface? = CloudRelayLogger.logger
    /**
     * Sign-in is a side effect of construction, so each new MSALWrapper starts its own client
     * creation and login.
     */
    init {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            activity,
            configFileResourceId,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication?) {
                    // A null application ends the flow here, and IDPResult receives neither
                    // success nor failure.
                    if (application != null) {
                        acquireToken(application)
                    }
                }
                override fun onError(exception: MsalException?) {
                    // Any failure to create the client is reported as APIFAILED; the exception
                    // itself is dropped.
                    callback.onFailure(MSALErrorCode.APIFAILED)
                }
            }
        )
    }

    /**
     * Prompt.LOGIN asks the user for credentials again, even if an account is already cached.
     */
    fun acquireToken(application: IMultipleAccountPublicClientApplication){
        application.acquireToken(
            AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .fromAuthority(authority)
                .withScopes(scopes)
                .withPrompt(Prompt.LOGIN)
                .withCallback(getAuthInteractiveCallback())
                .build()
        )
    }

    private fun getAuthInteractiveCallback(): AuthenticationCallback {

        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                // commit writes synchronously, so the token is stored before callback.onSuccess
                // runs and code reacting to it can read it back.
                val preferences = activity.getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putString("PhoenixSystemPreferences_AccessToken", authenticationResult.accessToken)
                editor.commit()
                logger?.d("MSALInteractiveToken:: Access Token success")
                callback.onSuccess(authenticationResult.accessToken)
            }

            /**
             * The branches are tested in order. Each listed MSAL exception subtype maps to
             * SERVERDECLINEDSCOPES, and only other MsalException types fall through to APIFAILED.
             */
            override fun onError(exception: MsalException) {
                if (exception is MsalClientException) {
                    logger?.d("MSALInteractiveToken:: Interactive token failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                } else if (exception is MsalServiceException) {
                    logger?.d("MSALInteractiveToken:: Interactive token failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                } else if (exception is MsalArgumentException) {
                    logger?.d("MSALInteractiveToken:: Interactive token failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                } else if (exception is MsalUiRequiredException) {
                    logger?.d("MSALInteractiveToken:: Interactive token failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                } else if (exception is MsalDeclinedScopeException) {
                    logger?.d("MSALInteractiveToken:: Interactive token failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                } else {
                    logger?.d("MSALInteractiveToken:: Interactive token API failed")
                    callback.onFailure(MSALErrorCode.APIFAILED)
                }
            }

            /**
             * A user dismissing the login is reported separately as USERCANCELED rather than as an
             * error.
             */
            override fun onCancel() {
                logger?.d("MSALInteractiveToken:: Interactive token User canceled")
                callback.onFailure(MSALErrorCode.USERCANCELED)
            }
        }
    }
}
