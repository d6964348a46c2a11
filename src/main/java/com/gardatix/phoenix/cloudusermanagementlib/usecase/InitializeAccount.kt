/*
 * Starts account initialization on a fixed endpoint and keeps retrying while the result is
 * API_FAILED. Each attempt emits its result, so subscribers may see several API_FAILED values
 * before a final one. A stalled or failing request becomes a TIME_OUT value, not an error.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import timber.log.Timber

private const val INITIALIZE_ACCOUNT_TIMEOUT_SECONDS = 20L
private const val RETRY_DELAY_MS = 3000L

class InitializeAccount constructor(private val userManagementAction: UserManagementActions) : QueryUseCase<CloudInitializeAccountError> {

    override operator fun invoke(): Flowable<CloudInitializeAccountError> {
        return userManagementAction.initializeAccount("https://api.cloudservice.example/api/v1/member/initializeaccount")
            .toFlowable()
            .timeout(INITIALIZE_ACCOUNT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .onErrorResumeNext(Flowable.just(CloudInitializeAccountError.TIME_OUT))
            .flatMap {
                // Only API_FAILED leads to a retry. Every other value, including TIME_OUT, is
                // emitted once and the stream completes. For example, an API_FAILED at 1 s starts
                // a new attempt at about 4 s.
                when (it) {
                    CloudInitializeAccountError.API_FAILED -> {
                        Timber.d("initializeAccount request did not complete, we need to retry.")
                        // Emit the result, then fail so that retryWhen resubscribes
                        Flowable.concat(Flowable.just(it), Flowable.error(RuntimeException()))
                    }
                    CloudInitializeAccountError.REQUEST_SUCCESSFUL -> Flowable.just(it)
                    else -> Flowable.just(it)
                }
            }
            .retryWhen { errorStream ->
                Timber.d("CloudRelay: Encountered Error, retrying")
                // Each error waits RETRY_DELAY_MS before resubscribing, with no limit on the
                // count. Request errors never reach this point, because onErrorResumeNext already
                // turned them into TIME_OUT.
                errorStream.flatMap { Flowable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS) }
            }
    }
}
