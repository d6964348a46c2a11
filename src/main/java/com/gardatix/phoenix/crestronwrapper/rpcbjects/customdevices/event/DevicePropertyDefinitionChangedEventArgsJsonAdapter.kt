/*
 * Reads and writes DevicePropertyDefinitionChangedEventArgs as a JSON object keyed DeviceId and
 * UpdatedDevicePropertyDefinitions, using an Int adapter and a list adapter for RpcDeviceProperty
 * taken from the supplied Moshi. fromJson collects values into nullable locals, ignores
 * unrecognised keys and checks the required id only after endObject. toJson always writes both
 * keys in that order and refuses a null event.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DevicePropertyDefinitionChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DevicePropertyDefinitionChangedEventArgs>() {
    /**
     * Index 0 maps to DeviceId and 1 to the definitions list, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
            "UpdatedDevicePropertyDefinitions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "deviceId")
    private val nullableListOfRpcDevicePropertyAdapter: JsonAdapter<List<RpcDeviceProperty>?> =
            moshi.adapter(
            Types.newParameterizedType(List::class.java, RpcDeviceProperty::class.java),
            emptySet(), "UpdatedDevicePropertyDefinitions")

    override fun toString(): String =
        "GeneratedJsonAdapter(DevicePropertyDefinitionChangedEventArgs)"

    override fun fromJson(reader: JsonReader): DevicePropertyDefinitionChangedEventArgs {
        var deviceId: Int? = null
        var UpdatedDevicePropertyDefinitions: List<RpcDeviceProperty>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for DeviceId is rejected at once, while a missing key is
                // caught later when the event is built.
                0 -> deviceId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'deviceId' was null at " +
                                reader.path)
                1 -> UpdatedDevicePropertyDefinitions =
                        nullableListOfRpcDevicePropertyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed whole, including nested objects or arrays, so the
                    // loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"DeviceId":4} gives deviceId 4 and a null list, whereas {} throws
        // JsonDataException.
        return DevicePropertyDefinitionChangedEventArgs(
                deviceId ?: throw JsonDataException("Required property 'deviceId' missing at " +
                        reader.path),
                UpdatedDevicePropertyDefinitions)
    }

    override fun toJson(writer: JsonWriter, value: DevicePropertyDefinitionChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("UpdatedDevicePropertyDefinitions")
        nullableListOfRpcDevicePropertyAdapter.toJson(writer, value.UpdatedDevicePropertyDefinitions)
        writer.endObject()
    }
}
