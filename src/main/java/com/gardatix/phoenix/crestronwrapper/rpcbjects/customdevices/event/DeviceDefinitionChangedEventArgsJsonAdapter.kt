/*
 * Reads and writes DeviceDefinitionChangedEventArgs as a JSON object with three capitalized keys,
 * handing each value to a Moshi adapter created once in the constructor. fromJson walks the object
 * key by key and matches each name against options by index. It builds the data class only after
 * endObject, so it can check whether revstamp was present. toJson writes the three keys in a fixed
 * order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeviceDefinitionChangedEventArgsJsonAdapter(

    moshi: Moshi

) : JsonAdapter<DeviceDefinitionChangedEventArgs>() {

    /**
     * The index order here is what selectName returns below: 0 for the removed ids, 1 for the
     * definitions and 2 for the revstamp. Reordering these names would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedDeviceDefinitionIds",

        "AddedOrUpdatedDeviceDefinitions",

        "DeviceDefinitionListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
            moshi.adapter(IntArray::class.java, emptySet(), "removedDeviceDefinitionIds")

    private val nullableListOfRpcDeviceDefinitionAdapter: JsonAdapter<List<RpcDeviceDefinition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcDeviceDefinition::class.java),

                    emptySet(), "addedOrUpdatedDeviceDefinitions")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): DeviceDefinitionChangedEventArgs {
        var removedDeviceDefinitionIds: IntArray? = null

        var addedOrUpdatedDeviceDefinitions: List<RpcDeviceDefinition>? = null

        // Kept boxed and starting as null, so a missing DeviceDefinitionListRevstamp can be told
        // apart from a value of 0.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"DeviceDefinitionListRevstamp": 7, "Extra": 1} yields index 2 and then -1,
            // so the result has null ids, null definitions and revstamp 7. A repeated key is read
            // again, and the last value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    removedDeviceDefinitionIds = this.nullableIntArrayAdapter.fromJson(reader)
                }
                1 -> {
                    addedOrUpdatedDeviceDefinitions = this.nullableListOfRpcDeviceDefinitionAdapter.fromJson(reader)
                }
                2 -> {
                    // A JSON null for the revstamp fails here with JsonDataException instead of
                    // leaving the field unset.
                    revstamp = this.longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'revstamp' " +
                            "was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent removed ids or definitions stay null, but an absent revstamp throws
        // JsonDataException at this point.
        return DeviceDefinitionChangedEventArgs(
                removedDeviceDefinitionIds = removedDeviceDefinitionIds,
                addedOrUpdatedDeviceDefinitions = addedOrUpdatedDeviceDefinitions,
                revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at " +
                        "${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceDefinitionChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("RemovedDeviceDefinitionIds")
        this.nullableIntArrayAdapter.toJson(writer, value.removedDeviceDefinitionIds)
        writer.name("AddedOrUpdatedDeviceDefinitions")
        this.nullableListOfRpcDeviceDefinitionAdapter.toJson(writer, value.addedOrUpdatedDeviceDefinitions)
        writer.name("DeviceDefinitionListRevstamp")
        this.longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceDefinitionChangedEventArgs)"

}
