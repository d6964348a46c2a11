/*
 * Converts RpcQuickAction to and from a JSON object with the keys Id, Name, Icon, RoomId and
 * VisibleInRooms, passing each value to an adapter fetched once from the Moshi instance at
 * construction. fromJson matches keys by their index in the options table, so their order in the
 * JSON does not matter. It collects values in local nullable variables and builds the object only
 * after the whole JSON object has been read. toJson writes all five keys in a fixed order, and the
 * adapters it holds are never changed after construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcQuickActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcQuickAction>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson: Id is 0 and VisibleInRooms is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Icon",
            "RoomId", "VisibleInRooms")

    /**
     * Used for both id and roomId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val rpcQuickActionIconAdapter: JsonAdapter<RpcQuickActionIcon> =
            moshi.adapter(RpcQuickActionIcon::class.java, emptySet(), "icon")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "visibleInRooms")

    /**
     * Example: {"Name":"A","Id":3,"Icon":"Blank","RoomId":7,"Extra":1} yields the indexes 1, 0, 2,
     * 3 and -1. Extra is skipped, and the result has id 3, name A, icon BLANK, roomId 7 and
     * visibleInRooms null. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RpcQuickAction {
        var id: Int? = null
        var name: String? = null
        var icon: RpcQuickActionIcon? = null
        var roomId: Int? = null
        var visibleInRooms: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from a required field's adapter fails at once, with the JSON path, rather
                // than being treated like a missing key.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> icon = rpcQuickActionIconAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
                3 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
                // No null check here, so an explicit null and an absent key both leave
                // visibleInRooms null.
                4 -> visibleInRooms = nullableListOfIntAdapter.fromJson(reader)
                // Unknown key: skip its name and value
                -1 -> {
                    // Without these two calls the loop would keep meeting the same unmatched name
                    // and never advance.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required key that was never seen is still null here, so its elvis throws a
        // missing-property error. Checking only after endObject is what lets the keys arrive in
        // any order.
        return RpcQuickAction(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
                roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
                visibleInRooms = visibleInRooms
        )
    }

    /**
     * Writes the keys in declaration order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: RpcQuickAction?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Icon")
        rpcQuickActionIconAdapter.toJson(writer, value.icon)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("VisibleInRooms")
        // visibleInRooms is passed on even when it is null, and the list adapter and writer decide
        // what appears in the output.
        nullableListOfIntAdapter.toJson(writer, value.visibleInRooms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcQuickAction)"
}
