/*
 * Converts RpcDeviceList to and from a JSON object with the keys "Devices" and
 * "DeviceListRevstamp". It uses Moshi adapters for the device list and the revision stamp, both
 * fetched once in the constructor. fromJson accepts the keys in any order, keeps the last value
 * for a repeated key, skips unknown keys, and only then builds the result. toJson always writes
 * both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class RpcDeviceListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDeviceList>() {
    /**
     * The order of these names sets the indices matched in fromJson: 0 is the device list and 1 is
     * the revstamp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Devices", "DeviceListRevstamp")

    private val nullableListOfRpcDeviceAdapter:
            JsonAdapter<List<RpcDevice>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, RpcDevice::class.java),
            emptySet(), "devices")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "revstamp")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcDeviceList {
        var devices: List<RpcDevice>? = null
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, so the -1
            // branch must skip both the name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    devices = nullableListOfRpcDeviceAdapter.fromJson(reader)
                }
                1 -> {
                    // A revstamp that is present but null is rejected, unlike one that is absent.
                    revstamp = 
                        longAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'revstamp' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing revstamp keeps the constructor's default value.
        val result = RpcDeviceList(
                    devices = devices
                    )
        // Example: {"Devices":[]} leaves revstamp null, so copy keeps result.revstamp;
        // {"Devices":[],"DeviceListRevstamp":7} replaces it with 7.
        return result.copy(
                revstamp = revstamp ?: result.revstamp)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcDeviceList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Devices")
        nullableListOfRpcDeviceAdapter.toJson(writer, value.devices)
        writer.name("DeviceListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RpcDeviceList" + ")"
}
