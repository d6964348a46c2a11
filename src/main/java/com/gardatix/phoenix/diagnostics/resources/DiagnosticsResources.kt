/*
 * Exposes the two diagnostics submit texts as plain strings, behind an interface.
 */
package com.gardatix.phoenix.diagnostics.resources

interface DiagnosticsResources {
    fun submitMessage(): String
    fun submit(): String
}
