/*
 * Holds one target id and, when invoked with an IRpcMediaRooms, returns that receiver's powerOff
 * Completable for the id unchanged.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class PowerOffCall(private val targetId: Int) : (IRpcMediaRooms) -> Completable {
    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        return iRpcMediaRooms.powerOff(targetId)
    }
}
