/*
 * Turns a list of room service view models into RecyclerView rows, with four kinds of row.
 * getItemViewType maps each view model subtype to one of the file's constants. onCreateViewHolder
 * turns that constant back into the matching holder. onBindViewHolder casts the holder to that
 * type and renders the item. List changes are diffed through DiffUtilCallback, and row ids are
 * kept stable by the service's hash.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.view.ThermostatViewHolder
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileView
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.roomskeleton.model.RoomService
import com.gardatix.phoenix.translations.CommonTranslations

internal class RoomServicesAdapter(
        private val layoutInflater: LayoutInflater,
        private val climateTranslations: ClimateTranslations,
        private val commonTranslations: CommonTranslations,
        private val roomServiceItemListener: RoomServiceItemListener,
        private val onThermostatClickListener: OnThermostatClickListener,
        private val climateResources: ClimateResources,
        private val imageLoader: ImageLoader,
        private val imageQueryLoader: ImageQueryLoader
) : ListAdapter<RoomServiceViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {
    init {
        // RecyclerView throws if stable ids are switched on after observers are registered, so
        // this is set during construction.
        setHasStableIds(true)
    }

    /**
     * The id comes from the wrapped roomService's hashCode, widened from Int to Long, so the same
     * service keeps its id across list updates.
     */
    override fun getItemId(position: Int) = getItem(position).roomService.hashCode().toLong()

    /**
     * The ids returned here must match the branches of onCreateViewHolder, or the casts in
     * onBindViewHolder fail.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
            is SimpleServiceViewModel -> SIMPLE_SERVICE_VIEW_ID
            is ClimateServiceViewModel -> CLIMATE_SERVICE_VIEW_ID
            is NavigationServiceViewModel -> NAVIGATION_SERVICE_VIEW_ID
            is CustomDeviceServiceViewModel -> CUSTOM_DEVICE_SERVICE_VIEW_ID
        }

    /**
     * Gives callers the underlying service at a position without exposing the view model.
     */
    fun getService(position: Int): RoomService = getItem(position).roomService

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        SIMPLE_SERVICE_VIEW_ID -> SimpleServiceViewHolder(layoutInflater.inflate(SimpleServiceViewHolder.LAYOUT, parent, false), imageLoader, imageQueryLoader)
        CLIMATE_SERVICE_VIEW_ID -> ThermostatViewHolder(
                layoutInflater.inflate(ThermostatViewHolder.LAYOUT, parent, false),
                climateTranslations,
                commonTranslations,
                climateResources)
        NAVIGATION_SERVICE_VIEW_ID -> NavigationServiceViewHolder(layoutInflater.inflate(NavigationServiceViewHolder.LAYOUT, parent, false))
        // The custom device tile is built in code rather than inflated from a layout.
        CUSTOM_DEVICE_SERVICE_VIEW_ID -> CustomDeviceServiceViewHolder(CustomDeviceTileView(parent.context))
        else -> throw IllegalArgumentException("Unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val serviceViewModel = getItem(position)) {
            is SimpleServiceViewModel -> (holder as SimpleServiceViewHolder).render(serviceViewModel, roomServiceItemListener)
            is ClimateServiceViewModel -> (holder as ThermostatViewHolder).render(serviceViewModel.thermostatViewModel, onThermostatClickListener, TileOrigin.ROOM)
            is NavigationServiceViewModel -> (holder as NavigationServiceViewHolder).render(serviceViewModel, roomServiceItemListener)
            is CustomDeviceServiceViewModel -> (holder as CustomDeviceServiceViewHolder).render(serviceViewModel)
        }
    }
}

/**
 * These are private to the file and must stay distinct, because each one selects a holder type.
 */
private const val SIMPLE_SERVICE_VIEW_ID = 1
private const val CLIMATE_SERVICE_VIEW_ID  = 2
private const val NAVIGATION_SERVICE_VIEW_ID = 3
private const val CUSTOM_DEVICE_SERVICE_VIEW_ID = 4
