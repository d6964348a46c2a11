/*
 * Converts between RpcMediaPresetProvider values and JSON objects keyed "Id", "Name", "ImageKey"
 * and "Server", using Moshi's streaming reader and writer. fromJson matches each key against a
 * prebuilt options table and decodes the three strings through one shared String adapter. It
 * decodes the server field through the adapter Moshi supplies for RpcMediaPresetProviderServer,
 * and builds the object only after the closing brace. toJson writes all four keys in a fixed
 * order. Unknown keys are skipped, while a null or missing value fails with JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class RpcMediaPresetProviderJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaPresetProvider>() {

    companion object {
        const val ID = "Id"
        const val NAME = "Name"
        const val IMAGE_KEY = "ImageKey"
        const val SERVER = "Server"
    }

    /**
     * selectName returns the position of the matched name in this list, 0 to 3, and the when
     * branches in fromJson rely on that order, so reordering these arguments would send values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(ID, NAME, IMAGE_KEY, SERVER)

    /**
     * One String adapter serves id, name and imageKey alike, despite the "id" label passed to the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val rpcMediaPresetProviderServerAdapter: JsonAdapter<RpcMediaPresetProviderServer> =
        moshi.adapter(
            RpcMediaPresetProviderServer::class.java,
            emptySet(),
            "server"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcMediaPresetProvider {
        // Each local stays null until its key is seen, so a null after the loop means the key
        // never appeared.
        var id: String? = null
        var name: String? = null
        var imageKey: String? = null
        var server: RpcMediaPresetProviderServer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds JSON null fails here, separately from the
                    // missing-key check at the end; if a key repeats, the last value wins.
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    imageKey =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'imageKey' was null at ${reader.path}")
                }
                3 -> {
                    server =
                        rpcMediaPresetProviderServerAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'server' was null at ${reader.path}")
                }
                -1 -> {
                    // For an unmatched name selectName returns -1 without consuming it, so both
                    // the name and its value must be skipped to reach the next key; for example
                    // "Extra":5 is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments are checked in order id, name, imageKey, server, so the first absent one
        // in that order is the one reported.
        return RpcMediaPresetProvider(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            imageKey = imageKey ?: throw JsonDataException("Required property 'imageKey' missing at ${reader.path}"),
            server = server ?: throw JsonDataException("Required property 'server' missing at ${reader.path}")
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcMediaPresetProvider?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys come from the companion constants, so the writer uses the same spelling the
        // options table reads.
        writer.beginObject()
        writer.name(ID)
        stringAdapter.toJson(writer, value.id)
        writer.name(NAME)
        stringAdapter.toJson(writer, value.name)
        writer.name(IMAGE_KEY)
        stringAdapter.toJson(writer, value.imageKey)
        writer.name(SERVER)
        rpcMediaPresetProviderServerAdapter.toJson(writer, value.server)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaPresetProvider)"
    }
}
