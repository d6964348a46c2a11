/*
 * Refreshes an access token without user interaction. The constructor immediately launches a
 * coroutine on Dispatchers.IO that loads the cached MSAL accounts, asks for a token silently and
 * reports the outcome through the IDPResult callback. A successful token is saved to shared
 * preferences by displayResult before onSuccess receives it. Having several cached accounts, or
 * none, is reported as UNABLETORETRIEVESILENTLY, and any exception becomes APIFAILED.
 */
package com.gardatix.crestronremoteframework.authenticationmanager

import android.content.Context
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalUiRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class IDPRefreshToken (
    private val applicationContext: Context,
    configFileResourceId: Int,
    private val authority: String,
    private val scopes: List<String>,
    private val policy: String,
    private val callback: IDPResult
) {

    /**
     * Read from CloudRelayLogger when the object is built; if it is null, every log call is
     * skipped.
     */
    var logger: LoggingInterface? = CloudRelayLogger.logger
    init {

        CoroutineScope(Dispatchers.IO).async{
            try {
                // Create Multiple Account Client
                val mPublicClientApplication =  PublicClientApplication.createMultipleAccountPublicClientApplication(
                    applicationContext,
                    configFileResourceId
                )

                // Fetch User Account
                val accounts = mPublicClientApplication.accounts

                logger?.d("RefreshToken:: UserAccount ${accounts.size}")

                // More than one cached account is not resolved. For example, with 2 accounts both
                // are removed from the cache and the caller gets UNABLETORETRIEVESILENTLY, which
                // leaves a fresh sign-in as the only way forward.
                if(accounts.size > 1) {
                    accounts.map {
                        logger?.d("Trying to verify:::: ${it.claims?.get("sub")}")
                        mPublicClientApplication.removeAccount(it)
                    }
                    callback.onFailure(MSALErrorCode.UNABLETORETRIEVESILENTLY)
                    return@async
                }
                // Request Token Silently
                var b2c: IAuthenticationResult? = null

                // After the check above, this list holds at most one account, so onSuccess fires
                // at most once. If the token result is null, no callback is made.
                if (!accounts.isNullOrEmpty()) {
                    for (userAccount in accounts) {
                        logger?.d("RefreshToken:: UserAccount ${userAccount.claims?.get("sub")}")

                        // Throws MsalUiRequiredException when interaction is needed, mapped below
                        // to APIFAILED; any other exception is also reported as APIFAILED.
                        b2c = mPublicClientApplication?.acquireTokenSilent(scopes.toTypedArray(), userAccount, authority)

                        if (b2c != null) {
                            callback.onSuccess(displayResult(b2c))
                        }
                    }
                } else {
                    // We don't have an account at all, we will need to have the user sign in.
                    logger?.d("MSALRefreshToken:: Refresh token Unable to retrieve token silently")
                    callback.onFailure(MSALErrorCode.UNABLETORETRIEVESILENTLY)
                }

            } catch (e: MsalUiRequiredException) {
                logger?.d("MSALRefreshToken:: Refresh token API failed")
                callback.onFailure(MSALErrorCode.APIFAILED)
            } catch (e: Exception) {
                logger?.d("MSALRefreshToken:: Refresh token API failed")
                callback.onFailure(MSALErrorCode.APIFAILED)
            }
        }
    }

    private fun displayResult(authResult: IAuthenticationResult): String {
        // The literal file name and key match SHARED_PREFERENCES_NAME and ACCESS_TOKEN_KEY.
        // Because commit writes synchronously, the token is stored before onSuccess is called.
        val sharedPreferences = applicationContext.getSharedPreferences("PhoenixSystemPreferences", 0)
        val editor = sharedPreferences.edit()
        editor.putString("PhoenixSystemPreferences_AccessToken", authResult.accessToken)
        editor.commit()

        logger?.d("MSALRefreshToken:: Access Token refreshed")
        return authResult.accessToken
    }
}
