package com.gardatix.phoenix.coreui.base

import androidx.lifecycle.ViewModel
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.UUID

/**
 * Holds a fragment's Koin scope across configuration changes; the scope is closed when the
 * fragment is gone for good.
 */
class ScopeRetainer : ViewModel(), KoinComponent {

    private var retainedScope: Scope? = null

    val scope: Scope
        get() = retainedScope ?: throw IllegalStateException("Scope is not created yet")

    internal fun createScopeIfAbsent(scopeName: String): Scope =
        retainedScope ?: getKoin().createScope("$scopeName@${UUID.randomUUID()}", named(scopeName))
            .also { retainedScope = it }

    override fun onCleared() {
        retainedScope?.close()
        retainedScope = null
    }
}
