/*
 * Converts between RpcSecuritySystemElementArmingState and a JSON object with the keys ArmingState
 * and Priority, handing each value to a nested Moshi adapter that is built once in the
 * constructor. Reading goes through the object key by key and keeps the last value seen for each
 * key. It skips any other key and builds the result only after the closing brace, so both
 * properties must have appeared with non-null values. Writing emits both keys in the same fixed
 * order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemElementArmingStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcSecuritySystemElementArmingState>() {
    /**
     * selectName returns a name's position in this list, so 0 means ArmingState and 1 means
     * Priority; matching is exact, so a key spelled armingState counts as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ArmingState", "Priority")

    private val rpcSecuritySystemElementArmingStateTypeAdapter:
        JsonAdapter<RpcSecuritySystemElementArmingStateType> =
        moshi.adapter(RpcSecuritySystemElementArmingStateType::class.java,
            emptySet(), "armingState")

    private val rpcSecuritySystemStatePriorityAdapter:
        JsonAdapter<RpcSecuritySystemStatePriority> =
        moshi.adapter(RpcSecuritySystemStatePriority::class.java,
            emptySet(), "priority")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemElementArmingState  {
        var armingState: RpcSecuritySystemElementArmingStateType? = null
        var priority: RpcSecuritySystemStatePriority? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins; an
            // unrecognised key yields -1, and because selectName leaves that name unread, the
            // branch skips the name before its value.
            when (reader.selectName(options)) {
                0 -> {
                    armingState = rpcSecuritySystemElementArmingStateTypeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'armingState' was null at ${reader.path}")
                }
                1 -> {
                    priority = rpcSecuritySystemStatePriorityAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'priority' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so the reported path is that of
        // the enclosing object; for example {"ArmingState":"Disarmed"} fails here on priority.
        return RpcSecuritySystemElementArmingState(
            armingState = armingState
                ?: throw JsonDataException("Required property 'armingState' missing at ${reader.path}"),
            priority = priority
                ?: throw JsonDataException("Required property 'priority' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemElementArmingState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ArmingState")
        rpcSecuritySystemElementArmingStateTypeAdapter.toJson(writer, value.armingState)
        writer.name("Priority")
        rpcSecuritySystemStatePriorityAdapter.toJson(writer, value.priority)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemElementArmingState)"
}
