/*
 * Converts RpcQuickActionList to and from JSON with the same steps as the single-item adapter: it
 * maps keys to indexes through an options table, collects values in local nullable variables, and
 * checks required values after the object ends. QuickActions is read through a list adapter for
 * RpcQuickAction obtained from Moshi, so Moshi's adapter for that type parses each element. Only
 * the revstamp is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcQuickActionListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcQuickActionList>() {
    /**
     * Index 0 is QuickActions and index 1 is QuickActionListRevstamp, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuickActions",
            "QuickActionListRevstamp")

    private val nullableListOfRpcQuickActionAdapter: JsonAdapter<List<RpcQuickAction>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcQuickAction::class.java),
                    emptySet(), "quickActions")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "quickActionListRevstamp")

    /**
     * Example: {"QuickActionListRevstamp":5} gives quickActions null and revstamp 5, while
     * {"QuickActions":[]} fails because the revstamp is missing.
     */
    override fun fromJson(reader: JsonReader): RpcQuickActionList {
        var quickActions: List<RpcQuickAction>? = null
        var quickActionListRevstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> quickActions = nullableListOfRpcQuickActionAdapter.fromJson(reader)
                // A null revstamp fails here with its path, while a null QuickActions above is
                // accepted.
                1 -> quickActionListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'quickActionListRevstamp' was null at ${reader.path}")
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcQuickActionList(quickActions = quickActions, quickActionListRevstamp =
                quickActionListRevstamp ?: throw JsonDataException("Required property 'quickActionListRevstamp' missing at ${reader.path}"))
    }

    /**
     * Writes QuickActions first and then the revstamp, and throws on a null value rather than
     * writing null.
     */
    override fun toJson(writer: JsonWriter, value: RpcQuickActionList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuickActions")
        nullableListOfRpcQuickActionAdapter.toJson(writer, value.quickActions)
        writer.name("QuickActionListRevstamp")
        longAdapter.toJson(writer, value.quickActionListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcQuickActionList)"
}
