/*
 * Converts a raw custom device component into its typed component as a stream, with each subclass
 * handling one raw and component type pair. invoke checks the raw component's runtime class
 * against the subclass's first type argument. It then passes a bundled field parameter to the
 * subclass's toComponent, which may use the protected queryCustomDeviceField helpers to resolve
 * fields through the injected use case. A mismatched input gives a stream that never emits.
 */
package com.gardatix.phoenix.customdeviceslib.usecase.components

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType

import io.reactivex.Flowable

import java.lang.reflect.ParameterizedType

import timber.log.Timber

abstract class BaseQueryCustomDeviceComponent<RawComponent : RawCustomDeviceComponent, Component : CustomDeviceComponent>(
    private val queryCustomDeviceField: QueryCustomDeviceField
) : QueryUseCaseWithParam<BaseQueryCustomDeviceComponent.Param, Component> {

    /**
     * Read once at construction from the concrete subclass's declared superclass, because
     * RawComponent is erased at runtime. The subclass must extend this class directly with a
     * concrete class as its first type argument, or these casts throw on creation.
     */
    private val componentClass: Class<*> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

    /**
     * The isAssignableFrom check is what makes the unchecked cast hold, and subclasses of the
     * expected raw type are also accepted. distinctUntilChanged drops consecutive equal components
     * emitted by toComponent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Param): Flowable<Component> =
        if (componentClass.isAssignableFrom(param.rawComponent.javaClass)) {
            (param.rawComponent as RawComponent).toComponent(
                CustomDeviceFieldParam(
                    param.deviceId,
                    param.scopeId,
                    param.layoutParameters,
                    param.inputParameters
                )
            )
                .distinctUntilChanged()
        } else {
            Timber.w("Received wrong component, expected $componentClass but received ${param.rawComponent.javaClass}")
            // never emits, completes or errors, so a wrong component produces nothing downstream
            // beyond the log.
            Flowable.never()
        }

    /** @receiver Raw component to be converted. */
    protected abstract fun RawComponent.toComponent(
        /**
         * Parameter to help resolve [CustomDeviceField], when necessary.
         * Pass this as-is to [queryCustomDeviceField] or [QueryCustomDeviceField.invoke]
         */
        param: CustomDeviceFieldParam
    ): Flowable<Component>

    /** Helper for all the parameters needed for converting raw components */
    data class Param(
        val deviceId: Int,
        val rawComponent: RawCustomDeviceComponent,
        val scopeId: Int,
        val layoutParameters: List<String>,
        val inputParameters: List<CustomDeviceInputParameter>
    )

    /** Pre-bundled [QueryCustomDeviceField.Param] for the data needed for retrieving the specified [CustomDeviceField] */
    data class CustomDeviceFieldParam(
        val deviceId: Int,
        val scopeId: Int,
        val layoutParameters: List<String>,
        val inputParameters: List<CustomDeviceInputParameter>
    )

    /**
     * Copies the bundled device, scope and parameter lists into a string-keyed request. The
     * one-argument call resolves to the injected use case, not to these overloads. key may be
     * null, and expectedType defaults to null.
     */
    protected fun queryCustomDeviceField(
        param: CustomDeviceFieldParam,
        key: String?,
        fieldName: String,
        expectedType: DevicePropertyType? = null
    ): Flowable<CustomDeviceField> = queryCustomDeviceField(
        QueryCustomDeviceField.Param.StringKey(
            deviceId = param.deviceId,
            key = key,
            fieldName = fieldName,
            expectedType = expectedType,
            scopeId = param.scopeId,
            layoutParameters = param.layoutParameters,
            inputParameters = param.inputParameters
        )
    )

    /**
     * Same as the string-keyed overload but with a property key, and no expected type is passed.
     */
    protected fun queryCustomDeviceField(
        param: CustomDeviceFieldParam,
        key: CustomDeviceKey.PropertyKey,
        fieldName: String
    ): Flowable<CustomDeviceField> =
        queryCustomDeviceField(
            QueryCustomDeviceField.Param.PropertyKey(
                deviceId = param.deviceId,
                key = key,
                fieldName = fieldName,
                scopeId = param.scopeId,
                layoutParameters = param.layoutParameters,
                inputParameters = param.inputParameters
            )
        )
}
