/*
 * Thin wrapper that reads string properties from an NvramManager by key.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.util

import com.gs.nvram.NvramManager

class Nvram(private val nvram: NvramManager) {
    fun getProperty(key: String): String = nvram.get(key)
}
