/*
 * Keeps local variables in a lock-guarded map and publishes an immutable copy after every write or
 * clear. Queries map each copy to one variable on the background scheduler and drop repeated
 * values.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.LocalVariable

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.BehaviorProcessor

class LocalVariableSourceImpl(
    private val backgroundScheduler: Scheduler
) : LocalVariableSource {
    private val localVariableMap = mutableMapOf<VariableKey, String>()
    /**
     * Seeded with an empty copy so new subscribers get a value at once. Each onNext passes a fresh
     * copy, so later map changes never alter an emitted map.
     */
    private val localVariablePublisher : BehaviorProcessor<Map<VariableKey, String>> = BehaviorProcessor.createDefault(localVariableMap.toMap())

    data class VariableKey(val scopeId: Int, val key: String)

    override fun setLocalVariable(scopeId: Int, key: String, value: String) {
        // Holding the lock keeps each change and its published copy in step, in write order.
        synchronized(localVariableMap) {
            localVariableMap[VariableKey(scopeId, key)] = value
            localVariablePublisher.onNext(localVariableMap.toMap())
        }
    }

    /**
     * Any write emits a new copy, but distinctUntilChanged drops it when the looked-up
     * LocalVariable equals the previous one.
     */
    override fun queryLocalVariable(scopeId: Int, key: String): Flowable<LocalVariable> {
        return localVariablePublisher
            .observeOn(backgroundScheduler)
            .map(VariableLookup(scopeId, key))
            .distinctUntilChanged()
    }

    override fun clearScope(scopeId: Int) {
        synchronized(localVariableMap) {
            // Removes every key in this scope and leaves other scopes alone. A scope with no keys
            // still triggers a publish.
            localVariableMap.keys.removeAll { it.scopeId == scopeId }
            localVariablePublisher.onNext(localVariableMap.toMap())
        }
    }
}
