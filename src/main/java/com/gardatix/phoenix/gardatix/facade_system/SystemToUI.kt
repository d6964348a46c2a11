/*
 * Receives discovery results from the system layer: each host found, normal completion, or an
 * error.
 */
package com.gardatix.phoenix.gardatix.facade_system

import com.gardatix.phoenix.gardatix.crpc.HostInfoStruct

interface SystemToUI {
    fun discovery(didFinishWithError : Error)
    fun discoveryFinished()
    fun discoveryPyngFound(pyng : HostInfoStruct)
}
