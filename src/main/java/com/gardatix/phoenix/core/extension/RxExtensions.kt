package com.gardatix.phoenix.core.extension

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Shares one upstream subscription among all subscribers and replays the latest item to each new
 * subscriber. The upstream is subscribed with the first subscriber and cancelled when the last
 * one leaves; a later subscriber then starts it again.
 */
fun <T> Flowable<T>.shareReplayLatest(): Flowable<T> = replay(1).refCount()

/**
 * Runs this stream only while [trigger] last emitted true: every true (re)subscribes it from
 * scratch, dropping the previous subscription, and a false cancels it until the next true.
 */
fun <T> Flowable<T>.resubscribeWhen(trigger: Flowable<Boolean>): Flowable<T> =
    trigger.switchMap { active -> if (active) this else Flowable.empty() }

/**
 * Passes on only the items that fulfil [predicate]; the others are held back, so downstream keeps
 * working on the last accepted item until the next accepted one arrives.
 */
fun <T> Flowable<T>.resubscribeWhen(predicate: (T) -> Boolean): Flowable<T> = filter(predicate)

fun <T : Any> T.asFlowable(): Flowable<T> = Flowable.just(this)

@JvmName("flowableOf")
fun <T : Any> asFlowable(value: T): Flowable<T> = value.asFlowable()

/**
 * Items matching [predicate] are emitted [delayInMillis] later; others at once. Any newer item
 * drops a delayed one still waiting, so a short-lived matching value is never emitted.
 */
fun <T> Flowable<T>.delayIf(predicate: (T) -> Boolean, delayInMillis: Long, scheduler: Scheduler): Flowable<T> =
    switchMap { item ->
        if (predicate(item)) Flowable.timer(delayInMillis, TimeUnit.MILLISECONDS, scheduler).map { item }
        else Flowable.just(item)
    }

/**
 * The first item goes out at once; every later one is debounced by [timeout].
 */
fun <T> Flowable<T>.debounceImmediate(timeout: Long, unit: TimeUnit): Flowable<T> =
    publish { shared -> shared.take(1).concatWith(shared.debounce(timeout, unit)) }

fun <T> Flowable<T>.takeOne(): Flowable<T> = take(1)

fun <T> Flowable<T>.skipFirst(): Flowable<T> = skip(1)

/**
 * Logs an error and subscribes again, so the stream outlives its errors.
 */
fun <T> Flowable<T>.logErrorAndRetry(): Flowable<T> = doOnError { Timber.e(it) }.retry()

/**
 * Subscribes for the side effects only; an error is logged.
 */
fun <T> Flowable<T>.subscribeEmpty(): Disposable = subscribe({ }, { Timber.e(it) })
