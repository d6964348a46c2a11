/*
 * Carries the URL the web view should load after a failure.
 */
package com.gardatix.phoenix.webview.model

internal data class ErrorLoadingUrlEvent(val nextUrl: String)
