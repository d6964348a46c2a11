/*
 * Shows the now-playing bar: taps on the info area and power button go to the presenter, and each
 * NowPlayingBarViewState passed to render redraws the bar. The media part of the state sets the
 * volume control, info rows and power button, while the bar part shows or hides the info area. The
 * readyToExpand flag is kept across render calls, so the height animates only when the bar
 * switches between hidden and visible, not on every repeated state.
 */
package com.gardatix.phoenix.nowplayingbar.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.collapseViewHeight
import com.gardatix.phoenix.extensions.expandViewHeight
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nowplayingbar.R
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView
import kotlinx.android.synthetic.main.fragment_now_playing_bar.view.*

public class NowPlayingBarFragment : BaseFragment<NowPlayingBarViewState>(),
        NowPlayingBarContract.View {
  // Resolved from the retained scope on first access, not when the fragment is built.
  private val presenter: NowPlayingBarContract.Presenter by lazy {
    this.scopeRetainer.scope.get<NowPlayingBarContract.Presenter>()
  }

  // True while the info area is collapsed or not yet shown, so the next visible state expands it;
  // it starts true so the first visible state animates.
  private var readyToExpand: Boolean = true

  protected override fun getLayoutResource(): Int = LAYOUT_RESOURCE

  protected override fun getViewPresenter(): NowPlayingBarContract.Presenter =
      this.presenter

  protected override fun initialiseView(view: View, savedInstanceState: Bundle?): Unit {
    view.nowplayingInfo.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View): Unit {
        presenter.showActiveMedia()
      }
    })
    view.powerButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View): Unit {
        presenter.toggleRoom()
      }
    })
    view.mediaVolume.forScreenOrigin(ScreenOrigin.NOW_PLAYING_BAR)
  }

  protected override fun render(viewState: NowPlayingBarViewState): Unit {
    // With no view attached, the state is dropped.
    this.view?.let { view ->
      if (viewState.isUsable) {
        view.nowplayingInfo.setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View): Unit {
            presenter.showActiveMedia()
          }
        })
      } else {
        view.nowplayingInfo.setOnClickListener(null)
      }
      val mediaInfo: MediaBarViewModel = viewState.mediaBarViewModel
      if (mediaInfo is MediaBarViewModel.ActiveMediaViewModel) {
        view.mediaVolume.forMediaId(mediaInfo.mediaId)
        view.mediaVolume.show(mediaInfo.showVolumeControl)
        view.mediaBarInfo.show(mediaInfo.showMediaBar)
        view.mediaBarTextInfo.show(mediaInfo.showInfoText)
        view.powerButton.isEnabled = mediaInfo.isPowerButtonEnabled
        // A disabled power button is drawn at 30% opacity.
        view.powerButton.alpha = if (mediaInfo.isPowerButtonEnabled) 1.0f else 0.3f
        view.mediaBarTextInfo.text = mediaInfo.mediaText
      } else if (mediaInfo == MediaBarViewModel.NoMediaViewModel) {
        view.mediaBarInfo.hide()
      }
      when(val vmState = viewState.viewModel) {
        NowPlayingBarViewModel.HiddenNowPlayingViewModel -> {
          // Collapse only if an earlier visible state expanded it, so a hidden state that comes
          // first or twice does not collapse again.
          if (!readyToExpand) {
            view.nowplayingInfo.collapseViewHeight()
          }
          view.nowplayingInfo.hide()
          view.nowplayingbar_info.text = EMPTY
          readyToExpand = true
        }
        is NowPlayingBarViewModel.VisibleNowPlayingViewModel -> {
          view.nowplayingbar_info.text = vmState.nowPlaying
          view.nowplayingInfo.show()
          // Example: hidden then visible expands and clears the flag, and a later visible state
          // with new text only updates the text.
          if (readyToExpand) {
            view.nowplayingInfo.expandViewHeight()
          }
          readyToExpand = false
        }
      }
    }
  }

  protected override fun getScopeName(): String = "Now Playing Bar Scope"

  companion object {
    val LAYOUT_RESOURCE: Int = R.layout.fragment_now_playing_bar
  }
}
