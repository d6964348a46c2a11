/*
 * Converts LightLoadStatesChangedEventArgs to and from a JSON object with one "LoadStates" key.
 * The value goes through the RpcLightLoadStateList adapter that Moshi supplies at construction.
 * Reading keeps the list in a nullable local and builds the result after the object closes, so a
 * missing key is reported only at that point.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LightLoadStatesChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LightLoadStatesChangedEventArgs>() {
    /**
     * selectName returns index 0 for "LoadStates"; any other name gives -1, and that name and its
     * value are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LoadStates")

    private val rpcLightLoadStateListAdapter: JsonAdapter<RpcLightLoadStateList> =
            moshi.adapter(RpcLightLoadStateList::class.java, emptySet(), "rpcLightLoadStateList")

    override fun fromJson(reader: JsonReader): LightLoadStatesChangedEventArgs? {
        var rpcLightLoadStateList: RpcLightLoadStateList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here with the reader's path, because the property type
                // does not allow null.
                0 -> rpcLightLoadStateList = rpcLightLoadStateListAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'rpcLightLoadStateList' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LightLoadStatesChangedEventArgs(
                rpcLightLoadStateList = rpcLightLoadStateList ?: throw JsonDataException(
                        "Required property 'rpcLightLoadStateList' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: LightLoadStatesChangedEventArgs?) {
        // Null is refused; the message points callers who need to write null to nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LoadStates")
        rpcLightLoadStateListAdapter.toJson(writer, value.rpcLightLoadStateList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LightLoadStatesChangedEventArgs)"
    }
}
