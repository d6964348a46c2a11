/*
 * Converts RpcMediaEndpointListChangedEventArgs to and from a JSON object with the keys
 * AddedOrUpdatedEndpoints, RemovedEndpointIds and SystemRevstamp. The Moshi passed in is asked
 * once, at construction, for one adapter per field, and each value is handed to its adapter in
 * both directions. fromJson accepts the keys in any order and collects them in local variables
 * before building the data class. toJson writes the three keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaEndpointListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaEndpointListChangedEventArgs>() {
    /**
     * The position of each name here is the index that selectName returns, so any reordering must
     * be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("AddedOrUpdatedEndpoints", "RemovedEndpointIds", "SystemRevstamp")

    private val nullableListOfRpcMediaEndpointAdapter: JsonAdapter<List<RpcMediaEndpoint>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RpcMediaEndpoint::class.java), emptySet(), "addedOrUpdatedEndpoints")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedEndpointIds")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "revstamp")

    public override fun fromJson(reader: JsonReader): RpcMediaEndpointListChangedEventArgs {
        var addedOrUpdatedEndpoints: List<RpcMediaEndpoint>? = null
        var removedEndpointIds: IntArray? = null
        // Kept nullable so that a missing SystemRevstamp can be told apart from one that is
        // present.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> addedOrUpdatedEndpoints = nullableListOfRpcMediaEndpointAdapter.fromJson(reader)
                1 -> removedEndpointIds = nullableIntArrayAdapter.fromJson(reader)
                // A null SystemRevstamp is rejected here rather than replaced by the default.
                2 -> revstamp = longAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'revstamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed so the reader moves past the whole unknown pair before
                    // the next hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing list keys stay null. A missing SystemRevstamp takes the constructor default,
        // which is read from a second instance, so {"RemovedEndpointIds":[7]} yields null
        // endpoints, ids [7] and revstamp 0.
        return RpcMediaEndpointListChangedEventArgs(
                addedOrUpdatedEndpoints = addedOrUpdatedEndpoints,
                removedEndpointIds = removedEndpointIds).copy(revstamp = revstamp ?: RpcMediaEndpointListChangedEventArgs(
                addedOrUpdatedEndpoints = addedOrUpdatedEndpoints,
                removedEndpointIds = removedEndpointIds).revstamp)
    }

    public override fun toJson(writer: JsonWriter, value: RpcMediaEndpointListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("AddedOrUpdatedEndpoints")
        nullableListOfRpcMediaEndpointAdapter.toJson(writer, value.addedOrUpdatedEndpoints)
        writer.name("RemovedEndpointIds")
        nullableIntArrayAdapter.toJson(writer, value.removedEndpointIds)
        writer.name("SystemRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(RpcMediaEndpointListChangedEventArgs)"
}
