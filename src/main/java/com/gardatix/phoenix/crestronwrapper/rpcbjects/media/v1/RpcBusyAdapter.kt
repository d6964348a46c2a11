/*
 * Moshi adapter that reads an object, passes only its "Busy" member to the Data adapter obtained
 * from Moshi, and skips every other member. A JSON null Busy value becomes Data.BUSY, while a
 * missing key leaves data null. Writing only logs an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import timber.log.Timber

class RpcBusyAdapter(moshi: Moshi) : JsonAdapter<RpcBusy>() {

    /**
     * Returns this adapter only for RpcBusy, so Moshi asks other factories for every other type.
     */
    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (Types.getRawType(type) != RpcBusy::class.java) {
                null
            } else {
                RpcBusyAdapter(moshi)
            }
    }

    override fun fromJson(reader: JsonReader): RpcBusy {
        var data: RpcBusy.Data? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nullSafe wrapper turns JSON null into Kotlin null, and that is replaced with
                // BUSY, so an explicit null still reads as busy.
                0 -> data = nullableDataAdapter.fromJson(reader) ?: RpcBusy.Data.BUSY
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcBusy(data)
    }

    override fun toJson(writer: JsonWriter, value: RpcBusy?) {
        Timber.e("RpcBusy is not meant to be serialized")
    }

    /**
     * Index 0 matches the 0 branch in fromJson. selectName returns -1 for unlisted names, which
     * leads to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "Busy"
    )

    private val nullableDataAdapter: JsonAdapter<RpcBusy.Data?> =
        moshi.adapter<RpcBusy.Data>(
            RpcBusy.Data::class.java,
            emptySet()
        ).nullSafe()

}
