/*
 * Lets the web page screen report a failed URL to its presenter, which decides on any fallback
 * page.
 */
package com.gardatix.phoenix.webview.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

internal interface WebViewContract {

    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<View, WebViewViewState> {
        fun handleFailingUrl(failingUrl: String)
    }
}
