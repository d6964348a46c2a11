/*
 * Moshi adapter that reads the Busy data object field by field and ignores unknown keys. A missing
 * or null "on" defaults to true, and a missing or null "timeoutSec" defaults to Int.MAX_VALUE. Its
 * Boolean and Int delegates come from the Moshi instance it receives, and its factory claims only
 * RpcBusy.Data. Serialization only logs an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import timber.log.Timber

class RpcBusyDataJsonAdapter(moshi: Moshi) : JsonAdapter<RpcBusy.Data>() {
    private val options = JsonReader.Options.of(
        "on", "timeoutSec"
    )
    /**
     * With nullSafe, a JSON null returns Kotlin null, which fromJson maps to the default instead
     * of failing on a primitive.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet()).nullSafe()
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet()).nullSafe()

    object Factory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (Types.getRawType(type) != RpcBusy.Data::class.java) {
            null
        } else {
            RpcBusyDataJsonAdapter(moshi)
        }
    }

    override fun fromJson(reader: JsonReader): RpcBusy.Data {
        // These defaults mean {} yields Data(true, Int.MAX_VALUE), and {"timeoutSec":30} yields
        // Data(true, 30).
        var on = true
        var timeoutSec = Int.MAX_VALUE

        reader.beginObject()

        while (reader.hasNext()) {
            // Branch 0 is "on" and branch 1 is "timeoutSec", following their order in options.
            when (reader.selectName(options)) {
                0 -> on = booleanAdapter.fromJson(reader) ?: true
                1 -> timeoutSec = intAdapter.fromJson(reader) ?: Int.MAX_VALUE
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcBusy.Data(on,timeoutSec = timeoutSec)
    }

    override fun toJson(writer: JsonWriter, value: RpcBusy.Data?) {
        Timber.e("RpcBusy.Data is not meant to be serialized")
    }
}
