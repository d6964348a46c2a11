/*
 * Converts RpcPool to and from a JSON object key by key. fromJson matches each key against the
 * options table and reads its value with the sub-adapter built once in the constructor for that
 * field's type. It then checks the four required fields before building the pool. toJson writes
 * all nine keys in a fixed order through the same adapters, so reading and writing use the same
 * key names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolJsonAdapter(moshi: Moshi) : JsonAdapter<RpcPool>() {
    /**
     * The index order here is the contract for the when branches below, from "Id" at 0 to
     * "MaximumResponseTime" at 8, so inserting or reordering a name means renumbering every
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "RoomId", "Name", "Type",
            "Sections", "Parts", "Presets", "MinimumResponseTime", "MaximumResponseTime")
    /**
     * One adapter serves both id and roomId, and nullableLongAdapter below likewise serves both
     * response-time fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")
    private val rpcPoolTypeAdapter: JsonAdapter<RpcPoolType> =
            moshi.adapter<RpcPoolType>(RpcPoolType::class.java, emptySet(), "type")
    private val nullableListOfRpcPoolSectionAdapter: JsonAdapter<List<RpcPoolSection>?> =
            moshi.adapter<List<RpcPoolSection>?>(Types.newParameterizedType(List::class.java,
            RpcPoolSection::class.java), emptySet(), "sections")
    private val nullableListOfRpcPoolPartAdapter: JsonAdapter<List<RpcPoolPart>?> =
            moshi.adapter<List<RpcPoolPart>?>(Types.newParameterizedType(List::class.java,
            RpcPoolPart::class.java), emptySet(), "parts")
    private val nullableListOfRpcPoolPresetAdapter: JsonAdapter<List<RpcPoolPreset>?> =
            moshi.adapter<List<RpcPoolPreset>?>(Types.newParameterizedType(List::class.java,
            RpcPoolPreset::class.java), emptySet(), "presets")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "minimumResponseTime")

    /**
     * Each field starts as null so that a missing key can be detected after the loop; a repeated
     * key overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): RpcPool? {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var type: RpcPoolType? = null
        var sections: List<RpcPoolSection>? = null
        var parts: List<RpcPoolPart>? = null
        var presets: List<RpcPoolPreset>? = null
        var minimumResponseTime: Long? = null
        var maximumResponseTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field fails here with the reader's current path; a
                // key that is missing entirely is caught after the loop instead.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")

                1 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'roomId' was null at ${reader.path}")

                2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")

                3 -> type = rpcPoolTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")

                // For the optional fields, an explicit null and an absent key both leave null, so
                // callers cannot tell the two apart.
                4 -> sections = nullableListOfRpcPoolSectionAdapter.fromJson(reader)
                5 -> parts = nullableListOfRpcPoolPartAdapter.fromJson(reader)
                6 -> presets = nullableListOfRpcPoolPresetAdapter.fromJson(reader)
                7 -> minimumResponseTime = nullableLongAdapter.fromJson(reader)
                8 -> maximumResponseTime = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are checked in declaration order, so
        // {"Id":3,"RoomId":1,"Name":"A"} fails with 'type' missing. The path is read after
        // endObject, so it no longer names a key inside the object.
        return RpcPool(
                id = id ?: throw JsonDataException(
                        "Required property 'id' missing at ${reader.path}"),
                roomId = roomId ?: throw JsonDataException(
                        "Required property 'roomId' missing at ${reader.path}"),
                name = name ?: throw JsonDataException(
                        "Required property 'name' missing at ${reader.path}"),
                type = type ?: throw JsonDataException(
                        "Required property 'type' missing at ${reader.path}"),
                sections = sections,
                parts = parts,
                presets = presets,
                minimumResponseTime = minimumResponseTime,
                maximumResponseTime = maximumResponseTime
        )
    }

    /**
     * Writing a null pool is rejected; a nullable context has to go through nullSafe(), which
     * handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: RpcPool?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Type")
        rpcPoolTypeAdapter.toJson(writer, value.type)
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether such a pair appears as null or is dropped.
        writer.name("Sections")
        nullableListOfRpcPoolSectionAdapter.toJson(writer, value.sections)
        writer.name("Parts")
        nullableListOfRpcPoolPartAdapter.toJson(writer, value.parts)
        writer.name("Presets")
        nullableListOfRpcPoolPresetAdapter.toJson(writer, value.presets)
        writer.name("MinimumResponseTime")
        nullableLongAdapter.toJson(writer, value.minimumResponseTime)
        writer.name("MaximumResponseTime")
        nullableLongAdapter.toJson(writer, value.maximumResponseTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcPool)"
}
