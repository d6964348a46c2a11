/*
 * Holds a file-level tag string taken from the IntercomManager class name.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

private val TAG = IntercomManager::class.java.canonicalName
