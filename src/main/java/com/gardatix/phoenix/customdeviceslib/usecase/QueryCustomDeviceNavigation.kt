/*
 * Turns a navigation string into a one-item stream of CustomDeviceNavigation carrying the caller's
 * action name. A value equal to back in any case gives Back. Otherwise the value is split into an
 * action and a uri, and the action picks Navigate or Alert, with None for anything else.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import io.reactivex.Flowable
import java.util.Locale

private const val BACK_ACTION_ID = "back"
private const val NAVIGATION_ACTION_ID = "show"
private const val ALERT_ACTION_ID = "showalert"

private const val NAVIGATION_DELIMITER = ":"
/**
 * The split must give exactly this many parts, so show:a:b, which has three parts, yields None.
 */
private const val MIN_DATA_COUNT = 2

/**
 * Class used to determine custom device navigation based on [Param.value] string.
 */
@Mockable
class QueryCustomDeviceNavigation : QueryUseCaseWithParam<QueryCustomDeviceNavigation.Param, CustomDeviceNavigation> {

    data class Param(val value: String?, val navigationActionName: String)

    override operator fun invoke(param: Param): Flowable<CustomDeviceNavigation> {
        return when {
            param.value?.toLowerCase(Locale.US) == BACK_ACTION_ID ->
                Flowable.just(CustomDeviceNavigation.Back(param.navigationActionName))
            else -> {
                val match = param.value?.split(NAVIGATION_DELIMITER)
                if (match != null && match.size == MIN_DATA_COUNT) {
                    val action = match[0]
                    val uri = match[1]
                    // Only the action is lowercased and the uri keeps its case, so Show:Home gives
                    // Navigate with uri Home.
                    when (action.toLowerCase(Locale.US)) {
                        NAVIGATION_ACTION_ID -> Flowable.just(CustomDeviceNavigation.Navigate(param.navigationActionName, uri))
                        ALERT_ACTION_ID -> Flowable.just(CustomDeviceNavigation.Alert(param.navigationActionName, uri))
                        else -> Flowable.just(CustomDeviceNavigation.None(param.navigationActionName))
                    }
                } else {
                    // Null values land here too, since the safe call leaves match null.
                    Flowable.just(CustomDeviceNavigation.None(param.navigationActionName))
                }
            }
        }
    }
}
