/*
 * Converts RpcMediaSubsystemState values to and from a JSON object keyed StateRevstamp, IsReady,
 * SourceStates, EndpointStates and ServiceProviderStates. Per-property adapters come from the
 * given Moshi once at construction and are reused by both directions. fromJson collects values in
 * locals and checks the two required keys only after the object is closed; the three state lists
 * may be absent or null. toJson writes all five keys in a fixed order and refuses a null root
 * value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpointState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSubsystemStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaSubsystemState>() {

    /**
     * selectName returns an index into this list, so its order must stay in step with the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "StateRevstamp",
            "IsReady",
            "SourceStates",
            "EndpointStates",
            "ServiceProviderStates"
        )

    private val revstampAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "revstamp")

    private val isReadyAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isReady")

    private val sourceStatesAdapter: JsonAdapter<List<RpcMediaSourceState>?> =
        moshi.adapter<List<RpcMediaSourceState>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSourceState::class.java
            ), emptySet(), "sourceStates"
        )

    private val endpointStatesAdapter: JsonAdapter<List<RpcMediaEndpointState>?> =
        moshi.adapter<List<RpcMediaEndpointState>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaEndpointState::class.java
            ), emptySet(), "endpointStates"
        )

    private val serviceProviderStatesAdapter: JsonAdapter<List<RpcMediaServiceProviderState>?> =
        moshi.adapter<List<RpcMediaServiceProviderState>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaServiceProviderState::class.java
            ), emptySet(), "serviceProviderStates"
        )

    /**
     * Example: {"IsReady": true, "StateRevstamp": 7} selects 1 then 0 and yields revstamp 7,
     * isReady true and three null lists; key order in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSubsystemState {
        var revstamp: Long? = null
        var isReady: Boolean? = null
        var sourceStates: List<RpcMediaSourceState>? = null
        var endpointStates: List<RpcMediaEndpointState>? = null
        var serviceProviderStates: List<RpcMediaServiceProviderState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> revstamp =
                    revstampAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'revstamp' was null at ${reader.path}"
                    )
                // An explicit null for IsReady is rejected at once with the path of the bad value,
                // rather than being treated as missing.
                1 -> isReady =
                    isReadyAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isReady' was null at ${reader.path}"
                    )
                2 -> sourceStates = sourceStatesAdapter.fromJson(reader)
                3 -> endpointStates = endpointStatesAdapter.fromJson(reader)
                4 -> serviceProviderStates = serviceProviderStatesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name was left unread by selectName, so both it and its full
                    // value are consumed before the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing StateRevstamp or IsReady is detected only here, after endObject, with revstamp
        // checked first, so an object lacking both reports revstamp.
        return RpcMediaSubsystemState(
            revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}"),
			isReady = isReady ?: throw JsonDataException("Required property 'isReady' missing at ${reader.path}"),
            sourceStates = sourceStates,
            endpointStates = endpointStates,
            serviceProviderStates = serviceProviderStates
        )
    }

    /**
     * Output keys follow the order of the options list; a null root value throws, so nullable use
     * needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSubsystemState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StateRevstamp")
        revstampAdapter.toJson(writer, value.revstamp)
        writer.name("IsReady")
        isReadyAdapter.toJson(writer, value.isReady)
        writer.name("SourceStates")
        sourceStatesAdapter.toJson(writer, value.sourceStates)
        writer.name("EndpointStates")
        endpointStatesAdapter.toJson(writer, value.endpointStates)
        writer.name("ServiceProviderStates")
        serviceProviderStatesAdapter.toJson(writer, value.serviceProviderStates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSubsystemState)"
}
