package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import java.lang.reflect.Type

/**
 * The private constructor limits subclasses to those created in the companion.
 */
abstract class SkipBadElementsCollectionAdapter<C : MutableCollection<T>, T> private constructor(
        private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<C>() {

    override fun fromJson(reader: JsonReader): C? {
        val result = newCollection()

        // JSON null gives a null collection, not an empty one.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            return null
        }

        reader.beginArray()
        while (reader.hasNext()) {
            // The element is parsed on a peeked copy, so a failure leaves the outer reader at that
            // element. skipValue then advances exactly one element either way.
            val elementReader = reader.peekJson()

            try {
                // Null elements are dropped as well. For example, List<Int> from [1,"x",null,3]
                // gives [1,3].
                result.add(elementAdapter.fromJson(elementReader)
                        ?: throw NullPointerException())
            } catch (e: Exception) {
                Timber.w("Skipping bad element: $e")
            }

            reader.skipValue()
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: C?) {
        writer.beginArray()
        // A null collection throws instead of writing JSON null.
        for (element in value ?: throw NullPointerException()) {
            elementAdapter.toJson(writer, element)
        }
        writer.endArray()
    }

    override fun toString() = "$elementAdapter.collection()"

    abstract fun newCollection(): C

    companion object {
        val factory: JsonAdapter.Factory = SkipBadElementsFactory

        internal fun <T> newArrayListAdapter(type: Type, moshi: Moshi): JsonAdapter<MutableCollection<T>> {
            val elementType: Type = Types.collectionElementType(type, Collection::class.java)
            val elementAdapter = moshi.adapter<T>(elementType)

            return object : SkipBadElementsCollectionAdapter<MutableCollection<T>, T>(elementAdapter) {
                override fun newCollection() = arrayListOf<T>()
            }
        }

        internal fun <T> newLinkedHashSetAdapter(type: Type, moshi: Moshi): JsonAdapter<MutableSet<T>> {
            val elementType: Type = Types.collectionElementType(type, Collection::class.java)
            val elementAdapter = moshi.adapter<T>(elementType)

            return object : SkipBadElementsCollectionAdapter<MutableSet<T>, T>(elementAdapter) {
                // Keeps first-seen order and drops duplicates.
                override fun newCollection() = linkedSetOf<T>()
            }
        }
    }
}
