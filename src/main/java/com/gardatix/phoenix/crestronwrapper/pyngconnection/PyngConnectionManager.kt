package com.gardatix.phoenix.crestronwrapper.pyngconnection

import io.reactivex.Completable

/**
 * Default ports when a host has no port: CRPC_PORT for local and remote, CLOUD_PORT for cloud.
 */
const val CRPC_PORT = 50001
const val CLOUD_PORT = 5002

interface PyngConnectionManager {
    /**
     * Disconnects, logging and ignoring any failure (for example when no connection is established).
     */
    fun safeDisconnect(): Completable
    fun connect(request: PyngConnectionRequest): Completable
    fun appWillEnterBackground(): Completable
    fun appDidEnterForeground(): Completable
    fun reconnect(delay: Double): Completable
    fun disconnectCloudRelay(): Completable
}
