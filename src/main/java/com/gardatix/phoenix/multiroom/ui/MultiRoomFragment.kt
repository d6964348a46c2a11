/*
 * Shows the multi-room screen as either a placeholder or a list of rooms with volume controls. The
 * presenter is created lazily from the retained scope, using the media id read back from the
 * fragment arguments. Each view state goes to render, which picks the branch by the view model's
 * type. Both buttons route to the presenter's openManageGroups.
 */
package com.gardatix.phoenix.multiroom.ui

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.PulleyScrollView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.multiroom.R
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val KEY_MEDIA_ID = "KEY_MEDIA_ID"

class MultiRoomFragment : BaseFragment<MultiRoomViewState>(), MultiRoomContract.View {

  override fun getLayoutResource(): Int = LAYOUT_RESOURCE

  private val presenter: MultiRoomContract.Presenter by lazy {
    scopeRetainer.scope.get<MultiRoomContract.Presenter> {
      // The arguments come from withMediaId. A fragment built any other way has null arguments, so
      // the double-bang throws on first use of the presenter.
      parametersOf(arguments!!.getParcelableOrThrow(KEY_MEDIA_ID) as NavigationMediaId)
    }
  }

  override fun getViewPresenter(): MultiRoomContract.Presenter = presenter

  private val roomAdapter by lazy {
    // The adapter comes from the Koin root scope and is built with this fragment's layout
    // inflater.
    getKoin().rootScope.get<MultiRoomAdapter> { parametersOf(layoutInflater) }
  }

  override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
    requireView().findViewById<RecyclerView>(R.id.multiroom_recyclerView).apply {
      layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context) }
      adapter = roomAdapter
    }

    requireView().findViewById<Button>(R.id.multiroom_playInMultipleRooms)
            .setOnClickListener { presenter.openManageGroups() }

    requireView().findViewById<TextView>(R.id.multiroom_manageRoomsAndGroups)
            .setOnClickListener { presenter.openManageGroups() }
  }

  override fun render(viewState: MultiRoomViewState) = with(viewState.viewModel) {
    when (this) {
      is MultiRoomViewModel.PlaceholderViewModel -> renderPlaceholder()
      is MultiRoomViewModel.ManageGroupViewModel -> renderControlRooms(this)
    }
  }

  /* Render helpers. */
  private fun renderControlRooms(viewModel: MultiRoomViewModel.ManageGroupViewModel) {
    // The two helpers toggle the same pair of containers in opposite ways, so after any render
    // only one of the two containers is shown.
    requireView().findViewById<FrameLayout>(R.id.multiroom_manageGroupContainer).show()
    requireView().findViewById<PulleyScrollView>(R.id.multiroom_placeholderContainer).hide()

    // ListAdapter diffs the new list against the old one on a background thread before it updates
    // the rows.
    roomAdapter.submitList(viewModel.rooms)
  }

  private fun renderPlaceholder() {
    requireView().findViewById<PulleyScrollView>(R.id.multiroom_placeholderContainer).show()
    requireView().findViewById<FrameLayout>(R.id.multiroom_manageGroupContainer).hide()
  }

  companion object {
    val LAYOUT_RESOURCE: Int = R.layout.fragment_multi_room

    /**
     * The id is stored under KEY_MEDIA_ID so the lazy presenter can read it back.
     */
    fun withMediaId(navigationMediaId: NavigationMediaId): Fragment = MultiRoomFragment().apply {
      arguments = Bundle().apply { putParcelable(KEY_MEDIA_ID, navigationMediaId) }
    }
  }

  override fun getScopeName(): String = "MULTI_ROOM_SCOPE"
}
