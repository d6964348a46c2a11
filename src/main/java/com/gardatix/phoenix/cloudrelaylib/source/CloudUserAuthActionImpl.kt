/*
 * Wraps an AuthenticationManager's callback-based token calls. Silent refresh becomes a Single,
 * while interactive sign-in, profile change and sign-out are fire-and-forget. Every callback first
 * hops onto backgroundScheduler, so accessTokenAction and cloudErrorForUserAction always run on
 * that scheduler and not on whatever thread invokes the callback. Token outcomes go to
 * accessTokenAction.onAccessTokenUpdate, and prompts for the user go to cloudErrorForUserAction as
 * CloudCodesForUserAction values.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.authenticationmanager.AuthenticationManager
import com.gardatix.crestronremoteframework.authenticationmanager.IDPResult
import com.gardatix.crestronremoteframework.authenticationmanager.MSALErrorCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudMsalResultCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudRefreshAccessTokenConfigModel
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

/**
 * The constructor dependencies are where results are delivered, and backgroundScheduler decides
 * the thread for every one of those deliveries.
 */
class CloudUserAuthActionImpl constructor(val backgroundScheduler: Scheduler, 
                                          val accessTokenAction: AccessTokenActions,
                                          val cloudErrorForUserAction: CloudErrorsForUserAction) : CloudUserAuthAction {
    
    /**
     * A single manager instance, created with the object and shared by all four operations.
     */
    private val authenticationManager = AuthenticationManager()

    /**
     * Never emits an error: a failed refresh still completes with onSuccess carrying the mapped
     * code, so subscribers must inspect the value. For example, a failure that maps to
     * UNABLE_TO_RETRIEVE_SILENTLY first sends SHOW_SIGN_IN_PAGE and then emits that code.
     */
    override fun refreshAccessTokenSilent(cloudAuthConfigModel: CloudRefreshAccessTokenConfigModel): Single<CloudMsalResultCode> {
        return Single.create{emitter ->
            authenticationManager.acquireTokenSilently(cloudAuthConfigModel.context, cloudAuthConfigModel.configFileDescriptor, cloudAuthConfigModel.b2cAuthorityUrl, cloudAuthConfigModel.b2cScope, cloudAuthConfigModel.policy, object: IDPResult{
                override fun onSuccess(accessToken: String) {

                    // The token is handed to onAccessTokenUpdate before the emitter fires, so that
                    // update has already run when subscribers receive REQUEST_SUCCESSFUL.
                    backgroundScheduler.scheduleDirect{
                        accessTokenAction.onAccessTokenUpdate(accessToken)
                        emitter.onSuccess(CloudMsalResultCode.REQUEST_SUCCESSFUL)
                    }
                }

                override fun onFailure(message: MSALErrorCode) {
                    Timber.d("refreshAccessTokenSilent: onFailure " + message)

                    backgroundScheduler.scheduleDirect{
                        // Any failure passes an empty string to onAccessTokenUpdate before the
                        // error code is mapped.
                        accessTokenAction.onAccessTokenUpdate("")
                        val msal = CloudMsalResultCode.toCloudMsalResultCode(message)
                        // Only this mapped code prompts the user; every other failure code is just
                        // emitted.
                        if(msal == CloudMsalResultCode.UNABLE_TO_RETRIEVE_SILENTLY){
                            cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.SHOW_SIGN_IN_PAGE)
                        }
                        emitter.onSuccess(msal)
                    }
                }
            })
        }
    }

    /**
     * Interactive flow with no return value, so results arrive only through accessTokenAction and
     * cloudErrorForUserAction.
     */
    override fun showSignInPage(cloudAuthConfigModel: CloudAuthConfigModel) {
        Timber.d("showSignInPage " + cloudAuthConfigModel)
        authenticationManager.acquireTokenInteractively(cloudAuthConfigModel.activity, cloudAuthConfigModel.configFileDescriptor, cloudAuthConfigModel.b2cAuthorityUrl, cloudAuthConfigModel.b2cScope, object: IDPResult{
            override fun onSuccess(accessToken: String) {
                backgroundScheduler.scheduleDirect{
                    accessTokenAction.onAccessTokenUpdate(accessToken)
                }
            }

            override fun onFailure(message: MSALErrorCode) {
                Timber.i("showSignInPage: onFailure " + message)

                backgroundScheduler.scheduleDirect {
                    accessTokenAction.onAccessTokenUpdate("")
                    // The token has already been set to an empty string here. Cancel maps to
                    // NO_ACTION and declined scopes to SERVER_DECLINED_SCOPES, while any other
                    // MSALErrorCode sends no user-action code.
                    if (message == MSALErrorCode.USERCANCELED) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.NO_ACTION)
                    } else if (message == MSALErrorCode.SERVERDECLINEDSCOPES) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.SERVER_DECLINED_SCOPES)

                    }
                }
            }
        })
    }


    /**
     * Uses the same interactive call as showSignInPage, but on success the returned token is not
     * passed on; it only requests SHOW_SIGN_IN_PAGE. Failures leave the token untouched, and only
     * USERCANCELED yields a code (NO_ACTION).
     */
    override fun showChangeUserDetailPage(cloudAuthConfigModel: CloudAuthConfigModel) {
        Timber.d("showChangeUserDetailPage " + cloudAuthConfigModel)
        authenticationManager.acquireTokenInteractively(cloudAuthConfigModel.activity, cloudAuthConfigModel.configFileDescriptor, cloudAuthConfigModel.b2cAuthorityUrl, cloudAuthConfigModel.b2cScope, object: IDPResult{
            override fun onSuccess(accessToken: String) {
                Timber.d("showChangeUserDetailPage: onSuccess")
                backgroundScheduler.scheduleDirect{
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.SHOW_SIGN_IN_PAGE)
                }
            }

            override fun onFailure(message: MSALErrorCode) {
                Timber.i("showChangeUserDetailPage: onFailure " + message)
                backgroundScheduler.scheduleDirect {
                    if (message == MSALErrorCode.USERCANCELED) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.NO_ACTION)
                    }
                }
            }
        })
    }

    override fun signOut(cloudAuthConfigModel: CloudAuthConfigModel) {
        Timber.d("signOut " + cloudAuthConfigModel)

        // Passes the activity's base context rather than the activity itself, plus the policy,
        // which the interactive calls do not take.
        authenticationManager.logout(cloudAuthConfigModel.activity.baseContext, cloudAuthConfigModel.configFileDescriptor ,cloudAuthConfigModel.policy, object: IDPResult{
            override fun onSuccess(logout: String) {
                Timber.d("signOut: onSuccess " + logout)
                backgroundScheduler.scheduleDirect{
                    accessTokenAction.onAccessTokenUpdate("")
                }
            }

            // Success and failure end the same way: onAccessTokenUpdate receives an empty string
            // whatever the logout result.
            override fun onFailure(message: MSALErrorCode) {
                Timber.d("signOut: onFailure " + message)
                backgroundScheduler.scheduleDirect{
                    accessTokenAction.onAccessTokenUpdate("")
                }
            }
        })
    }


}
