/*
 * Converts RpcMediaList objects to and from JSON objects whose keys are capitalized names such as
 * "ListType" and "ListRevstamp". Reading walks the keys one at a time, matches each against the
 * options table by index, and hands its value to a per-type adapter built once from the given
 * Moshi instance. After the object closes, it builds RpcMediaList and throws JsonDataException for
 * any required field that never appeared. Writing emits all nine keys in a fixed order through the
 * same adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```
 * // Json adapter class for [RpcMediaList] implementation
 * ```
 */
class RpcMediaListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaList>() {
    /**
     * selectName returns a position in this list, and the when branches 0 to 8 in fromJson rely on
     * this exact order, so reordering or inserting names would store values in the wrong fields;
     * note the key "ShowIcons" feeds the showIcon property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ListType", "ListRevstamp", "Level", "Title", "Subtitle", "ItemCount", "ShowIcons", "UnavailableCommands",
        "Busy"
    )

    private val rpcMediaListTypeAdapter: JsonAdapter<RpcMediaListType> =
        moshi.adapter(RpcMediaListType::class.java, emptySet(), "listType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "revstamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "showIcon")

    /**
     * Built from a parameterized List type so that each element is read with the adapter Moshi has
     * for RpcMediaSourceCommand; the result type is nullable, so a JSON null here is accepted.
     */
    private val nullableListOfRpcMediaSourceCommandAdapter: JsonAdapter<List<RpcMediaSourceCommand>?> =
        moshi.adapter<List<RpcMediaSourceCommand>?>(Types.newParameterizedType(List::class.java,
            RpcMediaSourceCommand::class.java), emptySet(), "unavailableCommands")

    /**
     * The boxed Boolean type is used so that busy can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "busy")


    override fun fromJson(
        reader: JsonReader
    ): RpcMediaList {
        // Every field starts as null so that a key absent from the JSON can be detected after the
        // loop; if a key appears twice, the later value overwrites the earlier one.
        var listType: RpcMediaListType? = null
        var revstamp: Long? = null
        var level: Int? = null
        var title: String? = null
        var subtitle: String? = null
        var itemCount: Int? = null
        var showIcon: Boolean? = null
        var unavailableCommands: List<RpcMediaSourceCommand>? = null
        var busy: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, which falls into the skip branch below.
            when (reader.selectName(options)) {
                // For example, {"ListType": null} fails here at once, naming the reader path,
                // rather than later as a missing property.
                0 -> listType = rpcMediaListTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'listType' was null at ${reader.path}"
                    )
                1 -> revstamp = longAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'revstamp' was null at ${reader.path}"
                    )
                2 -> level = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'level' was null at ${reader.path}"
                    )
                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'title' was null at ${reader.path}"
                    )
                4 -> subtitle = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'subtitle' was null at ${reader.path}"
                    )
                5 -> itemCount = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'itemCount' was null at ${reader.path}"
                    )
                6 -> showIcon = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'showIcon' was null at ${reader.path}"
                    )
                // No null check on this branch or the next, so a JSON null or an absent key leaves
                // the field null without error.
                7 -> unavailableCommands = nullableListOfRpcMediaSourceCommandAdapter.fromJson(reader)
                8 -> busy = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so unknown keys of any
                    // shape do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so input holding only ListType reports the
        // missing 'revstamp' first.
        return RpcMediaList(
            listType = listType ?: throw JsonDataException("Required property 'listType' missing at ${reader.path}"),
            revstamp = revstamp ?: throw JsonDataException(
                "Required property 'revstamp' missing at ${reader.path}"
            ),
            level = level ?: throw JsonDataException(
                "Required property 'level' missing at ${reader.path}"
            ),
            title = title ?: throw JsonDataException(
                "Required property 'title' missing at ${reader.path}"
            ),
            subtitle = subtitle ?: throw JsonDataException(
                "Required property 'subtitle' missing at ${reader.path}"
            ),
            itemCount = itemCount ?: throw JsonDataException(
                "Required property 'itemCount' missing at ${reader.path}"
            ),
            showIcon = showIcon ?: throw JsonDataException(
                "Required property 'showIcon' missing at ${reader.path}"
            ),
            unavailableCommands = unavailableCommands,
            busy = busy)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcMediaList?
    ) {
        // A null value is not written as JSON null; callers must wrap the adapter with nullSafe to
        // allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ListType")
        rpcMediaListTypeAdapter.toJson(writer, value.listType)
        writer.name("ListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.name("Level")
        intAdapter.toJson(writer, value.level)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("ItemCount")
        intAdapter.toJson(writer, value.itemCount)
        writer.name("ShowIcons")
        booleanAdapter.toJson(writer, value.showIcon)
        writer.name("UnavailableCommands")
        // Null fields are still passed to their nullable adapters, which write them as JSON null.
        nullableListOfRpcMediaSourceCommandAdapter.toJson(writer, value.unavailableCommands)
        writer.name("Busy")
        nullableBooleanAdapter.toJson(writer, value.busy)
        writer.endObject()
    }

    /**
     * Fixed label naming the model this adapter handles, shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaList)"
}
