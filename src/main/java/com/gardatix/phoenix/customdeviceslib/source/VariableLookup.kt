/*
 * Picks one scope-and-key entry out of a variable map copy, serving as the map step of
 * queryLocalVariable.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.LocalVariable

import io.reactivex.functions.Function

class VariableLookup(
    private val scopeId: Int,
    private val key: String
) : Function<Map<LocalVariableSourceImpl.VariableKey, String>, LocalVariable> {
    override fun apply(it: Map<LocalVariableSourceImpl.VariableKey, String>): LocalVariable {
        // A missing entry gives LocalVariable(null) rather than an error, so an unset or cleared
        // variable still emits.
        return LocalVariable(it[LocalVariableSourceImpl.VariableKey(scopeId, key)])
    }
}
