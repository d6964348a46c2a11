package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RpcLaunchUri].
 */
class RpcLaunchUriJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLaunchUri>() {

    /**
     * "LaunchURI" is at index 0, which selectName reports as 0; other names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LaunchURI")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "launchUri"
    )

    /**
     * Reads (deserializes) JSON content of type `T` from `reader`.
     *
     * @throws IOException if `reader` encounters I/O errors while reading the JSON,
     *     the JSON content cannot be mapped to `T`, or the deserialized instance fails
     *     validation.
     */
    override fun fromJson(reader: JsonReader): RpcLaunchUri {
        // Remains null if "LaunchURI" is missing or null, so an empty object {} parses without
        // error.
        var launchUri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // With duplicate "LaunchURI" keys, the last one read is kept.
                    launchUri = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed before the next hasNext check,
                    // or parsing goes out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcLaunchUri(launchUri)
    }

    /**
     * Writes `value` as a string of JSON to `writer`.
     *
     * @throws IOException if `value` cannot be serialized to JSON or `writer` encounters
     *     I/O errors while writing the JSON.
     */
    override fun toJson(writer: JsonWriter, value: RpcLaunchUri?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("LaunchURI")
        // When launchUri is null, Moshi omits the key unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value.launchUri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcLaunchUri)"
}
