/*
 * Sets this file's JVM class name and declares a file-private float constant of 65535.
 */
@file:JvmName("TswPropertyFlowableKt")

package com.gardatix.phoenix.settingslib.source

private const val MAX_LEVEL = 65535f
