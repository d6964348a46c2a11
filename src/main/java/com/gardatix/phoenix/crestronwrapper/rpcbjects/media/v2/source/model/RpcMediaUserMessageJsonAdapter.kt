/*
 * Converts a RpcMediaUserMessage to and from a JSON object keyed Message, Timeout, Buttons,
 * InputType and InitialTextInput. fromJson reads the object in one pass into nullable locals.
 * After endObject it checks the four required values and builds the message. toJson writes all
 * five keys in that order. Button elements and the input type go through whatever adapters the
 * supplied Moshi provides for those types.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaUserMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaUserMessage>() {
    /**
     * selectName returns indices 0 to 4 in this order, and the when branches in fromJson are keyed
     * to them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Message",
            "Timeout", "Buttons", "InputType", "InitialTextInput")
    /**
     * Shared by Message and InitialTextInput.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "timeout")
    /**
     * The parameterised List type makes elements decode as RpcMediaStatusMessageButtonDefinition
     * rather than raw maps, and the nullable result type lets a JSON null reach buttons.
     */
    private val buttonsAdapter: JsonAdapter<List<RpcMediaStatusMessageButtonDefinition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RpcMediaStatusMessageButtonDefinition::class.java), emptySet(), "buttons")
    private val rpcMediaStatusMessageInputTypeAdapter:
            JsonAdapter<RpcMediaStatusMessageInputType> =
            moshi.adapter(RpcMediaStatusMessageInputType::class.java, emptySet(), "inputType")
    override fun fromJson(reader: JsonReader): RpcMediaUserMessage {
        var message: String? = null
        var timeout: Int? = null
        var buttons: List<RpcMediaStatusMessageButtonDefinition>? = null
        var inputType: RpcMediaStatusMessageInputType? = null
        var initialTextInput: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null " +
                        "value 'message' was null at ${reader.path}")
                // nextInt-style reading rejects values such as 1.5 or 3000000000. A null throws
                // here, so the error path points at the value itself.
                1 -> timeout = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value " +
                        "'timeout' was null at ${reader.path}")
                // A JSON null is kept here, and a missing Buttons key also leaves buttons null, so
                // callers cannot tell the two apart.
                2 -> buttons = buttonsAdapter.fromJson(reader)
                3 -> inputType = rpcMediaStatusMessageInputTypeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'inputType' was null at" +
                        " ${reader.path}")
                4 -> initialTextInput = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'initialTextInput' was null at" +
                        " ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in this order, so an object lacking both Message and Timeout
        // reports only 'message'.
        return RpcMediaUserMessage(
                message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}"),
                timeout = timeout ?: throw JsonDataException("Required property 'timeout' missing at ${reader.path}"),
                buttons = buttons,
                inputType = inputType ?: throw JsonDataException("Required property 'inputType' missing at ${reader.path}"),
                initialTextInput = initialTextInput ?: throw JsonDataException("Required property 'initialTextInput' missing at ${reader.path}")
        )
    }

    /**
     * value.buttons may be null and is passed to buttonsAdapter as it is. Whether a Buttons key is
     * then written depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaUserMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.name("Timeout")
        intAdapter.toJson(writer, value.timeout)
        writer.name("Buttons")
        buttonsAdapter.toJson(writer, value.buttons)
        writer.name("InputType")
        rpcMediaStatusMessageInputTypeAdapter.toJson(writer, value.inputType)
        writer.name("InitialTextInput")
        stringAdapter.toJson(writer, value.initialTextInput)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${RpcMediaUserMessage::class.java.simpleName})"
    }

}
