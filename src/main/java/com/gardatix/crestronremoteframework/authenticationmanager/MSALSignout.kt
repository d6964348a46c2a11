/*
 * Signs the user out of the identity provider by clearing every cached MSAL account. The
 * constructor launches a coroutine on Dispatchers.IO that removes each account and then reloads
 * the account list to confirm the cache is empty. Success is reported only when that reload
 * returns an empty list. A load error or an MsalException becomes APIFAILED, and a null account
 * list becomes SERVERDECLINEDSCOPES.
 */
package com.gardatix.crestronremoteframework.authenticationmanager

import android.content.Context
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MSALSignout(
    internal val applicationContext: Context,
    configFileResourceId: Int,
    private val policy: String,
    internal val callback: IDPResult
) {

    /**
     * Read from CloudRelayLogger at construction; when it is null, nothing is logged.
     */
    var logger: LoggingInterface? = CloudRelayLogger.logger

    init {
        CoroutineScope(Dispatchers.IO).async {
            // MsalException (including MsalUiRequiredException) is mapped to APIFAILED; other
            // exceptions end the coroutine without a callback.
            try {
                // Create Multiple Account Client
                val mPublicClientApplication =  PublicClientApplication.createMultipleAccountPublicClientApplication(
                    applicationContext,
                    configFileResourceId
                )

                // Fetch User Account
                val accounts = mPublicClientApplication?.accounts

                if (accounts != null) {
                    // Each account is removed in turn, and the removal result is only logged, so a
                    // failed removal shows up later as a non-empty reload.
                    for (userAccount in accounts) {
                        logger?.d("MSALSignout:: IDP remove account cache ${userAccount.claims?.get("sub")}")

                        val accountRemoved = mPublicClientApplication?.removeAccount(userAccount)

                        logger?.d("MSALSignout:: Logger Status $accountRemoved")
                    }
                    if(mPublicClientApplication == null) {
                        logger?.d("MSALSignout:: b2c is null")
                        callback.onSuccess("Success")
                    }

                    // Reloading the accounts after the removals is the step that confirms the
                    // sign-out.
                    mPublicClientApplication?.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: MutableList<IAccount>?) {
                            val users = result

                            // If the result is null or still holds an account, neither onSuccess
                            // nor onFailure is invoked.
                            if (users != null && users.isEmpty()) {
                                callback.onSuccess("Success")
                            }
                        }

                        override fun onError(exception: MsalException?) {
                            logger?.d("MSALSignout:: b2c on Error")
                            callback.onFailure(MSALErrorCode.APIFAILED)
                        }

                    })

                }
                else {
                    logger?.d("MSALSignout:: Logout IDP failed with Server Declined Scope")
                    callback.onFailure(MSALErrorCode.SERVERDECLINEDSCOPES)
                }

            } catch (e: MsalException) {
                logger?.d("MSALSignout:: Logout IDP API Failed")
                callback.onFailure(MSALErrorCode.APIFAILED)
            }
        }
    }
}
