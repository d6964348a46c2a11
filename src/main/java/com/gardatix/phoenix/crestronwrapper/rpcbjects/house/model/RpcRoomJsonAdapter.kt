/*
 * Converts an RpcRoom to and from a JSON object whose keys are Id, RoomName, PrimaryImageKey and
 * DoNotDisturb. fromJson reads the keys in any order into local holders and skips unknown keys. It
 * then builds the room from the three required values and applies DoNotDisturb through copy only
 * when that key appeared. toJson writes all four keys in a fixed order. The delegate adapters are
 * resolved once, from the Moshi instance passed to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcRoomJsonAdapter(moshi: Moshi) : JsonAdapter<RpcRoom>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "RoomName", "PrimaryImageKey", "DoNotDisturb"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * One string adapter serves both RoomName and PrimaryImageKey.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType gives the boxed Boolean type, so this adapter can return null for a JSON null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "doNotDisturb")

    override fun toString(): String = "GeneratedJsonAdapter(RpcRoom)"

    override fun fromJson(reader: JsonReader): RpcRoom {
        var id: Int? = null
        var name: String? = null
        var primaryImageKey: String? = null
        var doNotDisturb: Boolean? = null
        // The flag tells an explicit JSON null apart from an absent key. For example,
        // {"DoNotDisturb":null} sets the flag and stores null, while leaving the key out keeps the
        // constructor's value.
        var doNotDisturbSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for Id, RoomName or PrimaryImageKey fails at once, unlike
                // DoNotDisturb, which accepts null.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> primaryImageKey = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'primaryImageKey' was null at ${reader.path}")
                3 -> {
                    doNotDisturb = nullableBooleanAdapter.fromJson(reader)
                    doNotDisturbSet = true
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key, so unrecognized keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after the whole object is consumed. A missing Id
        // therefore raises JsonDataException with the path after the object.
        val result = RpcRoom(
                id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                primaryImageKey ?: throw JsonDataException("Required property 'primaryImageKey' missing at ${reader.path}")
            )
        // Keep the constructor's default when the property was absent from the JSON
        return result.copy(doNotDisturb = if (doNotDisturbSet) doNotDisturb else result.doNotDisturb)
    }

    override fun toJson(writer: JsonWriter, value: RpcRoom?) {
        if (value == null) {
            // Only non-null rooms can be written; a nullable slot needs the nullSafe wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomName")
        stringAdapter.toJson(writer, value.name)
        writer.name("PrimaryImageKey")
        stringAdapter.toJson(writer, value.primaryImageKey)
        writer.name("DoNotDisturb")
        // A null doNotDisturb is still handed to the writer, and the writer's serializeNulls
        // setting decides whether the key appears.
        nullableBooleanAdapter.toJson(writer, value.doNotDisturb)
        writer.endObject()
    }
}
