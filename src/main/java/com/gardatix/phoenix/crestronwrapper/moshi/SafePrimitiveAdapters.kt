package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Primitive type adapters that also accept values given as JSON strings.
 */
internal class SafePrimitiveAdapters {
    /**
     * Overrides Moshi's standard adapters for these primitives, because it is consulted first.
     */
    object Factory : JsonAdapter.Factory {

        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? = when {
            // Annotated uses fall through to other adapters.
            annotations.isNotEmpty() -> null
            else -> {
                when (val rawType = Types.getRawType(type)) {

                    Boolean::class.javaPrimitiveType -> safeGenericBooleanAdapter
                    // Boxed types are wrapped with nullSafe, so JSON null gives null. Primitive
                    // types still fail on null.
                    Boolean::class.javaObjectType -> safeGenericBooleanAdapter.nullSafe()

                    Double::class.javaPrimitiveType -> safeGenericDoubleAdapter
                    Double::class.javaObjectType -> safeGenericDoubleAdapter.nullSafe()

                    Float::class.javaPrimitiveType -> safeGenericFloatAdapter
                    Float::class.javaObjectType -> safeGenericFloatAdapter.nullSafe()

                    Int::class.javaPrimitiveType -> safeGenericIntegerAdapter
                    Int::class.javaObjectType -> safeGenericIntegerAdapter.nullSafe()

                    Long::class.javaPrimitiveType -> safeGenericLongAdapter
                    Long::class.javaObjectType -> safeGenericLongAdapter.nullSafe()

                    else -> null
                }
            }
        }
    }
}
