/*
 * Converts RpcMediaServiceProviderState to and from a JSON object with the keys Id, AccountStates
 * and ProviderStatus. fromJson collects values in one pass by option index and then builds the
 * state. It requires Id and ProviderStatus but allows AccountStates to be null or absent. toJson
 * writes the three keys in the same order, delegating each value to an adapter fetched from Moshi
 * at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaServiceProviderStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaServiceProviderState>() {
    /**
     * selectName returns indices that follow this order, so the branches 0, 1 and 2 in fromJson
     * must change along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "AccountStates",
        "ProviderStatus"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfRpcMediaServiceProviderAccountStateAdapter: JsonAdapter<List<RpcMediaServiceProviderAccountState>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaServiceProviderAccountState::class.java), emptySet(), "accountStates")

    private val rpcMediaServiceProviderStatusAdapter: JsonAdapter<RpcMediaServiceProviderStatus> = moshi.adapter(RpcMediaServiceProviderStatus::class.java, emptySet(), "providerStatus")

    override fun fromJson(reader: JsonReader): RpcMediaServiceProviderState {
        var id: String? = null
        var accountStates: List<RpcMediaServiceProviderAccountState>? = null
        var providerStatus: RpcMediaServiceProviderStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> accountStates = nullableListOfRpcMediaServiceProviderAccountStateAdapter.fromJson(reader)
                // An explicit null ProviderStatus fails here. An absent one fails only after the
                // loop, when the state is constructed.
                2 -> providerStatus = rpcMediaServiceProviderStatusAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'providerStatus' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole and ignored, so extra fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaServiceProviderState(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                accountStates = accountStates,
                providerStatus = providerStatus ?: throw JsonDataException("Required property 'providerStatus' missing at ${reader.path}")
        )
    }

    /**
     * A null state is rejected. A null accountStates is still passed to the writer, and whether it
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaServiceProviderState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("AccountStates")
        nullableListOfRpcMediaServiceProviderAccountStateAdapter.toJson(writer, value.accountStates)
        writer.name("ProviderStatus")
        rpcMediaServiceProviderStatusAdapter.toJson(writer, value.providerStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaServiceProviderState)"
}
