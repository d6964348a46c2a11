/*
 * Converts between RpcSecuritySystemList and a JSON object holding SecuritySystems and
 * SecuritySystemListRevstamp. The list is read through a Moshi list adapter that may yield null.
 * The revstamp must be present and non-null, or a JsonDataException is thrown. Unknown keys are
 * skipped and a repeated key keeps its last value, and writing emits the list first and the
 * revstamp second.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSecuritySystemListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystemList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("SecuritySystems",
        "SecuritySystemListRevstamp")

    private val nullableListOfRpcSecuritySystemAdapter: JsonAdapter<List<RpcSecuritySystem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystem::class.java),
            emptySet(), "securitySystems")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemList {
        var securitySystems: List<RpcSecuritySystem>? = null
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent or null SecuritySystems leaves securitySystems null, while an empty
                // array gives an empty list.
                0 -> securitySystems = nullableListOfRpcSecuritySystemAdapter.fromJson(reader)
                1 -> revstamp = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"SecuritySystemListRevstamp":42} gives a null list with revstamp 42, while
        // {"SecuritySystems":[]} fails here because the revstamp is missing.
        return RpcSecuritySystemList(
            securitySystems = securitySystems,
            revstamp = revstamp
                ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SecuritySystems")
        nullableListOfRpcSecuritySystemAdapter.toJson(writer, value.securitySystems)
        writer.name("SecuritySystemListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemList)"
}
