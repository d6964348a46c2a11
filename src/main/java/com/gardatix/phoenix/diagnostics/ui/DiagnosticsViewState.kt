/*
 * Mutable state that holds only whether the logging toggle shows on.
 */
package com.gardatix.phoenix.diagnostics.ui

class DiagnosticsViewState(
        var isLoggingEnabled: Boolean
)
