/*
 * Registers one shared SignalTransportInterface in Koin, backed by EmptySignalTransport, for every
 * injection of that interface.
 */
package com.gardatix.phoenix.mobilecrestronsignaltransportlib.di

import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalTransport
import com.gardatix.signal_transport.SignalTransportInterface

import org.koin.dsl.module

val mobileGardatixSignalTransportLibModule = module {
    single<SignalTransportInterface> {
        EmptySignalTransport()
    }
}
