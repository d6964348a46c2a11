/*
 * Defines how the now-playing bar's view and presenter talk: the presenter drives the view with
 * NowPlayingBarViewState and takes the two user actions.
 */
package com.gardatix.phoenix.nowplayingbar.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

public interface NowPlayingBarContract {

  public interface View : BaseView {
  }

  public interface Presenter : ViewPresenter<com.gardatix.phoenix.nowplayingbar.ui.NowPlayingBarContract.View, NowPlayingBarViewState> {

    public abstract fun showActiveMedia(): Unit

    public abstract fun toggleRoom(): Unit
  }
}
