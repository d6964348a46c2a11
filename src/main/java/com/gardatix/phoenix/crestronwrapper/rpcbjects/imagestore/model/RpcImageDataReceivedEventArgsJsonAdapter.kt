/*
 * Reads and writes RpcImageDataReceivedEventArgs as a JSON object with eight keys, all required.
 * Three delegate adapters are taken from Moshi at construction: one Int adapter shared by the six
 * integer fields, one for RpcImageRequestState and one for String. fromJson fills nullable locals
 * in whatever key order arrives, then checks each for presence when building the object; toJson
 * writes the keys back in the options order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcImageDataReceivedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcImageDataReceivedEventArgs>() {

    /**
     * The index of each name is its branch number in fromJson, e.g. "Data" is 3 and "TotalPackets"
     * is 7; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ImageId",
        "ImageRequestState", "ImageToken", "Data", "StartIndex",
        "DataLength", "PacketNumber", "TotalPackets")
    /**
     * One Int adapter serves all six integer fields, since the delegate lookup here depends on the
     * type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "imageId")
    /**
     * How each enum constant maps to its JSON text is decided by the adapter Moshi supplies for
     * RpcImageRequestState.
     */
    private val rpcImageRequestStateAdapter: JsonAdapter<RpcImageRequestState> = moshi.adapter(
        RpcImageRequestState::class.java, emptySet(), "requestState")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "data")

    override fun fromJson(reader: JsonReader): RpcImageDataReceivedEventArgs {
        // All locals start null so that, after the loop, null means the key never appeared; an
        // explicit JSON null is already rejected inside the loop.
        var imageId: Int? = null
        var requestState: RpcImageRequestState? = null
        var imageToken: Int? = null
        var data: String? = null
        var startIndex: Int? = null
        var dataLength: Int? = null
        var packetNumber: Int? = null
        var totalPackets: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch throws at once on an explicit null, naming the field and the reader
            // path; a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> imageId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageId'" +
                    " was null at ${reader.path}")
                1 -> requestState = rpcImageRequestStateAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'requestState'" +
                    " was null at ${reader.path}")
                2 -> imageToken = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageToken'" +
                    " was null at ${reader.path}")
                3 -> data = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data'" +
                    " was null at ${reader.path}")
                4 -> startIndex = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'startIndex'" +
                    " was null at ${reader.path}")
                5 -> dataLength = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'dataLength'" +
                    " was null at ${reader.path}")
                6 -> packetNumber = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'packetNumber'" +
                    " was null at ${reader.path}")
                7 -> totalPackets = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'totalPackets'" +
                    " was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so a sender may add
                    // fields without breaking parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in field order, so if several keys are absent the error names the
        // first, e.g. imageId before totalPackets.
        return RpcImageDataReceivedEventArgs(
            imageId = imageId ?: throw JsonDataException("Required property 'imageId'" +
                " missing at ${reader.path}"),
            requestState = requestState ?: throw JsonDataException("Required property 'requestState'" +
                " missing at ${reader.path}"),
            imageToken = imageToken ?: throw JsonDataException("Required property 'imageToken'" +
                " missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data'" +
                " missing at ${reader.path}"),
            startIndex = startIndex ?: throw JsonDataException("Required property 'startIndex'" +
                " missing at ${reader.path}"),
            dataLength = dataLength ?: throw JsonDataException("Required property 'dataLength'" +
                " missing at ${reader.path}"),
            packetNumber = packetNumber ?: throw JsonDataException("Required property 'packetNumber'" +
                " missing at ${reader.path}"),
            totalPackets = totalPackets ?: throw JsonDataException("Required property 'totalPackets'" +
                " missing at ${reader.path}"))
    }

    /**
     * Rejects a null value outright; nullable use has to go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RpcImageDataReceivedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, with the shared intAdapter
        // reused for each of the six integer fields.
        writer.beginObject()
        writer.name("ImageId")
        intAdapter.toJson(writer, value.imageId)
        writer.name("ImageRequestState")
        rpcImageRequestStateAdapter.toJson(writer, value.requestState)
        writer.name("ImageToken")
        intAdapter.toJson(writer, value.imageToken)
        writer.name("Data")
        stringAdapter.toJson(writer, value.data)
        writer.name("StartIndex")
        intAdapter.toJson(writer, value.startIndex)
        writer.name("DataLength")
        intAdapter.toJson(writer, value.dataLength)
        writer.name("PacketNumber")
        intAdapter.toJson(writer, value.packetNumber)
        writer.name("TotalPackets")
        intAdapter.toJson(writer, value.totalPackets)
        writer.endObject()
    }

    /**
     * The returned text only identifies the adapter when printed; it plays no part in reading or
     * writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcImageDataReceivedEventArgs)"
}
