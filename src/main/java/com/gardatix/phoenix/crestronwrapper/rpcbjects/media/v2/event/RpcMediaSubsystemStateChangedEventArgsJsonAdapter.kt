/*
 * Converts between RpcMediaSubsystemStateChangedEventArgs and its JSON object, where
 * "StateRevstamp" and "State" may come in any order. fromJson reads each into a nullable local and
 * builds the object only after the object closes. Both a null value and a missing key are errors.
 * toJson writes both names in a fixed order using the same child adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaSubsystemStateChangedEventArgsJsonAdapter(
        moshi: Moshi
        ): JsonAdapter<RpcMediaSubsystemStateChangedEventArgs>() {
    /**
     * Position matters: selectName returns 0 for "StateRevstamp", 1 for "State" and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StateRevstamp", "State")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "revstamp"
    )
    /**
     * Decoding of the state itself is left to whatever adapter Moshi supplies for
     * RpcMediaSubsystemState.
     */
    private val rpcMediaSubsystemStateAdapter: JsonAdapter<RpcMediaSubsystemState> =
            moshi.adapter(RpcMediaSubsystemState::class.java, emptySet(), "state"
    )

    /**
     * Locals start as null so that a key never seen can be told apart from one that was read.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSubsystemStateChangedEventArgs {
        var  revstamp: Long? = null
        var  state: RpcMediaSubsystemState? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once with the reader's path, rather than being
                // reported later as missing.
                0 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value " +
                        "'revstamp' was null at ${reader.path}")
                1 -> state = rpcMediaSubsystemStateAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value " +
                        "'state' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with its name, so unknown nested objects are
                    // passed over whole.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the missing-key checks, so the path in those errors
        // points past the object.
        reader.endObject()
        // For example, {"State":{...}} without "StateRevstamp" fails here with "Required property
        // 'revstamp' missing".
        return RpcMediaSubsystemStateChangedEventArgs(
                revstamp = revstamp ?: throw JsonDataException("Required property " +
                        "'revstamp' missing at ${reader.path}"),
                state = state ?: throw JsonDataException("Required property " +
                        "'state' missing at ${reader.path}")
        )
    }

    /**
     * A null value is refused here; writing a JSON null needs the nullSafe wrapper the message
     * names.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSubsystemStateChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StateRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.name("State")
        rpcMediaSubsystemStateAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSubsystemStateChangedEventArgs)"
}
