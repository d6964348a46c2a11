/*
 * Moshi adapter that turns a status message into RpcStatusMsg and tolerates payloads that are not
 * objects. A JSON null or string, or any exception while peeking, is consumed and mapped to
 * RpcStatusMsg.EMPTY. An object is read member by member using delegates built from the injected
 * Moshi, and unknown members are skipped. Members absent from the object stay null, except
 * textForItems, which starts as an empty list. Writing only logs an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import timber.log.Timber

class RpcStatusMessageAdapter(moshi: Moshi) : JsonAdapter<RpcStatusMsg>() {

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (Types.getRawType(type) != RpcStatusMsg::class.java) {
                null
            } else {
                RpcStatusMessageAdapter(moshi)
            }
    }

    override fun fromJson(reader: JsonReader): RpcStatusMsg {
        var text: String? = null
        var timeoutSec: Int? = null
        var userInputRequired: String? = null
        var initialUserInput: String? = null
        var show: Boolean? = null
        // Starts as an empty list rather than null, so a message without a textForItems key
        // carries an empty list.
        var textForItems: List<String>? = emptyList()

        try {
            // peek only inspects the next token, so the value must be skipped explicitly before
            // returning. This leaves the reader positioned after it for any enclosing parse.
            when (reader.peek()) {
                // Any other token falls through to beginObject, so only an object is parsed
                // further.
                JsonReader.Token.NULL, JsonReader.Token.STRING -> {
                    reader.skipValue()
                    return RpcStatusMsg.EMPTY
                }
                else -> {}
            }
        } catch (e: Exception) {
            // The value is skipped even on failure, so the surrounding read moves past this
            // message.
            reader.skipValue()
            return RpcStatusMsg.EMPTY
        }

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indices follow the order of names in options. For example, "show" is 4 and
            // "textForItems" is 5.
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader)
                1 -> timeoutSec = intAdapter.fromJson(reader)
                2 -> userInputRequired = stringAdapter.fromJson(reader)
                3 -> initialUserInput = stringAdapter.fromJson(reader)
                4 -> show = booleanAdapter.fromJson(reader)
                5 -> textForItems = textForItemsAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcStatusMsg(text, timeoutSec, userInputRequired, initialUserInput, show, textForItems)
    }

    override fun toJson(writer: JsonWriter, value: RpcStatusMsg?) {
        Timber.e("RpcStatusMsg is not meant to be serialized")
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "timeoutSec",
        "userInputRequired",
        "initialUserInput",
        "show",
        "textForItems"
    )

    /**
     * The delegates are created once, when the adapter is constructed, and then reused for every
     * message it reads.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet()).nullSafe()
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet())
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet()).nullSafe()
    private val textForItemsAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet()
    )

}
