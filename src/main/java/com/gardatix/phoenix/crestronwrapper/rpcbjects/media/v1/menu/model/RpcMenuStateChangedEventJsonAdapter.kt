/*
 * Converts RpcMenuStateChangedEvent to and from a JSON object whose keys are capitalized, such as
 * "ItemCnt" and "IsMenuAvailable". At construction it builds a key table and obtains one child
 * adapter per value type from the Moshi instance. fromJson matches each incoming key to an index
 * in that table and hands the value to the matching child adapter. toJson writes the seven keys
 * back in the same fixed order. The index order of the key table must stay in step with the
 * branches in fromJson.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMenuStateChangedEventJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMenuStateChangedEvent>() {
    /**
     * selectName returns a name's position in this list, so branches 0 to 6 in fromJson depend on
     * this exact order; inserting or reordering a name without renumbering the branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Subtitle", "ItemCnt", "Level",
            "MaxReqItems", "ListSpecificFunctions", "IsMenuAvailable")
    /**
     * Title and Subtitle share this one String adapter; the last argument is the property name
     * Moshi uses when it reports an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")
    /**
     * The boxed Integer type lets a JSON null decode to a null Int instead of failing. ItemCnt,
     * Level and MaxReqItems all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "itemCnt")
    /**
     * The List<String> type is built as a parameterized type so the element type is not lost to
     * erasure at runtime.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "listSpecificFunctions")
    /**
     * The boxed Boolean type lets IsMenuAvailable decode a JSON null as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isMenuAvailable")

    override fun toString(): String = "GeneratedJsonAdapter(RpcMenuStateChangedEvent)"

    override fun fromJson(reader: JsonReader): RpcMenuStateChangedEvent {
        // Every local starts as null, so a key missing from the input leaves its property null; if
        // a key appears twice, the later value overwrites the earlier one, so
        // {"Title":"A","Title":"B"} yields title "B".
        var title: String? = null
        var subtitle: String? = null
        var itemCnt: Int? = null
        var level: Int? = null
        var maxReqItems: Int? = null
        var listSpecificFunctions: List<String>? = null
        var isMenuAvailable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> subtitle = nullableStringAdapter.fromJson(reader)
                2 -> itemCnt = nullableIntAdapter.fromJson(reader)
                3 -> level = nullableIntAdapter.fromJson(reader)
                4 -> maxReqItems = nullableIntAdapter.fromJson(reader)
                5 -> listSpecificFunctions = nullableListOfStringAdapter.fromJson(reader)
                6 -> isMenuAvailable = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, both the name and its whole value must be skipped to
                    // leave the reader on the next key. For example, {"Foo":[1,2],"Level":3}
                    // discards the array and still reads level as 3.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMenuStateChangedEvent(
                title = title,
                subtitle = subtitle,
                itemCnt = itemCnt,
                level = level,
                maxReqItems = maxReqItems,
                listSpecificFunctions = listSpecificFunctions,
                isMenuAvailable = isMenuAvailable
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMenuStateChangedEvent?) {
        if (value == null) {
            // The value parameter is nullable, yet null is rejected here, so a caller that may
            // pass null has to wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null; whether a null then appears as an
        // explicit JSON null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("Subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("ItemCnt")
        nullableIntAdapter.toJson(writer, value.itemCnt)
        writer.name("Level")
        nullableIntAdapter.toJson(writer, value.level)
        writer.name("MaxReqItems")
        nullableIntAdapter.toJson(writer, value.maxReqItems)
        writer.name("ListSpecificFunctions")
        nullableListOfStringAdapter.toJson(writer, value.listSpecificFunctions)
        writer.name("IsMenuAvailable")
        nullableBooleanAdapter.toJson(writer, value.isMenuAvailable)
        writer.endObject()
    }
}
