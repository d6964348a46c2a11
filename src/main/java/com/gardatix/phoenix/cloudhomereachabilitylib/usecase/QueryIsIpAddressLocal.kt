/*
 * Classifies a host by resolving it with InetAddress.getByName and probing it with isReachable,
 * waiting up to REACHABLE_TIMEOUT_IN_MS. A reply gives VALID_LOCAL, no reply gives VALID_REMOTE,
 * and any IOException gives INVALID_IP. The check is synchronous and finishes inside invoke before
 * the result is wrapped.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

import com.gardatix.phoenix.cloudhomereachabilitylib.model.IpAddressReachabilityState
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

import java.io.IOException
import java.net.InetAddress

import timber.log.Timber

class QueryIsIpAddressLocal : QueryUseCaseWithParam<String, IpAddressReachabilityState> {

    override fun invoke(param: String): Flowable<IpAddressReachabilityState> {
        return isIpAddressLocal(param).asFlowable()
    }

    private fun isIpAddressLocal(host: String): IpAddressReachabilityState {
        return try {
            val address = InetAddress.getByName(host)
            val isReachable = address.isReachable(REACHABLE_TIMEOUT_IN_MS)
            Timber.i("CloudRelay: $host isReachable?: $isReachable")
            if (isReachable) IpAddressReachabilityState.VALID_LOCAL else IpAddressReachabilityState.VALID_REMOTE
        } catch (exception: IOException) {
            Timber.i("CloudRelay: Hostname or an invalid ip received")
            IpAddressReachabilityState.INVALID_IP
        }
    }
}
