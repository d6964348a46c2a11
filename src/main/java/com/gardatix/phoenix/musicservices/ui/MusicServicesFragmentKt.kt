/*
 * Sets the JVM class name and holds a file-private provider id key.
 */
@file:JvmName("MusicServicesFragmentKt")

package com.gardatix.phoenix.musicservices.ui

private const val KEY_PROVIDER_ID = "key_provider_id"
