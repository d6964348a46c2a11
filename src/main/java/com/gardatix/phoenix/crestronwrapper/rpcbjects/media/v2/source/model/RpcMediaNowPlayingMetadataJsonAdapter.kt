/*
 * Converts now-playing metadata between a JSON object with PascalCase keys and
 * RpcMediaNowPlayingMetadata using Moshi. fromJson reads keys in any order into local holders and
 * builds the object only after the whole object is read. It requires thirteen fields and leaves
 * Artist, Title, AlbumName and StationName optional. toJson writes all seventeen keys in one fixed
 * order. The per-type adapters are fetched once from the Moshi instance given to the constructor
 * and are shared by both directions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaNowPlayingMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaNowPlayingMetadata>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must follow this exact order. Inserting or reordering a name without renumbering
     * the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ImageUrl", "ImageId", "Line1Text", "Line2Text", "Line3Text", "Line4Text", "Description", "TrackNumber", "TrackCount", "Rating", "RatingType", "RatingMinimum", "RatingMaximum", "Artist", "Title", "AlbumName", "StationName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "imageId")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "rating")
    private val rpcMediaRatingTypeAdapter: JsonAdapter<RpcMediaRatingType> = moshi.adapter(RpcMediaRatingType::class.java, emptySet(), "ratingType")
    /**
     * This has the same String type as stringAdapter but is typed as nullable, so a JSON null can
     * be stored for the four optional text fields instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "artist")

    override fun fromJson(reader: JsonReader): RpcMediaNowPlayingMetadata {
        // Each holder starts as null to mean "key not seen yet". The required ones are checked
        // only after the object ends, so keys may arrive in any order.
        var imageUrl: String? = null
        var imageId: Int? = null
        var line1Text: String? = null
        var line2Text: String? = null
        var line3Text: String? = null
        var line4Text: String? = null
        var description: String? = null
        var trackNum: Int? = null
        var trackCount: Int? = null
        var rating: Float? = null
        var ratingType: RpcMediaRatingType? = null
        var ratingMinimum: Int? = null
        var ratingMaximum: Int? = null
        var artist: String? = null
        var title: String? = null
        var albumName: String? = null
        var stationName: String? = null
        reader.beginObject()
        // A key that appears twice is read twice, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields an explicit JSON null fails here, while a key that is absent
                // fails later at construction. Each case gives its own message, and both carry the
                // reader path.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageUrl' was null at ${reader.path}")
                1 -> imageId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageId' was null at ${reader.path}")
                2 -> line1Text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line1Text' was null at ${reader.path}")
                3 -> line2Text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line2Text' was null at ${reader.path}")
                4 -> line3Text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line3Text' was null at ${reader.path}")
                5 -> line4Text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'line4Text' was null at ${reader.path}")
                6 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                7 -> trackNum = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'trackNum' was null at ${reader.path}")
                8 -> trackCount = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'trackCount' was null at ${reader.path}")
                9 -> rating = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rating' was null at ${reader.path}")
                10 -> ratingType = rpcMediaRatingTypeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ratingType' was null at ${reader.path}")
                11 -> ratingMinimum = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ratingMinimum' was null at ${reader.path}")
                12 -> ratingMaximum = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ratingMaximum' was null at ${reader.path}")
                // A null or absent Artist, Title, AlbumName or StationName leaves the field null.
                // For example, {"Artist": null} with no Title key yields both artist and title as
                // null with no error.
                13 -> artist = nullableStringAdapter.fromJson(reader)
                14 -> title = nullableStringAdapter.fromJson(reader)
                15 -> albumName = nullableStringAdapter.fromJson(reader)
                16 -> stationName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Names not in options, including those with different capitalisation such as
                    // "imageUrl", are skipped together with their values, whether those values are
                    // scalars or nested structures.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object has to be closed before the result is built, so that the reader is left past
        // this object for whoever reads next.
        reader.endObject()
        // The Elvis checks run in argument order, so the first missing required property is the
        // one reported. For example, if both ImageUrl and Rating are absent, the error names
        // imageUrl.
        return RpcMediaNowPlayingMetadata(
                imageUrl = imageUrl ?: throw JsonDataException("Required property 'imageUrl' missing at ${reader.path}"),
                imageId = imageId ?: throw JsonDataException("Required property 'imageId' missing at ${reader.path}"),
                line1Text = line1Text ?: throw JsonDataException("Required property 'line1Text' missing at ${reader.path}"),
                line2Text = line2Text ?: throw JsonDataException("Required property 'line2Text' missing at ${reader.path}"),
                line3Text = line3Text ?: throw JsonDataException("Required property 'line3Text' missing at ${reader.path}"),
                line4Text = line4Text ?: throw JsonDataException("Required property 'line4Text' missing at ${reader.path}"),
                description = description ?: throw JsonDataException("Required property 'description' missing at ${reader.path}"),
                trackNum = trackNum ?: throw JsonDataException("Required property 'trackNum' missing at ${reader.path}"),
                trackCount = trackCount ?: throw JsonDataException("Required property 'trackCount' missing at ${reader.path}"),
                rating = rating ?: throw JsonDataException("Required property 'rating' missing at ${reader.path}"),
                ratingType = ratingType ?: throw JsonDataException("Required property 'ratingType' missing at ${reader.path}"),
                ratingMinimum = ratingMinimum ?: throw JsonDataException("Required property 'ratingMinimum' missing at ${reader.path}"),
                ratingMaximum = ratingMaximum ?: throw JsonDataException("Required property 'ratingMaximum' missing at ${reader.path}"),
                artist = artist,
                title = title,
                albumName = albumName,
                stationName = stationName
        )
    }

    /**
     * A null value is refused outright instead of being written as JSON null. Callers that need
     * null support wrap this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaNowPlayingMetadata?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when an optional field is null. The null is handed to
        // nullableStringAdapter, and the writer's null settings then decide what appears in the
        // output.
        writer.beginObject()
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("ImageId")
        intAdapter.toJson(writer, value.imageId)
        writer.name("Line1Text")
        stringAdapter.toJson(writer, value.line1Text)
        writer.name("Line2Text")
        stringAdapter.toJson(writer, value.line2Text)
        writer.name("Line3Text")
        stringAdapter.toJson(writer, value.line3Text)
        writer.name("Line4Text")
        stringAdapter.toJson(writer, value.line4Text)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        // The Kotlin field trackNum is written under the key TrackNumber, matching the name that
        // fromJson reads at index 7.
        writer.name("TrackNumber")
        intAdapter.toJson(writer, value.trackNum)
        writer.name("TrackCount")
        intAdapter.toJson(writer, value.trackCount)
        writer.name("Rating")
        floatAdapter.toJson(writer, value.rating)
        writer.name("RatingType")
        rpcMediaRatingTypeAdapter.toJson(writer, value.ratingType)
        writer.name("RatingMinimum")
        intAdapter.toJson(writer, value.ratingMinimum)
        writer.name("RatingMaximum")
        intAdapter.toJson(writer, value.ratingMaximum)
        writer.name("Artist")
        nullableStringAdapter.toJson(writer, value.artist)
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("AlbumName")
        nullableStringAdapter.toJson(writer, value.albumName)
        writer.name("StationName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.endObject()
    }

    /**
     * This text is only used when the adapter itself is printed, for example in logs; it plays no
     * part in the JSON.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaNowPlayingMetadata)"
}
