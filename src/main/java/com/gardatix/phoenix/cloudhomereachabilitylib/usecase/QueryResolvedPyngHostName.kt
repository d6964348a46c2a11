/*
 * Asks GardatixNameResolver to resolve a host and emits whether it returned a non-blank address.
 * Single.create bridges the resolver's callback. The result is posted to backgroundScheduler
 * before the Single succeeds. If the callback never fires, nothing is emitted, so callers need
 * their own timeout.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

import timber.log.Timber

class QueryResolvedPyngHostName(
    private val gardatixNameResolver: GardatixNameResolver,
    private val backgroundScheduler: Scheduler
    ) : QueryUseCaseWithParam<String, Boolean> {


    override fun invoke(param: String): Flowable<Boolean> = isHostResolved(param).toFlowable()

    private fun isHostResolved(host: String): Single<Boolean> {
        return Single.create { emitter ->
            Timber.v("CloudRelay: trying to resolve $host")
            gardatixNameResolver.resolveName(host, object :
                GardatixNameResolver.NameResolvedObserver {
                override fun resolvedName(hostname: String, ipAddress: String) {
                    backgroundScheduler.scheduleDirect {
                        Timber.v("CloudRelay: Gardatix hostname \'$hostname\' resolved to:  $ipAddress")
                        // A blank address, such as an empty string, reports false, meaning not
                        // resolved.
                        emitter.onSuccess(ipAddress.isNotBlank())
                    }
                }
            }, false)

        }
    }
}
