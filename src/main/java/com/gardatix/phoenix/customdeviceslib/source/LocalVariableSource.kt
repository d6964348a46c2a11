/*
 * Declares a store of string variables grouped by integer scope, with streaming reads.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.LocalVariable

import io.reactivex.Flowable

interface LocalVariableSource {
    fun setLocalVariable(scopeId: Int, key: String, value: String)
    /**
     * Yields LocalVariable values for one scope and key over time.
     */
    fun queryLocalVariable(scopeId: Int, key: String): Flowable<LocalVariable>
    fun clearScope(scopeId: Int)
}
