/*
 * Silently refreshes the cloud access token and streams the MSAL result code, retrying on
 * API_FAILED. invoke builds the refresh config and asks CloudUserAuthAction for a result. flatMap
 * turns API_FAILED into that code followed by an error, and retryWhen then waits RETRY_DELAY_MS
 * and resubscribes. Any other code is emitted once and the stream completes.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import android.content.Context
import com.gardatix.phoenix.cloudauthmanagementlib.R
import com.gardatix.phoenix.cloudrelaylib.model.B2CConfiguration
import com.gardatix.phoenix.cloudrelaylib.model.CloudMsalResultCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudRefreshAccessTokenConfigModel
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Pause between attempts, so repeated failures give one API_FAILED roughly every 3000 ms plus
 * request time.
 */
private const val RETRY_DELAY_MS = 3000L

class RefreshAccessToken(
    private val context: Context,
    private val cloudAuthAction: CloudUserAuthAction
) : QueryUseCase<CloudMsalResultCode> {
    override fun invoke(): Flowable<CloudMsalResultCode> {
        // This call runs once per invoke(); a retry resubscribes to the returned source instead of
        // building a new config.
        return cloudAuthAction.refreshAccessTokenSilent(
            CloudRefreshAccessTokenConfigModel(
                context = context,
                configFileDescriptor = R.raw.idp_config,
                b2cAuthorityUrl = "https://authtenant.b2clogin.example/tfp/authtenant.onmicrosoft.example/B2C_1A_CR_Android_signup_signin/",
                b2cScope = B2CConfiguration.scopes
            )
        ).toFlowable().flatMap {
            when (it) {
                CloudMsalResultCode.API_FAILED -> {
                    Timber.d("CloudRelay refreshAccessToken request did not complete, we need to retry.")
                    // Re-emit the result, then fail so that retryWhen
                    // resubscribes to the request.
                    val flowable = Flowable.just(it)
                    // Its type and message are never read, because retryWhen only reacts to an
                    // error arriving.
                    val error = RuntimeException()
                    val errorFlowable = Flowable.error<CloudMsalResultCode>(error)
                    Flowable.concat(
                        flowable,
                        errorFlowable
                    )
                }
                else -> {
                    Flowable.just(it)
                }
            }
        }.retryWhen { errorStream ->
            Timber.d("CloudRelay: Encountered Error, retrying")
            // Each error, including one raised by the refresh source itself, maps to a timer whose
            // tick resubscribes upstream. No count limits this, so the stream ends only on a
            // non-API_FAILED code or on disposal.
            errorStream
                .flatMap {
                    // this way we retry after an interval
                    Flowable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
                }
        }
    }
}
