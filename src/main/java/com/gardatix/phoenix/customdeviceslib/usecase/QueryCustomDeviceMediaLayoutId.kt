/*
 * Picks which layout id to show for a custom device by watching its definition and, for each
 * layout, the field that marks it as default. switchMap drops the per-layout field streams
 * whenever the definition emits again. combineLatest then re-picks on every field change. The
 * choice is the first layout flagged as default, else the first layout, else an empty string.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam

import io.reactivex.Flowable

class QueryCustomDeviceMediaLayoutId(
    private val queryCustomDeviceDefinitionByDeviceId: QueryCustomDeviceDefinitionByDeviceId,
    private val queryCustomDeviceField: QueryCustomDeviceField
) : QueryUseCaseWithCachedParam<Int, String>() {

    override fun createQuery(deviceId: Int): Flowable<String> =
        queryCustomDeviceDefinitionByDeviceId(deviceId).switchMap { deviceDefinition ->
            val layouts = deviceDefinition.uiDefinition?.layouts
            // With no uiDefinition or no layouts, the result is the empty id. An empty list gets
            // its own branch because combineLatest over no sources emits nothing.
            if (layouts == null) Flowable.just(EMPTY_LAYOUT_ID)
            else (if (layouts.isEmpty()) Flowable.just(emptyList<LayoutParam>())
                  else Flowable.combineLatest(
                    layouts.map { layout ->
                        queryIsDefaultLayoutField(deviceId, layout.isDefaultLayout).map {
                            LayoutParam(layout.id, it.asBoolean())
                        }
                    }
                ) { values: Array<Any> -> values.filterIsInstance<LayoutParam>() }
                ).map { layoutParams: List<LayoutParam> ->
                    // Prefer the layout flagged as default, otherwise fall back to the first one
                    layoutParams.firstOrNull { it.isDefaultLayout }?.layoutId
                        ?: layoutParams.firstOrNull()?.layoutId
                    ?: EMPTY_LAYOUT_ID
                }
        }

    /**
     * The layout's isDefaultLayout string, which may be null, is passed as the key for reading the
     * "isdefaultlayout" field.
     */
    private fun queryIsDefaultLayoutField(deviceId: Int, key: String?) =
        queryCustomDeviceField(QueryCustomDeviceField.Param.StringKey(deviceId, key, "isdefaultlayout"))

    data class LayoutParam(
        val layoutId: String,
        val isDefaultLayout: Boolean
    )

    private companion object {
        private const val EMPTY_LAYOUT_ID = ""
    }
}
