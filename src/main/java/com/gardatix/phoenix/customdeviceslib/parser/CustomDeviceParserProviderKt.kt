/*
 * Normalized version strings that the provider maps to the version 1 and version 2 parsers.
 */
@file:JvmName("CustomDeviceParserProviderKt")

package com.gardatix.phoenix.customdeviceslib.parser

const val VERSION_1_0 = "1.0"
const val VERSION_2_0 = "2.0"
