/*
 * Reads and writes RpcVoiceUrl as a JSON object whose one known key, DialogServiceAddress, maps to
 * voiceUrl. Parsing walks the object once, matches names against a prebuilt options table and
 * hands the string value to Moshi's String adapter. It throws JsonDataException when that value is
 * null or the key is missing. Writing emits the same single key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.voicecontrolregistration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RpcVoiceUrl].
 */
class RpcVoiceUrlJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcVoiceUrl>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
                "DialogServiceAddress"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "voiceUrl")

    override fun fromJson(reader: JsonReader): RpcVoiceUrl? {
        var voiceUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for DialogServiceAddress and -1 for any other name. If the key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
            0 -> {
                voiceUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'voiceUrl' was null at ${reader.path}")
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return RpcVoiceUrl(
                voiceUrl ?: throw JsonDataException("Required property 'voiceUrl' missing at ${reader.path}")
        )
    }

    /**
     * Null input throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RpcVoiceUrl?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DialogServiceAddress")
        stringAdapter.toJson(writer, value.voiceUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RpcVoiceUrl").append(')') }
}
