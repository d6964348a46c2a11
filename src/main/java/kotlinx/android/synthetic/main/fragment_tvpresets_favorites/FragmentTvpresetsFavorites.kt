/*
 * Maps the ids of one layout to Fragment extension properties, each resolving through
 * requireView() and findViewById on every read; requireView() throws IllegalStateException when
 * the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_tvpresets_favorites

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.tvpresetsfavorites.R

// Views of layout/fragment_tvpresets_favorites.xml, looked up on the fragment's view.

val Fragment.tvpresetsFavoritesToolbar_more get() = requireView().findViewById<ImageView>(R.id.tvpresetsFavoritesToolbar_more)

val Fragment.tvpresetsFavoritesToolbar_subtitle get() = requireView().findViewById<TextView>(R.id.tvpresetsFavoritesToolbar_subtitle)

val Fragment.tvpresetsFavoritesToolbar_viewSwitcher get() = requireView().findViewById<ImageView>(R.id.tvpresetsFavoritesToolbar_viewSwitcher)

val Fragment.tvpresetsFavorites_emptyPreset get() = requireView().findViewById<TextView>(R.id.tvpresetsFavorites_emptyPreset)

/**
 * Unlike the others, this id has a lower-case f; the getter must name the R.id field exactly as
 * the layout declares it.
 */
val Fragment.tvpresetsfavorites_recyclerView get() = requireView().findViewById<RecyclerView>(R.id.tvpresetsfavorites_recyclerView)
