/*
 * Converts RpcMediaSmartObjectEndpoint to and from JSON by hand, using the same key names as that
 * class. fromJson streams the object key by key into local nullable holders, then builds the data
 * class after the closing brace, failing on a missing or null Id, Name or PowerState. toJson
 * writes the four keys in a fixed order. Both directions use the sub-adapters fetched once from
 * Moshi in the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectEndpointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaSmartObjectEndpoint>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, so adding or
     * reordering names must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "PowerState",
        "Settings")

    /**
     * id and powerState both use this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Built from a parameterized List type, so Moshi decodes each element with the adapter it has
     * for RpcEndpointSetting.
     */
    private val nullableListOfRpcEndpointSettingAdapter:
        JsonAdapter<List<RpcEndpointSetting>?> = moshi.adapter<List<RpcEndpointSetting>?>(Types.newParameterizedType(List::class.java,
        RpcEndpointSetting::class.java), emptySet(), "settings")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("RpcMediaSmartObjectEndpoint").append(')')
        }

    /**
     * A repeated key overwrites the earlier value, because each branch just reassigns its holder.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectEndpoint {
        var id: Int? = null
        var name: String? = null
        var powerState: Int? = null
        var settings: List<RpcEndpointSetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")
                2 -> powerState = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'powerState' was null at ${reader.path}")
                // There is no null check here, so an explicit JSON null and a missing Settings key
                // both leave settings null.
                3 -> settings = this.nullableListOfRpcEndpointSettingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName would read it as a
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object has been consumed, so an
        // object with Id and Name but no PowerState fails at this point.
        return RpcMediaSmartObjectEndpoint(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException(
                "Required property 'name' missing at ${reader.path}"),
            powerState = powerState ?: throw JsonDataException(
                "Required property 'powerState' missing at ${reader.path}"),
            settings = settings
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectEndpoint?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("PowerState")
        this.intAdapter.toJson(writer, value.powerState)
        writer.name("Settings")
        // Settings is always named here; when it is null, the writer's serializeNulls setting
        // decides whether the key is written.
        this.nullableListOfRpcEndpointSettingAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
}
