@file:JvmName("SafePrimitiveAdaptersKt")

package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

val safeGenericBooleanAdapter = object : SafeTypeAdapter<Boolean>() {
    // "true" in any case gives true. Any other string, such as "yes" or "1", gives false and never
    // throws.
    override fun parse(stringValue: String) = stringValue.toBoolean()
    override fun nextValue(reader: JsonReader) = reader.nextBoolean()
    // Always written as a JSON literal, never as a string, so output differs from string input.
    override fun toJson(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }
}

val safeGenericDoubleAdapter = object : SafeTypeAdapter<Double>() {
    override fun parse(stringValue: String) = stringValue.toDouble()
    override fun nextValue(reader: JsonReader) = reader.nextDouble()
    override fun toJson(writer: JsonWriter, value: Double?) {
        writer.value(value)
    }
}

val safeGenericFloatAdapter = object : SafeTypeAdapter<Float>() {
    override fun parse(stringValue: String) = stringValue.toFloat()
    // Read as a double and then narrowed, so precision beyond Float is lost.
    override fun nextValue(reader: JsonReader) = reader.nextDouble().toFloat()
    override fun toJson(writer: JsonWriter, value: Float?) {
        writer.value(value)
    }
}

val safeGenericLongAdapter = object : SafeTypeAdapter<Long>() {
    override fun parse(stringValue: String) = stringValue.toLong()
    override fun nextValue(reader: JsonReader) = reader.nextLong()
    override fun toJson(writer: JsonWriter, value: Long?) {
        writer.value(value)
    }
}

val safeGenericIntegerAdapter = object : SafeTypeAdapter<Int>() {
    // String.toInt rejects "12.0" and "abc" with NumberFormatException.
    override fun parse(stringValue: String) = stringValue.toInt()
    override fun nextValue(reader: JsonReader) = reader.nextInt()
    override fun toJson(writer: JsonWriter, value: Int?) {
        writer.value(value)
    }
}
