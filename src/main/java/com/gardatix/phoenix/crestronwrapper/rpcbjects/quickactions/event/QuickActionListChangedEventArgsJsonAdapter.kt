/*
 * Converts the list-change event payload to and from JSON with Moshi. Keys are matched by their
 * position in a prebuilt options table, and each value goes to an adapter taken from the Moshi
 * instance at construction. Reading collects values into locals as keys arrive in any order, then
 * builds the data class. The revstamp must be present and non-null. Writing emits all three keys
 * in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class QuickActionListChangedEventArgsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<QuickActionListChangedEventArgs>() {

    /**
     * The order here fixes the selectName results 0, 1 and 2 used in fromJson, so any reordering
     * must change both places.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("RemovedQuickActionIds", "AddedOrUpdatedQuickActions",
            "QuickActionListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedQuickActionIds")

    /**
     * Uses a parameterized List<RpcQuickAction> type, so each element is converted by the adapter
     * Moshi holds for RpcQuickAction.
     */
    private val nullableListOfRpcQuickActionAdapter:
            JsonAdapter<List<RpcQuickAction>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcQuickAction::class.java), emptySet(), "addedOrUpdatedQuickActions")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "quickActionListRevstamp")

    override fun fromJson(reader: JsonReader): QuickActionListChangedEventArgs {
        // Locals start as null, so a key absent from the JSON leaves the optional fields null and
        // lets the final check detect a missing revstamp.
        var removedQuickActionIds: IntArray? = null
        var addedOrUpdatedQuickActions: List<RpcQuickAction>? = null
        var quickActionListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not in the table.
            when (reader.selectName(options)) {
                0 -> removedQuickActionIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedQuickActions = nullableListOfRpcQuickActionAdapter.fromJson(reader)
                // An explicit JSON null for the revstamp fails at once, because the property is a
                // non-null Long.
                2 -> quickActionListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'quickActionListRevstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's whole value, nested objects included,
                    // so the loop continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value overwrites the earlier one.
        return QuickActionListChangedEventArgs(
                removedQuickActionIds = removedQuickActionIds,
                addedOrUpdatedQuickActions = addedOrUpdatedQuickActions,
                quickActionListRevstamp = quickActionListRevstamp ?: throw JsonDataException("Required property 'quickActionListRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickActionListChangedEventArgs?) {
        // A null value is rejected; callers needing null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedQuickActionIds")
        // Writing the two optional fields is delegated to their nested adapters.
        nullableIntArrayAdapter.toJson(writer, value.removedQuickActionIds)
        writer.name("AddedOrUpdatedQuickActions")
        nullableListOfRpcQuickActionAdapter.toJson(writer, value.addedOrUpdatedQuickActions)
        writer.name("QuickActionListRevstamp")
        longAdapter.toJson(writer, value.quickActionListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuickActionListChangedEventArgs)"
}
