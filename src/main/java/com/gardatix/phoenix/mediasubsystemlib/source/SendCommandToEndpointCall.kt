/*
 * Sends a command, named by an integer id, to one room endpoint. Invoke forwards the endpoint id,
 * the command id and the converted trigger type to IRpcMediaRooms.sendCommandToEndpoint.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

import io.reactivex.Completable

internal class SendCommandToEndpointCall(
    private val endpointId: Int,
    private val commandId: Int,
    private val triggerType: MediaCommandTriggerType
) :
    (IRpcMediaRooms) -> Completable {
    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        // Only the trigger type is translated; both ids go through as plain Ints.
        return iRpcMediaRooms.sendCommandToEndpoint(
            endpointId,
            commandId,
            triggerType.toRpcMediaCommandTriggerType()
        )
    }
}
