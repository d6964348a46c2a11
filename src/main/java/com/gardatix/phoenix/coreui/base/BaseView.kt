package com.gardatix.phoenix.coreui.base

/**
 * Marker for every view (fragment or custom view) that a [ViewPresenter] renders into.
 */
interface BaseView
