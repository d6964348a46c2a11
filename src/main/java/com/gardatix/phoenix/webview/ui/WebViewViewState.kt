/*
 * Holds the URL to load; it is mutable so the presenter can overwrite it.
 */
package com.gardatix.phoenix.webview.ui

internal data class WebViewViewState(
    var url: String
)
