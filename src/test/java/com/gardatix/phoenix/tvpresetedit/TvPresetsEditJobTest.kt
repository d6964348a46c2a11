package com.gardatix.phoenix.tvpresetedit

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.phoenix.tvguidelib.TvGuideRule
import com.gardatix.phoenix.tvguidelib.usecase.QueryCurrentPresetGroupId
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditContract
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetItemReorderCallback
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * By taps from the living room cable box's favourites (the room media screen): the cable
 * box's TV presets at the processor stand-in and the channels of the TV-guide stand-in. Presets:
 * search and add, reorder, delete; preset groups: new (an empty name shows its message), rename,
 * select, delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class TvPresetsEditJobTest {

    @get:Rule
    val app = AppHarness()

    @get:Rule
    val guide = TvGuideRule("phone-app-key", "cable-guide")

    @Test
    fun editPresetsAndGroups() {
        openTheCableBoxFavourites()
        val current = app.latest(app.koin.get<QueryCurrentPresetGroupId>()())

        // The favourites' menu edits the group; the edit screen's add row opens the search. MOVIES
        // is the guide's channel that is not a preset yet.
        favouritesMenu("Edit Group")
        editScreen("Favorites")
        app.tap(app.view(R.id.tvpresetedit_favorites_addFavoriteChannel))
        app.screen("TvPresetAddSearchFragment")
        clickIn(app.view(R.id.tvpresetaddsearch_recyclerView), "MOVIES")
        app.tap(app.view<TextView>(R.id.tvpresetaddsearch_addChannel))
        app.await { cablePresets().takeIf { it == listOf("501", "502", "503") } }
        app.closed("TvPresetAddSearchFragment")

        // Reorder (a drag of the first row one place down, as the list's touch helper reports it), delete.
        val list = app.view<RecyclerView>(R.id.tvpresetedit_favorites_recyclerview)
        app.await { list.adapter?.itemCount?.takeIf { it == 3 } }
        val edit = app.screen("TvPresetEditFragment") as BaseFragment<*>
        val callback = app.koin.get<TvPresetItemReorderCallback> {
            parametersOf(edit.scopeRetainer.scope.get<TvPresetEditContract.Presenter>(), list.adapter)
        }
        val first = list.findViewHolderForAdapterPosition(0)!!
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        app.idle()
        callback.clearView(list, first)
        app.await { cablePresets().takeIf { it == listOf("502", "501", "503") } }
        app.tap(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tvpresetedit_delete))
        app.await { cablePresets().takeIf { it == listOf("502", "501") } }
        leaveEditScreen()

        // New group from the group selection: an empty name shows its message; a new group becomes
        // the current one, the form and the selection close and the search for the new group's
        // first channels opens: closed as a user does.
        favouritesMenu("Change Group")
        app.screen("TvPresetsGroupSelectionFragment")
        app.tap(app.view(R.id.tvpresetsgroupselection_addPresetGroup))
        app.screen("TvPresetsNewGroup")
        app.tap(app.view<TextView>(R.id.tvpresetsnewgroup_rightButton))
        app.awaitText("Enter a group name")
        app.view<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).editText.setText("Kids")
        app.tap(app.view<TextView>(R.id.tvpresetsnewgroup_rightButton))
        val kids = app.await { groups()["Kids"] }
        app.await { current()?.takeIf { it == kids } }
        app.screen("TvPresetAddSearchFragment")
        app.tap(app.view(R.id.tvpresetaddsearch_close))
        app.closed("TvPresetAddSearchFragment")
        app.closed("TvPresetsNewGroup")
        app.closed("TvPresetsGroupSelectionFragment")

        // The edit screen's menu renames the current group.
        favouritesMenu("Edit Group")
        editScreen("Kids")
        app.tap(app.view(R.id.tvpresetedit_favorites_more))
        app.click("Rename Group")
        app.screen("TvPresetsRenameGroup")
        app.view<AnimatedEditText>(R.id.tvpresetsrenamegroup_editField).editText.setText("Children")
        app.tap(app.view<TextView>(R.id.tvpresetsrenamegroup_rightButton))
        app.await { groups()["Children"]?.takeIf { it == kids } }
        app.closed("TvPresetsRenameGroup")
        leaveEditScreen()

        favouritesMenu("Change Group")
        val groupList = app.view<RecyclerView>(R.id.tvpresetsgroupselection_recyclerView)
        clickIn(groupList, "Favorites")
        app.await { row(groupList, "Favorites")?.findViewById<RadioButton>(R.id.tvpresetsgroupselection_radioButton)?.takeIf { it.isChecked } }
        app.tap(app.view<TextView>(R.id.tvpresetsgroupselection_Change))
        app.await { current()?.takeIf { it == FAVORITES } }
        app.closed("TvPresetsGroupSelectionFragment")

        // The edit screen's menu deletes the current group (Favorites) once confirmed.
        favouritesMenu("Edit Group")
        editScreen("Favorites")
        app.tap(app.view(R.id.tvpresetedit_favorites_more))
        app.click("Delete Group")
        app.clickWithin(app.screen("PopupMessage").requireView(), "Delete")
        app.await { groups().takeIf { "Favorites" !in it } }
        assertEquals(setOf("Children"), groups().keys)
        // On the reply the confirmation and the edit screen close.
        app.closed("PopupMessage")
        app.closed("TvPresetEditFragment")
    }

    @Test
    fun searchAChannelByTheFirstDigitOfItsNumber() {
        openTheCableBoxFavourites()
        favouritesMenu("Edit Group")
        editScreen("Favorites")
        app.tap(app.view(R.id.tvpresetedit_favorites_addFavoriteChannel))
        app.screen("TvPresetAddSearchFragment")
        val channels = app.view<RecyclerView>(R.id.tvpresetaddsearch_recyclerView)
        app.await { row(channels, "MOVIES") }
        // "9" is in no channel's name or number; "1", the first digit of MOVIES' 12, finds it.
        val search = app.view<SearchView>(R.id.tvpresetaddsearch_searchView)
        search.setQuery("9", false)
        app.await { channels.adapter?.itemCount?.takeIf { it == 0 } }
        search.setQuery("1", false)
        app.await { row(channels, "MOVIES") }
    }

    /** The living room watches the cable box; its room media screen opens on the favourites. */
    private fun openTheCableBoxFavourites() {
        app.openRoomMedia(LIVING_ROOM, CABLE_BOX, MediaType.VIDEO)
        app.await { app.view<RecyclerView>(R.id.tvpresetsfavorites_recyclerView).adapter?.itemCount?.takeIf { it == 2 } }
        // The favourites' presets query has asked for the preset and group changes.
        app.await { app.processor.subscribed("IRpcMediaPresets").takeIf { it } }
    }

    /** Taps the favourites' menu button, then [item] of the menu. */
    private fun favouritesMenu(item: String) {
        app.tap(app.view(R.id.tvpresetsFavoritesToolbar_more))
        app.click(item)
    }

    /** Waits for the edit screen of the group [name]. */
    private fun editScreen(name: String) {
        app.screen("TvPresetEditFragment")
        app.await { app.view<TextView>(R.id.tvpresetedit_favorites_toolbarTitle).takeIf { it.text.toString() == name } }
    }

    /** Goes back from the edit screen to the favourites. */
    private fun leaveEditScreen() {
        app.tap(app.view(R.id.tvpresetedit_favorites_back))
        app.closed("TvPresetEditFragment")
    }

    /** Taps the row of [list] that shows [text]. */
    private fun clickIn(list: RecyclerView, text: String) = app.tap(app.await { row(list, text) })

    /** The row of [list] that shows [text], scrolled into view. */
    private fun row(list: RecyclerView, text: String): View? {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            app.idle()
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { find(it) != null }
        }
    }

    /** The station ids of the cable box's presets in the Favorites group, in their order at the processor. */
    private fun cablePresets(): List<String> = app.processor.state().snapshot("Presets").map { it as JsonObject }
        .filter { it["PresetGroupId"].asInt == FAVORITES && it["ProviderId"].asString == "cable-guide" }
        .map { it["ProviderStationId"].asString }

    /** The preset groups at the processor, by name. */
    private fun groups(): Map<String, Int> = app.processor.state().snapshot("PresetGroupHeaders").map { it as JsonObject }
        .associate { it["Name"].asString to it["Id"].asInt }

    private companion object {
        const val LIVING_ROOM = 1
        const val CABLE_BOX = 2
        const val FAVORITES = 1
    }
}
