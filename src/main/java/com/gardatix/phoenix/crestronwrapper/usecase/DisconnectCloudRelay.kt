/*
 * Parameterless command that returns PyngConnectionManager's disconnectCloudRelay Completable as
 * is, adding no work of its own.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager

import io.reactivex.Completable

class DisconnectCloudRelay(
    private val pyngConnectionManager: PyngConnectionManager
) : CommandUseCase {

    override fun invoke(): Completable = pyngConnectionManager.disconnectCloudRelay()
}
