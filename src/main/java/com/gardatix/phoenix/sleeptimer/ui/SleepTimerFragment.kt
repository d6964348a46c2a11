/*
 * Hosts the sleep timer screen for one media item. The item's id is stored in the arguments by
 * withMediaId and passed to the presenter, which is resolved from the retained scope. Taps on the
 * close button and values from the timer widget go to the presenter. Each rendered state updates
 * the room name and, when one is present, the timer value.
 */
package com.gardatix.phoenix.sleeptimer.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.sleeptimer.R
import org.koin.core.parameter.parametersOf

private const val KEY_MEDIA_ID = "KEY_MEDIA_ID"

internal class SleepTimerFragment : BaseFragment<SleepTimerViewState>(), SleepTimerContract.View {

    override fun getLayoutResource() = LAYOUT_RESOURCE

    /**
     * The presenter is resolved lazily on first use, so the arguments must already hold the media
     * id that withMediaId sets. A fragment built any other way fails here.
     */
    private val presenter: SleepTimerContract.Presenter by lazy {
        scopeRetainer.scope.get<SleepTimerContract.Presenter> {
            parametersOf(arguments!!.getParcelableOrThrow(KEY_MEDIA_ID) as NavigationMediaId)
        }
    }

    override fun getViewPresenter(): SleepTimerContract.Presenter =
        presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        with(requireView()) {
            findViewById<ImageView>(R.id.sleeptimer_close).setOnClickListener {
                presenter.back()
            }
            findViewById<SleepTimerView>(R.id.sleeptimer_sleepTimerView)
                .registerListener(presenter::setSleepTimer)
        }
    }

    override fun render(viewState: SleepTimerViewState) {
        with(requireView()) {
            // While the user is interacting, the presenter sends a null sleep time. The widget
            // then keeps its own value instead of being overwritten by stored data.
            viewState.sleepTime?.let {
                findViewById<SleepTimerView>(R.id.sleeptimer_sleepTimerView).setTime(it)
            }
            findViewById<TextView>(R.id.sleeptimer_roomName).text = viewState.roomName
            findViewById<SleepTimerView>(R.id.sleeptimer_sleepTimerView)
                .setRoomName(viewState.roomName)
        }
    }

    override fun getScopeName(): String = "Sleep timer scope"

    companion object {
        const val TAG = "SleepTimerFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_sleep_timer

        fun withMediaId(navigationMediaId: NavigationMediaId): Fragment =
            SleepTimerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, navigationMediaId)
                }
            }
    }
}
