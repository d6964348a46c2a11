/*
 * Shows a popup where the user edits a room's name, and forwards button taps to a presenter scoped
 * to that room. The room id travels in the fragment's arguments from newInstance to the lazy
 * presenter lookup, so the fragment has to be built through newInstance. render copies the state's
 * error text onto the edit field, and tearing down the view hides the keyboard.
 */
package com.gardatix.phoenix.roomskeleton.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.closeKeyboardOnEnter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.roomskeleton.R

import org.koin.core.parameter.parametersOf

private const val KEY_ROOM_ID = "key_room_id"

class RenameRoomFragment : BaseFragment<RenameRoomViewState>(), RenameRoomContract.View {
    companion object {
        val LAYOUT_RESOURCE = R.layout.rename_room_group_popup

        const val TAG = "RenameRoom"

        /**
         * Stores the id under KEY_ROOM_ID, where the presenter lookup reads it back with
         * getIntOrThrow.
         */
        fun newInstance(groupId: Int): Fragment {
            val fragment = RenameRoomFragment()
            val args = Bundle()
            args.putInt(KEY_ROOM_ID, groupId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getScopeName(): String = "Rename room view scope"

    /**
     * Resolved lazily on first use, so the arguments are read only after the fragment has them;
     * the room id goes to the scope as the presenter's parameter.
     */
    private val presenter: RenameRoomContract.Presenter by lazy {
        scopeRetainer.scope.get<RenameRoomContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID))
        }
    }

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.renameroomgroup_leftButton).setOnClickListener {
            presenter.dismissPopup()
        }

        requireView().findViewById<TextView>(R.id.renameroomgroup_rightButton).setOnClickListener {
            presenter.renameRoom(requireView().findViewById<AnimatedEditText>(R.id.renameroomgroup_editField).text)
        }

        requireView().findViewById<AnimatedEditText>(R.id.renameroomgroup_editField).editText.closeKeyboardOnEnter()
        // Caps input at 32 characters, and the filter truncates longer pasted text.
        requireView().findViewById<AnimatedEditText>(R.id.renameroomgroup_editField).editText.filters = arrayOf(InputFilter.LengthFilter(32))
    }

    override fun render(viewState: RenameRoomViewState) {
        requireView().findViewById<AnimatedEditText>(R.id.renameroomgroup_editField).setErrorText(viewState.error.take())
    }

    override fun onDestroyView() {
        view?.also {
            it.hideKeyboard()
        }
        super.onDestroyView()
    }
}
