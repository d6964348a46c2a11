package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RpcLaunchIconUrl].
 */
class RpcLaunchIconUrlJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLaunchIconUrl>() {
    /**
     * Index 0 here is "LaunchIconURL"; the when below relies on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LaunchIconURL")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "launchIconUrl"
    )

    /**
     * Reads (deserializes) JSON content of type `T` from `reader`.
     *
     * @throws IOException if `reader` encounters I/O errors while reading the JSON,
     *     the JSON content cannot be mapped to `T`, or the deserialized instance fails
     *     validation.
     */
    override fun fromJson(reader: JsonReader): RpcLaunchIconUrl {
        // An object without "LaunchIconURL", or with it set to null, yields a null URL rather than
        // an error.
        var launchIconUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    launchIconUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave the reader on a value where the loop
                    // expects a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcLaunchIconUrl(launchIconUrl)
    }

    /**
     * Writes `value` as a string of JSON to `writer`.
     *
     * @throws IOException if `value` cannot be serialized to JSON or `writer` encounters
     *     I/O errors while writing the JSON.
     */
    override fun toJson(writer: JsonWriter, value: RpcLaunchIconUrl?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("LaunchIconURL")
        // A null URL becomes JSON null only when the writer serializes nulls; otherwise the whole
        // key is left out.
        nullableStringAdapter.toJson(writer, value.launchIconUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcLaunchIconUrl)"
}
