/*
 * Converts RpcDevice to and from a JSON object with the keys Id, RoomId, Name, Status, Errors and
 * DeviceDefinitionId. fromJson accepts the keys in whatever order they arrive, sends each value to
 * its member adapter and collects the results in nullable locals. After the object closes, it
 * requires every field except Errors and builds the RpcDevice. toJson writes all six keys in a
 * fixed order with the same adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.Types

class RpcDeviceJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<RpcDevice>() {
    /**
     * The index of each name is the branch number used in fromJson, from 0 for Id to 5 for
     * DeviceDefinitionId, so this list and those branches must change together.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("Id", "RoomId", "Name", "Status", "Errors",
            "DeviceDefinitionId")
    /**
     * A single Int adapter serves Id, RoomId and DeviceDefinitionId in both fromJson and toJson.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val rpcDeviceStateTypeAdapter: com.squareup.moshi.JsonAdapter<RpcDeviceStateType> = moshi.adapter(RpcDeviceStateType::class.java, emptySet(), "status")
    private val nullableListOfRpcDeviceErrorTypeAdapter: com.squareup.moshi.JsonAdapter<List<RpcDeviceErrorType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcDeviceErrorType::class.java), emptySet(), "errors")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): RpcDevice {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var status: RpcDeviceStateType? = null
        var errors: List<RpcDeviceErrorType>? = null
        var deviceDefinitionId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    var _id: Int? = this.intAdapter.fromJson(reader)
                    if (_id == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'id' was null at " + reader.path)
                    }
                    id = _id
                }
                1 -> {
                    // A key that is present with a null value fails at once and names the JSON
                    // path, before the missing-field checks below are reached.
                    var _roomId: Int? = this.intAdapter.fromJson(reader)
                    if (_roomId == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'roomId' was null at " + reader.path)
                    }
                    roomId = _roomId
                }
                2 -> {
                    // The adapter result goes straight into the local, because both have the same
                    // String? type, and the check then rejects null.
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw com.squareup.moshi.JsonDataException("Non-null value 'name' was null at " + reader.path)
                    }
                }
                3 -> {
                    var _status: RpcDeviceStateType? = this.rpcDeviceStateTypeAdapter.fromJson(reader)
                    if (_status == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'status' was null at " + reader.path)
                    }
                    status = _status
                }
                4 -> {
                    // Errors is the one optional field: no null check follows, and a missing key
                    // leaves it null.
                    errors = this.nullableListOfRpcDeviceErrorTypeAdapter.fromJson(reader)
                }
                5 -> {
                    var _deviceDefinitionId: Int? = this.intAdapter.fromJson(reader)
                    if (_deviceDefinitionId == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'deviceDefinitionId' was null at " + reader.path)
                    }
                    deviceDefinitionId = _deviceDefinitionId
                }
            }
        }
        reader.endObject()

        // The checks run in constructor order and stop at the first missing field; a payload
        // lacking both RoomId and Status reports only 'roomId'.
        if (id == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'id' missing at " + reader.path)
        } else if (roomId == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'roomId' missing at " + reader.path)
        } else if (name == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'name' missing at " + reader.path)
        } else if (status == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'status' missing at " + reader.path)
        } else if (deviceDefinitionId == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'deviceDefinitionId' missing at " + reader.path)
        }

        return RpcDevice(id, roomId, name, status, errors, deviceDefinitionId)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, rpcDevice: RpcDevice?) {
        // Writing null is refused with an exception; wrapping this adapter with nullSafe() is the
        // way to allow null values.
        if (rpcDevice == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        this.intAdapter.toJson(writer, rpcDevice.id)
        writer.name("RoomId")
        this.intAdapter.toJson(writer, rpcDevice.roomId)
        writer.name("Name")
        this.stringAdapter.toJson(writer, rpcDevice.name)
        writer.name("Status")
        this.rpcDeviceStateTypeAdapter.toJson(writer, rpcDevice.status)
        writer.name("Errors")
        this.nullableListOfRpcDeviceErrorTypeAdapter.toJson(writer, rpcDevice.errors)
        writer.name("DeviceDefinitionId")
        this.intAdapter.toJson(writer, rpcDevice.deviceDefinitionId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcDevice)"
    }
}
