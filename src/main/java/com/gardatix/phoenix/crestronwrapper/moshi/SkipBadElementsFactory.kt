package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Collection related type adapters that are resilient to parsing errors.
 */
internal object SkipBadElementsFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        return when {
            // Annotated collection types are left to other adapters.
            annotations.isNotEmpty() -> null
            // Only declared List, Collection or Set match. Concrete types such as ArrayList or
            // HashSet get Moshi's defaults.
            rawType == List::class.java || rawType == Collection::class.java -> { SkipBadElementsCollectionAdapter.newArrayListAdapter<Any>(type, moshi) }
            rawType == Set::class.java -> { SkipBadElementsCollectionAdapter.newLinkedHashSetAdapter<Any>(type, moshi) }
            else -> null
        }
    }
}
