/*
 * Reads and writes RpcMediaCommand as a JSON object with the keys "Id", "Name",
 * "SupportsIsActive", "Index" and "Category". fromJson matches each key by its position in the
 * options, stores the value in a nullable local, and builds the object after the closing brace. A
 * null or missing value for any field except Category throws JsonDataException. toJson writes all
 * five keys in a fixed order. The value adapters come from the Moshi instance passed to the
 * constructor.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RpcMediaCommand].
 */
@Suppress("unused")
class RpcMediaCommandJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaCommand>() {
    /**
     * The order here sets the indices 0 to 4 that selectName returns, so reordering these names
     * means changing the when branches in fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name",
            "SupportsIsActive", "Index", "Category")

    /**
     * The same adapter serves both Id and Index. Because it is built from the primitive int type,
     * it does not accept null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "supportsIsActive")

    /**
     * This adapter is nullable, so a null Category passes through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "category")

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaCommand)"

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): RpcMediaCommand? {
        // Each local starts as null, so after the loop a key that never appeared can be told apart
        // from one that did.
        var id: Int? = null
        var name: String? = null
        var supportsIsActive: Boolean? = null
        var index: Int? = null
        var category: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not listed.
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                // An explicit null, for example "Id": null, fails here at once and reports the
                // reader path.
                0 -> id = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> supportsIsActive = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'supportsIsActive' was null at ${reader.path}")
                3 -> index = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'index' was null at ${reader.path}")
                // Category ends up null both when it is absent and when it is JSON null.
                4 -> category = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are checked only after the whole object has been read. For
        // example, {"Id":1,"Name":"x","Index":0} fails with 'supportsIsActive' missing.
        return RpcMediaCommand(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name
                        ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                supportsIsActive = supportsIsActive
                        ?: throw JsonDataException("Required property 'supportsIsActive' missing at ${reader.path}"),
                index = index
                        ?: throw JsonDataException("Required property 'index' missing at ${reader.path}"),
                category = category
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaCommand?) {
        // A null value is rejected. Writing a nullable value needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and Category is written even when it is
        // null.
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("SupportsIsActive")
        booleanAdapter.toJson(writer, value.supportsIsActive)
        writer.name("Index")
        intAdapter.toJson(writer, value.index)
        writer.name("Category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.endObject()
    }
}
