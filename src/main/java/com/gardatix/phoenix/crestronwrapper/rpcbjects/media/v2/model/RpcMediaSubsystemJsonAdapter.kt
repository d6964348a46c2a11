/*
 * Converts RpcMediaSubsystem values to and from a JSON object keyed SystemRevstamp, Sources,
 * Endpoints, Rooms, ServiceProviders and Capabilities. The constructor asks the given Moshi once
 * for one adapter per property, and both directions hand each value to those adapters. fromJson
 * gathers values into locals while walking the object and builds the result only after endObject,
 * so SystemRevstamp is the one key that must be present and non-null. toJson writes all six keys
 * in a fixed order and refuses a null root value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcSubsystemCapability
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSubsystemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaSubsystem>() {

    /**
     * selectName returns the position of the matched name in this list, so the numbered branches
     * in fromJson depend on this order and must change together with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "SystemRevstamp",
            "Sources",
            "Endpoints",
            "Rooms",
            "ServiceProviders",
            "Capabilities"
        )

    /**
     * Each adapter is resolved once here and reused on every call; the last argument is the
     * property name Moshi puts in its error messages.
     */
    private val revstampAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "revstamp")

    private val sourcesAdapter: JsonAdapter<List<RpcMediaSource>?> =
        moshi.adapter<List<RpcMediaSource>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSource::class.java
            ), emptySet(), "sources"
        )

    private val endpointsAdapter: JsonAdapter<List<RpcMediaEndpoint>?> =
        moshi.adapter<List<RpcMediaEndpoint>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaEndpoint::class.java
            ), emptySet(), "endpoints"
        )

    private val roomsAdapter: JsonAdapter<List<RpcMediaRoom>?> =
        moshi.adapter<List<RpcMediaRoom>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaRoom::class.java
            ), emptySet(), "rooms"
        )

    private val serviceProvidersAdapter: JsonAdapter<List<RpcMediaServiceProvider>?> =
        moshi.adapter<List<RpcMediaServiceProvider>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaServiceProvider::class.java
            ), emptySet(), "serviceProviders"
        )

    private val capabilitesAdapter: JsonAdapter<List<RpcSubsystemCapability>?> =
        moshi.adapter<List<RpcSubsystemCapability>?>(
            Types.newParameterizedType(
                List::class.java,
                RpcSubsystemCapability::class.java
            ), emptySet(), "capabilites"
        )

    /**
     * Example: {"SystemRevstamp": 42, "Foo": 1, "Rooms": null} selects 0, then -1, then 3, giving
     * revstamp 42 and all five lists null.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSubsystem {
        // Locals start null so a key that never appears stays null; if a key repeats, the later
        // value replaces the earlier one.
        var revstamp: Long? = null
        var sources: List<RpcMediaSource>? = null
        var endpoints: List<RpcMediaEndpoint>? = null
        var rooms: List<RpcMediaRoom>? = null
        var serviceProviders: List<RpcMediaServiceProvider>? = null
        var capabilites: List<RpcSubsystemCapability>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> revstamp =
                    revstampAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'revstamp' was null at ${reader.path}"
                    )
                // List keys accept an explicit JSON null and keep it as null, the same result as
                // an absent key.
                1 -> sources = sourcesAdapter.fromJson(reader)
                2 -> endpoints = endpointsAdapter.fromJson(reader)
                3 -> rooms = roomsAdapter.fromJson(reader)
                4 -> serviceProviders = serviceProvidersAdapter.fromJson(reader)
                5 -> capabilites = capabilitesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unmatched name unread, so skipName consumes it and this
                    // line consumes its whole value, nested or not, before the loop asks for the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The revstamp check runs only here, after the whole object is read, so a missing
        // SystemRevstamp reports the reader's path at the end of the object.
        return RpcMediaSubsystem(
            revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}"),
            sources = sources,
            endpoints = endpoints,
            rooms = rooms,
            serviceProviders = serviceProviders,
            capabilites = capabilites
        )
    }

    /**
     * Null lists are passed to their adapters unchanged; a null root value is refused, so callers
     * that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSubsystem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SystemRevstamp")
        revstampAdapter.toJson(writer, value.revstamp)
        writer.name("Sources")
        sourcesAdapter.toJson(writer, value.sources)
        writer.name("Endpoints")
        endpointsAdapter.toJson(writer, value.endpoints)
        writer.name("Rooms")
        roomsAdapter.toJson(writer, value.rooms)
        writer.name("ServiceProviders")
        serviceProvidersAdapter.toJson(writer, value.serviceProviders)
        writer.name("Capabilities")
        capabilitesAdapter.toJson(writer, value.capabilites)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSubsystem)"
}
