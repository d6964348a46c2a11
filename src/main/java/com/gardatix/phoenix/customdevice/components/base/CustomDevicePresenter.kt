/*
 * Names the presenter contract shared by custom device components, with no members beyond
 * ViewPresenter.
 */
package com.gardatix.phoenix.customdevice.components.base

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CustomDevicePresenter<View : BaseView, ViewState> : ViewPresenter<View, ViewState>
