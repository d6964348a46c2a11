/*
 * Shows one shade group: a toolbar with the group name, the room name and a back button, above a
 * list of grouped shades. The room and group ids are stored in the argument bundle by newInstance
 * and read back when the presenter is first built from the retained scope. initialiseView wires
 * the back button and the list. render then fills the toolbar texts and hands the shade list to
 * the adapter; both methods need an existing view because they call requireView.
 */
package com.gardatix.phoenix.shadegroup.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.shadegroup.R
import java.util.Locale
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment class implementation for [ShadeGroupContract.View]
 *
 * @property presenter an instance of [ShadeGroupContract.Presenter],
 * resolved from the fragment's scope.
 * @property groupedShadeAdapter an instance of [GroupedShadeAdapter] used for
 * displaying the grouped shades.
 */
class ShadeGroupFragment : BaseFragment<ShadeGroupViewState>(), ShadeGroupContract.View {

    companion object {
        const val TAG = "ShadeGroupFragment"
        const val KEY_ROOM_ID = "key_room_id"
        const val KEY_GROUP_ID = "key_group_id"
        val LAYOUT_RESOURCE = R.layout.fragment_shade_group

        /**
         * The presenter reads both ids back from these arguments, so an instance created without
         * them fails the first time the presenter is accessed.
         */
        fun newInstance(roomId: Int, groupId: Int): Fragment {
            val fragment = ShadeGroupFragment()
            val args = Bundle()
            args.putInt(KEY_ROOM_ID, roomId)
            args.putInt(KEY_GROUP_ID, groupId)
            fragment.arguments = args
            return fragment
        }
    }

    private val presenter: ShadeGroupContract.Presenter by lazy {
        // The room id is passed before the group id, so this parameter order must match the order
        // the presenter's definition consumes them in.
        scopeRetainer.scope.get<ShadeGroupContract.Presenter>(parameters = {
            parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID), arguments!!.getIntOrThrow(KEY_GROUP_ID))
        })
    }
    /**
     * Injected with this fragment's layoutInflater, which the adapter receives as its only
     * parameter.
     */
    private val groupedShadeAdapter: GroupedShadeAdapter by inject { parametersOf(layoutInflater) }

    override val scopeName: String
        get() = "SHADE_GROUP_SCOPE"
    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val viewPresenter: ShadeGroupContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.shadegroup_toolbarBackButton).setOnClickListener { presenter.back() }
        initGroupedShadeAdapter()
    }

    override fun render(viewState: ShadeGroupViewState) {
        requireView().findViewById<TextView>(R.id.shadegroup_toolbarTitle).text = viewState.shadeGroupName
        // The subtitle shows the room name upper-cased using the device's default locale.
        requireView().findViewById<TextView>(R.id.shadegroup_toolbarSubitle).text =
            viewState.roomName.uppercase(Locale.getDefault())
        groupedShadeAdapter.submitList(viewState.groupedShades)
    }

    private fun initGroupedShadeAdapter() {
        // The cast below throws if the animator is not a SimpleItemAnimator; turning off change
        // animations avoids a cross-fade when submitList updates an existing item.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.shadegroup_recyclerView)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The layout manager and the divider decoration come from Koin's root scope rather than
        // the fragment's scope, each built with the list's context.
        recyclerView.layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }
        recyclerView.addItemDecoration(getKoin().rootScope.get<VerticalItemDecoration> {
            parametersOf(
                recyclerView.context!!,
                R.dimen.divider_size
            )
        })
        // Clips the list's children to the outline of the RecyclerView.
        recyclerView.clipToOutline = true
        recyclerView.adapter = groupedShadeAdapter
    }
}
