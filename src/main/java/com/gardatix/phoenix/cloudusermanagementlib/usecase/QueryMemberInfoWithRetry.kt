/*
 * Wraps QueryMemberInfo with a 20-second timeout and keeps retrying while the status is
 * API_FAILED, waiting 3000 ms between attempts. Each attempt's pair is emitted, so API_FAILED
 * pairs may reach subscribers before the final one.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import kotlin.Pair
import timber.log.Timber

private const val MEMBER_INFO_TIMEOUT_SECONDS = 20L
private const val RETRY_DELAY_MS = 3000L

class QueryMemberInfoWithRetry(private val queryMemberInfo: QueryMemberInfo) :
    QueryUseCase<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {

    override operator fun invoke(): Flowable<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {
        return queryMemberInfo()
            .timeout(MEMBER_INFO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .onErrorResumeNext(Flowable.just(Pair(CloudMemberInfoError.TIME_OUT, CloudMemberInfoModel.EMPTY)))
            .flatMap {
                // Only the status half of the pair decides the branch. On TIME_OUT the model is
                // CloudMemberInfoModel.EMPTY, not fetched data.
                when (it.first) {
                    CloudMemberInfoError.API_FAILED -> {
                        Timber.d("CloudRelay getMemberInfoModel request did not complete, we need to retry.")
                        // Emit the result, then fail so that retryWhen resubscribes
                        Flowable.concat(Flowable.just(it), Flowable.error(RuntimeException()))
                    }
                    CloudMemberInfoError.REQUEST_SUCCESSFUL -> Flowable.just(it)
                    else -> Flowable.just(it)
                }
            }
            .retryWhen { errorStream ->
                Timber.d("CloudRelay: Encountered Error, retrying")
                // The retry loop has no count limit. Request errors never reach it, because
                // onErrorResumeNext already turned them into a TIME_OUT pair.
                errorStream.flatMap { Flowable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS) }
            }
    }
}
