/*
 * Reads and writes RpcImageMetadata as JSON using Moshi without reflection. The constructor asks
 * Moshi for one adapter per distinct value type, and the string and int adapters are each shared
 * by several fields. fromJson collects each known key into a nullable local, rejects explicit
 * nulls as it goes and skips unknown keys. Only after the closing brace does it check that all
 * eight values arrived before building the object. toJson emits every field under its JSON name in
 * a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcImageMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcImageMetadata>() {

    /**
     * Position in this list is the index selectName returns, and the when branches below depend on
     * it; for example, "Width" is 4, so adding or reordering names means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ImageId",
        "ImageKey",
        "Format",
        "Variant",
        "Width",
        "Height",
        "ReadOnly",
        "Hash"
    )

    /**
     * Shared by ImageId, Width and Height, even though it is requested under the name imageId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "imageId"
    )

    /**
     * Also serves Variant and Hash.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageKey"
    )

    /**
     * Format text is mapped by whichever adapter this Moshi instance holds for RpcImageFormatType.
     */
    private val rpcImageFormatTypeAdapter: JsonAdapter<RpcImageFormatType> = moshi.adapter(
        RpcImageFormatType::class.java,
        emptySet(),
        "format"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "readOnly"
    )

    override fun fromJson(reader: JsonReader): RpcImageMetadata {
        // Locals start as null so that null after the loop means the key never appeared; a
        // duplicate key simply overwrites the earlier value.
        var imageId: Int? = null
        var imageKey: String? = null
        var format: RpcImageFormatType? = null
        var variant: String? = null
        var width: Int? = null
        var height: Int? = null
        var readOnly: Boolean? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null immediately, because every property is
                // non-null; for example, "ImageId": null throws here with the reader's path.
                0 -> imageId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'imageId' was null at ${reader.path}"
                )
                1 -> imageKey = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'imageKey' was null at ${reader.path}"
                )
                2 -> format = rpcImageFormatTypeAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'format' was null at ${reader.path}")
                3 -> variant = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'variant' was null at ${reader.path}"
                )
                4 -> width = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'width' was null at ${reader.path}"
                )
                5 -> height = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'height' was null at ${reader.path}"
                )
                6 -> readOnly = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'readOnly' was null at ${reader.path}"
                )
                7 -> hash = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'hash' was null at ${reader.path}"
                )
                -1 -> {
                    // Unrecognised names are skipped together with their value, so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run only after the whole object is consumed, and the first missing key
        // in constructor order is the one reported; for example, lacking both Width and Hash
        // reports width.
        return RpcImageMetadata(
            imageId ?: throw JsonDataException(
                "Required property 'imageId' missing at ${reader.path}"
            ),
            imageKey ?: throw JsonDataException(
                "Required property 'imageKey' missing at ${reader.path}"
            ),
            format ?: throw JsonDataException(
                "Required property 'format' missing at ${reader.path}"
            ),
            variant ?: throw JsonDataException(
                "Required property 'variant' missing at ${reader.path}"
            ),
            width ?: throw JsonDataException(
                "Required property 'width' missing at ${reader.path}"
            ),
            height ?: throw JsonDataException(
                "Required property 'height' missing at ${reader.path}"
            ),
            readOnly ?: throw JsonDataException(
                "Required property 'readOnly' missing at ${reader.path}"
            ),
            hash ?: throw JsonDataException(
                "Required property 'hash' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcImageMetadata?) {
        if (value == null) {
            // A null top-level value is refused; callers who need null output must wrap this
            // adapter with nullSafe.
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All eight keys are always written, in this order, since no field can be null.
        writer.beginObject()
        writer.name("ImageId")
        intAdapter.toJson(writer, value.imageId)
        writer.name("ImageKey")
        stringAdapter.toJson(writer, value.imageKey)
        writer.name("Format")
        rpcImageFormatTypeAdapter.toJson(writer, value.format)
        writer.name("Variant")
        stringAdapter.toJson(writer, value.variant)
        writer.name("Width")
        intAdapter.toJson(writer, value.width)
        writer.name("Height")
        intAdapter.toJson(writer, value.height)
        writer.name("ReadOnly")
        booleanAdapter.toJson(writer, value.readOnly)
        writer.name("Hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcImageMetadata)"
}
