/*
 * Reads and writes RpcDoorState as a JSON object with four keys, each handled by its own adapter
 * from the supplied Moshi. fromJson collects values into nullable locals as keys arrive in any
 * order. After the object closes, it requires the id, operational state and device state but lets
 * the error list stay null. toJson always writes all four keys in the order "DoorId",
 * "OperationalState", "DeviceState", "DoorErrors".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcDoorStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcDoorState>() {
    /**
     * Indices 0 to 3 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DoorId", 
            "OperationalState", "DeviceState", "DoorErrors")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "doorId")

    private val rpcDoorOperationalStateAdapter: JsonAdapter<RpcDoorOperationalState>
            = moshi.adapter<RpcDoorOperationalState>(RpcDoorOperationalState::class.java,
            emptySet(), "operationalState")

    private val rpcDeviceStateTypeAdapter: JsonAdapter<RpcDeviceStateType>
            = moshi.adapter<RpcDeviceStateType>(RpcDeviceStateType::class.java, emptySet(),
            "deviceState")

    /**
     * The element type is passed explicitly through Types.newParameterizedType so that Moshi can
     * build a list adapter for RpcDoorErrorType. It cannot learn the element type from
     * List::class.java alone.
     */
    private val nullableListOfRpcDoorErrorTypeAdapter: JsonAdapter<List<RpcDoorErrorType>?>
            = moshi.adapter<List<RpcDoorErrorType>?>(Types.newParameterizedType(List::class.java,
            RpcDoorErrorType::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RpcDoorState {
        var doorId: Int? = null
        var operationalState: RpcDoorOperationalState? = null
        var deviceState: RpcDeviceStateType? = null
        var errors: List<RpcDoorErrorType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is not rejected. The later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> doorId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'doorId' was null at ${reader.path}")
                1 -> operationalState = rpcDoorOperationalStateAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                        "Non-null value 'operationalState' was null at ${reader.path}")
                2 -> deviceState = rpcDeviceStateTypeAdapter.fromJson(reader) ?:
                        throw JsonDataException(
                        "Non-null value 'deviceState' was null at ${reader.path}")
                // Unlike the other three keys, a null or missing "DoorErrors" is accepted and
                // leaves errors null.
                3 -> errors = nullableListOfRpcDoorErrorTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has to come first because selectName does not consume an unmatched
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read. For example,
        // {"DoorId":1,"DeviceState":…} without "OperationalState" fails on operationalState with
        // the "missing" message.
        return RpcDoorState(
                doorId = doorId ?: throw JsonDataException(
                        "Required property 'doorId' missing at ${reader.path}"),
                operationalState = operationalState ?: throw JsonDataException(
                        "Required property 'operationalState' missing at ${reader.path}"),
                deviceState = deviceState ?: throw JsonDataException(
                        "Required property 'deviceState' missing at ${reader.path}"),
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcDoorState?) {
        if (value == null) {
            // Null values are rejected. Use nullSafe() on this adapter to write null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DoorId")
        intAdapter.toJson(writer, value.doorId)
        writer.name("OperationalState")
        rpcDoorOperationalStateAdapter.toJson(writer, value.operationalState)
        writer.name("DeviceState")
        rpcDeviceStateTypeAdapter.toJson(writer, value.deviceState)
        writer.name("DoorErrors")
        // The key is written even when errors is null, with the value handled by the list adapter.
        nullableListOfRpcDoorErrorTypeAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcDoorState)"
}
