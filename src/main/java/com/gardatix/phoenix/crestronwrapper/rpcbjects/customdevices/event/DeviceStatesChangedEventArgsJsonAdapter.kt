/*
 * Maps DeviceStatesChangedEventArgs to and from a JSON object whose single known key, States, is
 * read and written through an RpcDeviceStateList adapter from the supplied Moshi. Other keys are
 * skipped when reading, and the event is only built after the object ends.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceStatesChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceStatesChangedEventArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("States")

    private val rpcDeviceStateListAdapter: JsonAdapter<RpcDeviceStateList> =
            moshi.adapter(RpcDeviceStateList::class.java, emptySet(), "rpcDeviceStateList")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceStatesChangedEventArgs)"

    override fun fromJson(reader: JsonReader): DeviceStatesChangedEventArgs {
        var rpcDeviceStateList: RpcDeviceStateList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately; a later duplicate States key replaces the
                // earlier value.
                0 -> rpcDeviceStateList = rpcDeviceStateListAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'rpcDeviceStateList' was null at " +
                                reader.path)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking States, such as {"Other":1}, throws JsonDataException because the
        // state list is required.
        return DeviceStatesChangedEventArgs(rpcDeviceStateList ?:
        throw JsonDataException("Required property 'rpcDeviceStateList' missing at " +
                reader.path))
    }

    override fun toJson(writer: JsonWriter, value: DeviceStatesChangedEventArgs?) {
        // A null event cannot be written by this adapter itself; callers needing null output must
        // use the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("States")
        rpcDeviceStateListAdapter.toJson(writer, value.rpcDeviceStateList)
        writer.endObject()
    }
}
