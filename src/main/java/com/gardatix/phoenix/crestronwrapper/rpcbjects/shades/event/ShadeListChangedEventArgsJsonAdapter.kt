/*
 * Converts ShadeListChangedEventArgs to and from a JSON object keyed RemovedShadeIds,
 * AddedOrUpdatedShades and ShadeListRevstamp. fromJson reads the object once and matches each name
 * by its index in the options table. It hands each value to a child adapter built from the Moshi
 * instance and builds the event only after endObject. toJson writes all three names in that same
 * order, even when a list or array is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShade
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
    "UNNECESSARY_NOT_NULL_ASSERTION",
    "UNCHECKED_CAST",
    "RedundantExplicitType",
        "LocalVariableName",
        "RedundantVisibilityModifier"
)
class ShadeListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<ShadeListChangedEventArgs>() {
    /**
     * Moshi `JsonReader.Options` object to use, see the Moshi docs for this API.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedShadeIds", "AddedOrUpdatedShades", "ShadeListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
            moshi.adapter(IntArray::class.java, emptySet(), "removedShadeIds")

    /**
     * The parameterized type keeps RpcShade as the element type, which a plain List class token
     * would lose.
     */
    private val nullableListOfRpcShadeAdapter: JsonAdapter<List<RpcShade>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,RpcShade::class.java), emptySet(),"addedOrUpdatedShades")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java,emptySet(),"shadeListRevstamp")





    override fun fromJson(reader: JsonReader): ShadeListChangedEventArgs {
        var removedShadeIds : IntArray? = null
        var addedOrUpdatedShades : List<RpcShade>? = null
        // This is boxed and starts as null so that a missing ShadeListRevstamp can be told apart
        // from a present 0 once the object ends.
        var shadeListRevstamp : Long? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the name's position in options (0, 1 or 2), or -1 for any other
            // name.
            when (reader.selectName(options)) {
                // A JSON null or an absent key leaves this field null; a repeated key overwrites
                // the earlier value.
                0 -> removedShadeIds = nullableIntArrayAdapter.fromJson(reader)
                1 -> addedOrUpdatedShades = nullableListOfRpcShadeAdapter.fromJson(reader)
                // Unlike the other two fields, an explicit null here is an error, reported with
                // the reader path.
                2 -> shadeListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shadeListRevstamp' was null at ${reader.path}")
                -1 -> {
                    // An unknown name is skipped together with its value, so extra fields in the
                    // payload don't stop decoding.
                    reader.skipName()
                    reader.skipValue()
                } else -> {

            }
            }
        }
        reader.endObject()
        // A missing revstamp is only detected here, after the whole object has been read.
        return ShadeListChangedEventArgs(
                removedShadeIds = removedShadeIds,
                addedOrUpdatedShades = addedOrUpdatedShades,
                shadeListRevstamp = shadeListRevstamp?:throw JsonDataException("Required property 'shadeListRevstamp' missing at ${reader.path}")
        )
    }


    /**
     * Moshi APIs are inherently unsafe with nullability, relying on their callers to handle this.
     * Here, the APIs are used in ways that expose these unsafe parts publicly, making it the responsibility
     * of the adapter to force non-null values at the right times.
     */
    override fun toJson(writer: JsonWriter, value: ShadeListChangedEventArgs?) {
        // Callers that need to write null must wrap this adapter in nullSafe(); here a null is
        // rejected.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedShadeIds")
        // A null field is passed on to the child adapter, which decides how it is written.
        nullableIntArrayAdapter.toJson(writer, value!!.removedShadeIds )
        writer.name("AddedOrUpdatedShades")
        nullableListOfRpcShadeAdapter.toJson(writer,value!!.addedOrUpdatedShades)
        writer.name("ShadeListRevstamp")
        longAdapter.toJson(writer,value!!.shadeListRevstamp)
        writer.endObject()

    }



    /**
     * Generated `toString()` representation
     */
    override fun toString(): String =
            buildString(61) {
                append("GeneratedJsonAdapter")
                append("(")
                append("ShadeListChangedEventArgs")
                append(")")
            }
}
