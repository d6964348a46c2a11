/*
 * Converts RpcDeviceState to and from a JSON object with the keys "DeviceId" and "Properties". It
 * uses an Int adapter and a list adapter for RpcDevicePropertyState, both taken from Moshi at
 * construction. fromJson gathers the values in any key order and skips unknown keys. deviceId must
 * be present and non-null, while properties may be missing or null. toJson always writes both
 * keys, passing a null list to the list adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class RpcDeviceStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDeviceState>() {
    /**
     * Index 0 is DeviceId and index 1 is Properties in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId", "Properties")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val nullableListOfRpcDevicePropertyStateAdapter:
            JsonAdapter<List<RpcDevicePropertyState>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, RpcDevicePropertyState::class.java),
            emptySet(), "properties")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcDeviceState {
        var deviceId: Int? = null
        var properties: List<RpcDevicePropertyState>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null id is rejected here; an absent id is rejected after
                    // endObject.
                    deviceId = 
                        intAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'deviceId' was null at ${reader.path}")
                }
                1 -> {
                    // There is no null check here, and a repeated "Properties" key overwrites the
                    // earlier list.
                    properties = nullableListOfRpcDevicePropertyStateAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"DeviceId":3} gives RpcDeviceState(3, null), while {"Properties":[]} throws
        // because deviceId was never set.
        return RpcDeviceState(
                deviceId = deviceId ?: throw JsonDataException(
                    "Required property 'deviceId' missing at ${reader.path}"),
                properties = properties
                    )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcDeviceState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("Properties")
        nullableListOfRpcDevicePropertyStateAdapter.toJson(writer, value.properties)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RpcDeviceState" + ")"
}
