/*
 * Converts MediaPresetGroupHeaderListChangedEventArgs to and from a JSON object with PascalCase
 * keys. The constructor fetches a delegate adapter from Moshi for each property type. fromJson
 * collects the fields in any order, skips unknown keys and builds the object only once the closing
 * brace is read. HeadersRevstamp must be present and non-null, while the other two fields may be
 * missing. toJson writes all three keys every time.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaPresetGroupHeaderListChangedEventArgsJsonAdapter(moshi: Moshi): JsonAdapter<MediaPresetGroupHeaderListChangedEventArgs>() {
    /**
     * The when branches 0 to 2 in fromJson rely on this order, because selectName returns the
     * matched name's position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "RemovedPresetGroupIds", "AddedOrUpdatedPresetGroups", "HeadersRevstamp")
        private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
            moshi.adapter<IntArray?>(IntArray::class.java, emptySet(), "removedPresetGroupIds")
        private val nullableListOfRpcMediaPresetGroupHeaderAdapter: JsonAdapter<List<RpcMediaPresetGroupHeader>?> =
            moshi.adapter<List<RpcMediaPresetGroupHeader>?>(Types.newParameterizedType(List::class.java,
                RpcMediaPresetGroupHeader::class.java), emptySet(), "addedOrUpdatedPresetGroups")
        /**
         * The primitive long type is requested, so the delegate yields a Long without boxing into
         * a nullable wrapper type.
         */
        private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "headersRevstamp")

    override fun fromJson(reader: JsonReader): MediaPresetGroupHeaderListChangedEventArgs  {
        var removedPresetGroupIds: IntArray? = null
        var addedOrUpdatedPresetGroups: List<RpcMediaPresetGroupHeader>? = null
        // headersRevstamp stays null until its key is read, which lets the constructor call below
        // detect a missing key.
        var headersRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> removedPresetGroupIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedPresetGroups = nullableListOfRpcMediaPresetGroupHeaderAdapter.fromJson(reader)
                // A JSON null for HeadersRevstamp fails at once with the current path; a missing
                // key fails later, at construction.
                2 -> headersRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'headersRevstamp' was null at ${reader.path}")
                -1 -> { // Unknown name, skip it.
                    // An unmatched name is left unconsumed by selectName, so both it and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MediaPresetGroupHeaderListChangedEventArgs(
            removedPresetGroupIds = removedPresetGroupIds,
            addedOrUpdatedPresetGroups = addedOrUpdatedPresetGroups,
            headersRevstamp = headersRevstamp ?: throw JsonDataException("Required property 'headersRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaPresetGroupHeaderListChangedEventArgs?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter in nullSafe() lets JSON
            // null be written instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedPresetGroupIds")
        nullableIntArrayAdapter.toJson(writer, value.removedPresetGroupIds)
        writer.name("AddedOrUpdatedPresetGroups")
        nullableListOfRpcMediaPresetGroupHeaderAdapter.toJson(writer, value.addedOrUpdatedPresetGroups)
        writer.name("HeadersRevstamp")
        longAdapter.toJson(writer, value.headersRevstamp)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(MediaPresetGroupHeaderListChangedEventArgs)"
}
