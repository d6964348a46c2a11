/*
 * Converts DeviceListChangedEventArgs to and from a JSON object with the keys RemovedDeviceIds,
 * AddedOrUpdatedDevices and DeviceListRevstamp, handing each value to a delegate adapter obtained
 * from the Moshi instance at construction. Reading fills three local holders in whatever key order
 * the input uses and skips unknown keys. The event is built only after the whole object is
 * consumed, so the revstamp check happens at the end. Writing emits all three keys in a fixed
 * order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeviceListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceListChangedEventArgs>() {
    /**
     * The position of each key here is the number selectName returns, so it must stay in step with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedDeviceIds",
            "AddedOrUpdatedDevices", "DeviceListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedDeviceIds")
    private val nullableListOfRpcDeviceAdapter: JsonAdapter<List<RpcDevice>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcDevice::class.java),
            emptySet(), "addedOrUpdatedDevices")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "revstamp")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceListChangedEventArgs)"

    override fun fromJson(reader: JsonReader): DeviceListChangedEventArgs {
        var removedDeviceIds: IntArray? = null
        var addedOrUpdatedDevices: List<RpcDevice>? = null
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; for example
            // {"DeviceListRevstamp":7,"Other":1} skips Other and yields null ids, null devices and
            // revstamp 7.
            when (reader.selectName(options)) {
                0 -> removedDeviceIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedDevices = nullableListOfRpcDeviceAdapter.fromJson(reader)
                2 -> revstamp = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'revstamp' was null at " +
                                reader.path)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both lists may be absent or null and pass through as null, but a missing
        // DeviceListRevstamp throws JsonDataException.
        return DeviceListChangedEventArgs(removedDeviceIds, addedOrUpdatedDevices,
                revstamp ?: throw JsonDataException("Required property 'revstamp' missing at " +
                reader.path))
    }

    override fun toJson(writer: JsonWriter, value: DeviceListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("RemovedDeviceIds")
        nullableIntArrayAdapter.toJson(writer, value.removedDeviceIds)
        writer.name("AddedOrUpdatedDevices")
        nullableListOfRpcDeviceAdapter.toJson(writer, value.addedOrUpdatedDevices)
        writer.name("DeviceListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }
}
