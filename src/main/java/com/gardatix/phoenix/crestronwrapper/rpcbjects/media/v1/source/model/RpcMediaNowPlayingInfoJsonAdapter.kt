/*
 * Converts RpcMediaNowPlayingInfo to and from a JSON object with seven keys: Description,
 * ImageUrl, Line1Text to Line4Text, and ImageId. fromJson scans the keys in any order and stores
 * each value in a nullable local, then builds the object. An explicit null for a required string
 * therefore fails during the scan, while an absent one fails at construction, and both raise
 * JsonDataException. The six strings share one String adapter, and ImageId uses a nullable Int
 * adapter. toJson writes all seven keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaNowPlayingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaNowPlayingInfo>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson depend on that position. Reordering these names would send values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Description", "ImageUrl", "Line1Text", "Line2Text", "Line3Text", "Line4Text", "ImageId")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "description")

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null can be
     * read and written for ImageId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "imageId")

    override fun fromJson(reader: JsonReader): RpcMediaNowPlayingInfo {
        // The locals start as null so that, once the scan ends, the code can tell which required
        // keys never appeared.
        var description: String? = null
        var imageUrl: String? = null
        var line1Text: String? = null
        var line2Text: String? = null
        var line3Text: String? = null
        var line4Text: String? = null
        var imageId: Int? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required string fails here and reports the
                    // reader path of that value.
                    description = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                }

                1 -> {
                    imageUrl = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageUrl' was null at ${reader.path}")
                }

                2 -> {
                    line1Text = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line1Text' was null at ${reader.path}")
                }

                3 -> {
                    line2Text = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line2Text' was null at ${reader.path}")
                }

                4 -> {
                    line3Text = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line3Text' was null at ${reader.path}")
                }

                5 -> {
                    line4Text = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line4Text' was null at ${reader.path}")
                }

                6 -> {
                    // ImageId accepts null. A repeated key overwrites the earlier value, as it
                    // does for every field.
                    imageId = this.nullableIntAdapter.fromJson(reader)

                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required string that is still null means its key was absent. For example,
        // {"Description":"x"} fails on imageUrl, the first missing field checked, while an absent
        // ImageId simply stays null.
        return RpcMediaNowPlayingInfo(
            description = if (description != null) description else throw JsonDataException("Required property 'description' missing at ${reader.path}"),
            imageUrl = if (imageUrl != null) imageUrl else throw JsonDataException("Required property 'imageUrl' missing at ${reader.path}"),
            line1Text = if (line1Text != null) line1Text else throw JsonDataException("Required property 'line1Text' missing at ${reader.path}"),
            line2Text = if (line2Text != null) line2Text else throw JsonDataException("Required property 'line2Text' missing at ${reader.path}"),
            line3Text = if (line3Text != null) line3Text else throw JsonDataException("Required property 'line3Text' missing at ${reader.path}"),
            line4Text = if (line4Text != null) line4Text else throw JsonDataException("Required property 'line4Text' missing at ${reader.path}"),
            imageId = imageId
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaNowPlayingInfo?) {
        // A null value is rejected rather than written; wrapping this adapter with nullSafe()
        // makes it write null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("ImageUrl")
        this.stringAdapter.toJson(writer, value.imageUrl)
        writer.name("Line1Text")
        this.stringAdapter.toJson(writer, value.line1Text)
        writer.name("Line2Text")
        this.stringAdapter.toJson(writer, value.line2Text)
        writer.name("Line3Text")
        this.stringAdapter.toJson(writer, value.line3Text)
        writer.name("Line4Text")
        this.stringAdapter.toJson(writer, value.line4Text)
        writer.name("ImageId")
        this.nullableIntAdapter.toJson(writer, value.imageId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaNowPlayingInfo)"
    }
}
