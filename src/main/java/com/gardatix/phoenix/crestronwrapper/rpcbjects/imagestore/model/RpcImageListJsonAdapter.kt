/*
 * Converts RpcImageList to and from JSON through Moshi without reflection. The constructor gets
 * one adapter per field type from the Moshi instance. fromJson walks the object's keys, matches
 * each against the options table by index, and hands the value to the matching field adapter.
 * toJson writes both keys in a fixed order. Images may be null or absent, while ImageListRevstamp
 * must be present and non-null, or a JsonDataException is raised.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcImageListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcImageList>() {

    /**
     * Position here is the index selectName returns (0 is Images, 1 is ImageListRevstamp), so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Images",
        "ImageListRevstamp"
    )

    private val nullableListOfRpcImageMetadataAdapter:
        JsonAdapter<List<RpcImageMetadata>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, RpcImageMetadata::class.java),
            emptySet(),
            "images"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "imageListRevstamp"
    )

    override fun fromJson(reader: JsonReader): RpcImageList {
        var images: List<RpcImageMetadata>? = null
        var imageListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    images = nullableListOfRpcImageMetadataAdapter.fromJson(reader)
                }
                // An explicit JSON null fails at once here, unlike Images, which simply keeps
                // null.
                1 -> imageListRevstamp =
                    longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'imageListRevstamp' was null at ${reader.path}"
                    )
                -1 -> {
                    // Unknown keys are consumed together with their value and ignored, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing ImageListRevstamp is detected only after the whole object is read; a missing
        // Images key just yields null.
        return RpcImageList(
            images,
            imageListRevstamp ?: throw JsonDataException(
                "Required property 'imageListRevstamp' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcImageList?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Images")
        nullableListOfRpcImageMetadataAdapter.toJson(writer, value.images)
        writer.name("ImageListRevstamp")
        longAdapter.toJson(writer, value.imageListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcImageList)"
}
