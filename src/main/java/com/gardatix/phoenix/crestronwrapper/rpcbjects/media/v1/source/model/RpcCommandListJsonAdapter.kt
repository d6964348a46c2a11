/*
 * Reads and writes RpcCommandList as a JSON object with a single Commands key, passing the list
 * itself to a Moshi adapter for a nullable List<String> taken from the given Moshi. fromJson keeps
 * the last Commands value it sees and skips other keys. toJson always writes the Commands name,
 * even when the list is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcCommandListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcCommandList>() {
    /**
     * selectName returns 0 for Commands and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Commands")


    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "commands")

    override fun fromJson(reader: JsonReader): RpcCommandList {
        var commands: List<String>? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    commands = this.nullableListOfStringAdapter.fromJson(reader)

                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so the reader stays lined
                    // up on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing Commands key leaves commands null, so {} becomes RpcCommandList(commands =
        // null).
        return RpcCommandList(commands = commands)
    }

    override fun toJson(writer: JsonWriter, value: RpcCommandList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Commands")
        this.nullableListOfStringAdapter.toJson(writer, value.commands)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcCommandList)"
    }
}
