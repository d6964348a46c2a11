/*
 * Wraps a PyngConnectionRequest in ConnectToPyngParam and returns PyngConnectionManager.connect's
 * Completable unchanged, so the manager alone decides when connecting happens and how failures
 * surface.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionRequest

import io.reactivex.Completable

class ConnectToPyng(
    private val pyngConnectionManager: PyngConnectionManager
) : CommandUseCaseWithParam<ConnectToPyng.ConnectToPyngParam> {

    override fun invoke(param: ConnectToPyngParam): Completable =
        pyngConnectionManager.connect(param.pyngConnectionRequest)

    data class ConnectToPyngParam(val pyngConnectionRequest: PyngConnectionRequest)
}
