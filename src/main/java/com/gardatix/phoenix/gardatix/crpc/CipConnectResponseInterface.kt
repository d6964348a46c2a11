package com.gardatix.phoenix.gardatix.crpc

/**
 * CIP CRPC connect packet response interface.
 */
interface CipConnectResponseInterface : CipPacketInterface {

    /**
     * If the flag is true then the console supports receiving heartbeat packets.
     */
    fun getIsHeartbeatSupported(): Boolean

    /**
     *  If the flag is true then the connection was successfully authenticated.
     */
    fun isAuthenticated(): Boolean
}
