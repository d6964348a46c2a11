/*
 * Converts RpcStreamProfile to and from JSON objects whose keys are the capitalized property
 * names. fromJson matches each key against a fixed table, stores the value in a nullable local,
 * and builds the object after the loop. It throws JsonDataException when a required field is null
 * or absent. toJson writes all eight keys in one fixed order. Both directions share delegate
 * adapters fetched from the Moshi instance when the adapter is built.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcStreamProfileJsonAdapter(moshi: Moshi) : JsonAdapter<RpcStreamProfile>() {

    /**
     * The index of each name here must match its branch in fromJson, so "Width" at index 4 fills
     * width.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "BitRate", "FrameRate", "Height", "Width",
        "Encoding", "InternalUri", "ExternalUri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Requested with the primitive int class, and shared by all four Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "bitRate")

    /**
     * Uses the same String lookup as stringAdapter, but its results feed the nullable fields with
     * no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "encoding")

    override fun fromJson(reader: JsonReader): RpcStreamProfile? {
        // Null here means "not seen yet", and any required field still null after the loop causes
        // a "missing" error.
        var name: String? = null
        var bitRate: Int? = null
        var frameRate: Int? = null
        var height: Int? = null
        var width: Int? = null
        var encoding: String? = null
        var internalUri: String? = null
        var externalUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 if the key is not listed; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for Name fails at once with the reader's current path.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                1 -> bitRate = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'bitRate' was null at ${reader.path}")
                2 -> frameRate = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'frameRate' was null at ${reader.path}")
                3 -> height = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                4 -> width = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                // A null Encoding and an absent one both leave encoding null.
                5 -> encoding = nullableStringAdapter.fromJson(reader)
                6 -> internalUri = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'internalUri' was null at ${reader.path}")
                7 -> externalUri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Name":"a","BitRate":1} reaches here with frameRate still null, so it
        // throws "Required property 'frameRate' missing".
        return RpcStreamProfile(
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            bitRate = bitRate ?: throw JsonDataException("Required property 'bitRate' missing at ${reader.path}"),
            frameRate = frameRate ?: throw JsonDataException("Required property 'frameRate' missing at ${reader.path}"),
            height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
            width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}"),
            encoding = encoding,
            internalUri = internalUri
                ?: throw JsonDataException("Required property 'internalUri' missing at ${reader.path}"),
            externalUri = externalUri
        )
    }

    /**
     * Always writes all eight names in this order, including the two nullable ones.
     */
    override fun toJson(writer: JsonWriter, value: RpcStreamProfile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("BitRate")
        intAdapter.toJson(writer, value.bitRate)
        writer.name("FrameRate")
        intAdapter.toJson(writer, value.frameRate)
        writer.name("Height")
        intAdapter.toJson(writer, value.height)
        writer.name("Width")
        intAdapter.toJson(writer, value.width)
        writer.name("Encoding")
        nullableStringAdapter.toJson(writer, value.encoding)
        writer.name("InternalUri")
        stringAdapter.toJson(writer, value.internalUri)
        writer.name("ExternalUri")
        nullableStringAdapter.toJson(writer, value.externalUri)
        writer.endObject()
    }

    /**
     * This label is fixed and never includes any field values.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcStreamProfile").append(')')
    }
}
