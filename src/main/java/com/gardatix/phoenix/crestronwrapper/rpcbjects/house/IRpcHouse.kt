/*
 * Contract for the house RPC object, made of command and event names plus reactive calls for
 * rooms, room groups, house information, cloud pairing and the advanced user password. Most calls
 * return a Single with the decoded reply, and setRoomDoNotDisturb returns a Completable.
 * Implementations issue the commands under INSTANCE_NAME, as IRpcHouseImplFour does with
 * COMMAND_BEGIN_CLOUD_PAIRING.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcCloudPairingResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomGroupList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcHouse {
    companion object {
        const val INSTANCE_NAME = "IRpcHouse"

        /**
         * Evaluates to "IRpcHouse.Event".
         */
        const val EVENT = "$INSTANCE_NAME.Event"

        const val EVENT_ROOM_LIST_CHANGED = "RoomListChangedEvent"
        const val EVENT_ROOM_GROUP_LIST_CHANGED = "RoomGroupListChangedEvent"
        const val EVENT_HOUSE_INFORMATION_CHANGED = "HouseInformationChanged"
        const val EVENT_CLOUD_PAIRING_STATUS_CHANGED = "CloudPairingStatusChangedEvent"

        const val COMMAND_GET_ALL_ROOMS = "GetAllRooms"
        const val COMMAND_GET_ALL_ROOM_GROUPS = "GetAllRoomGroups"
        const val COMMAND_ROOM_DO_NOT_DISTURB = "SetRoomDoNotDisturb"
        const val COMMAND_ROOM_RENAME = "SetRoomName"
        const val COMMAND_GET_HOUSE_INFORMATION = "GetHouseInformation"
        // Cloud commands
        const val COMMAND_BEGIN_CLOUD_PAIRING = "BeginCloudPairing"

        // Advanced user password - whether this house requires one
        const val COMMAND_IS_ADVANCED_USER_PASSWORD_ENABLED = "IsAdvancedUserPasswordEnabled"
        // Validate password
        const val COMMAND_VALIDATE_ADVANCED_USER_PASSWORD = "ValidateAdvancedUserPassword"
    }

    fun setRoomName(roomId: Int, newName: String): Single<RpcSetRoomNameOperationResult>
    /**
     * Both list getters take a revstamp that defaults to 0 when callers omit it.
     */
    fun getAllRooms(revstamp: Long = 0): Single<RpcRoomList>
    fun setRoomDoNotDisturb(roomId: Int, newDoNotDisturb: Boolean): Completable
    fun getAllRoomGroups(revstamp: Long = 0): Single<RpcRoomGroupList>
    fun getHouseInformation(): Single<RpcHouseInformation>
    /**
     * The five arguments map one to one onto the CloudPairingParams fields in IRpcHouseImplFour.
     */
    fun beginCloudPairing(
        disassociateAccounts: Boolean,
        homeFriendlyName: String,
        token: String,
        username: String,
        password: String): Single<RpcCloudPairingResult>
    fun isAdvancedUserPasswordRequired(): Single<Boolean>
    fun validateAdvancedUserPassword(password: String): Single<Boolean>
}
