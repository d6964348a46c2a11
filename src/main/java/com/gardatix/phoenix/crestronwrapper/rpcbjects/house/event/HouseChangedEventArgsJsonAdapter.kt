/*
 * Reads and writes HouseChangedEventArgs as a JSON object whose only key is HouseInformation. The
 * nested RpcHouseInformation value is handled by an adapter that the constructor obtains once from
 * Moshi. Names not in options are skipped along with their values. An absent or null
 * HouseInformation raises JsonDataException naming the reader's path, so the Kotlin property is
 * never null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcHouseInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HouseChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<HouseChangedEventArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("HouseInformation")
    private val rpcHouseInformationAdapter: JsonAdapter<RpcHouseInformation> = moshi.adapter<RpcHouseInformation>(RpcHouseInformation::class.java, kotlin.collections.emptySet(), "rpcHouseInformation")

    override fun fromJson(reader: JsonReader): HouseChangedEventArgs? {
        var rpcHouseInformation: RpcHouseInformation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicated HouseInformation key keeps the last value read.
                0 -> rpcHouseInformation = rpcHouseInformationAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rpcHouseInformation' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Leaves the reader positioned after this object for any enclosing parse.
        reader.endObject()
        return HouseChangedEventArgs(
                rpcHouseInformation = rpcHouseInformation ?: throw JsonDataException("Required property 'rpcHouseInformation' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: HouseChangedEventArgs?) {
        // To write nullable values, callers must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HouseInformation")
        rpcHouseInformationAdapter.toJson(writer, value.rpcHouseInformation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HouseChangedEventArgs)"
}
