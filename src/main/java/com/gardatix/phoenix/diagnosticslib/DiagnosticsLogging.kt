/*
 * Contract for attaching, detaching and flushing a diagnostics file logger.
 */
package com.gardatix.phoenix.diagnosticslib

interface DiagnosticsLogging {

    fun addLogger()

    fun removeLogger()

    fun flushBuffer()

}
