package com.gardatix.phoenix.crestronwrapper.moshi

import com.gardatix.phoenix.crestronwrapper.model.RpcEventParams
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import java.lang.reflect.Type

internal class RpcPyngResponseAdapter(moshi: Moshi) : JsonAdapter<RpcPyngResponse>() {

    /**
     * The position of each name is the index that selectName returns. It must match the NAME_*
     * constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "result",
            "error",
            // Assume JSON-RPC response when encountering the fields above
            // Assume JSON-RPC event when encountering the fields below
            "method",
            "params"
    )

    private val eventOptions: JsonReader.Options = JsonReader.Options.of(
            "ev",
            "parameters"
    )

    /**
     * When this adapter comes from the MoshiProvider instance, the id is read by the safe Int
     * adapter, so an id sent as a string such as "7" also parses.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet())
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet())

    @FromJson
    override fun fromJson(reader: JsonReader): RpcPyngResponse? {
        var result: Any? = null
        var error: Any? = null
        // Stays -1 when the message has no "id" field.
        var rpcId = -1
        var method: String? = null
        var eventName: String? = null
        var eventParams: Any? = null

        var isEvent = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                NAME_ID -> {
                    // An explicit "id": null is rejected rather than left as -1.
                    rpcId = intAdapter.fromJson(reader) ?: throw NullPointerException()
                }
                NAME_RESULT -> {
                    result = reader.readJsonValue()
                }
                NAME_ERROR -> {
                    error = reader.readJsonValue()
                }
                NAME_METHOD -> {
                    method = stringAdapter.fromJson(reader)
                }
                NAME_PARAMS -> {
                    // "params": null still marks the message as an event. Building it then throws,
                    // because eventName stays null.
                    if (!reader.peekIsNull()) {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.selectName(eventOptions)) {
                                EVENT_NAME_EV -> {
                                    eventName = stringAdapter.fromJson(reader)
                                }
                                EVENT_NAME_PARAMETERS -> {
                                    eventParams = reader.readJsonValue()
                                }
                                else -> {
                                    reader.skipValue()
                                }
                            }
                        }
                        reader.endObject()
                    }
                    // Only the presence of "params" makes a message an event. A message with
                    // "method" but no "params" becomes an RpcResponse.
                    isEvent = true
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An event needs method, ev and parameters all non-null, otherwise NullPointerException.
        return if (isEvent) {
            RpcPyngResponse.RpcEvent(
                    method = method ?: throw NullPointerException(),
                    params = RpcEventParams(
                            eventName = eventName ?: throw NullPointerException(),
                            parametersJson = eventParams ?: throw NullPointerException()
                    )
            )
        } else {
            RpcPyngResponse.RpcResponse(
                    id = rpcId,
                    resultJson = result,
                    errorJson = error
            )
        }
    }

    /**
     * Only logs. Nothing is written, so the writer is left unchanged.
     */
    override fun toJson(writer: JsonWriter, value: RpcPyngResponse?) {
        Timber.e("RpcPyngResponse is not meant to be serialized")
    }

    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            return when (Types.getRawType(type)) {
                // Matched on the raw type, so any annotations are ignored.
                RpcPyngResponse::class.java -> RpcPyngResponseAdapter(moshi)
                else -> null
            }
        }
    }

}
