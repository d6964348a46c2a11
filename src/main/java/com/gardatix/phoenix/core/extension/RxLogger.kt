/*
 * Adds debug logging to RxJava 2 Single, Maybe, Completable, Observable and Flowable chains,
 * writing to Android's Log. Each inline log() builds a tag from the first Kotlin frame on the
 * stack. Because log() is inline, that frame's file and method are the caller's. Each log()
 * returns a new stream with side-effect hooks for subscribe, emitted events and dispose or cancel,
 * so only the returned value logs. The printEvent helpers turn each callback's arguments into one
 * message.
 */
package com.gardatix.phoenix.core.extension

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.annotation.CheckResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A null value with a null error means the Maybe completed empty, giving "Complete"; a non-null
 * value wins over the error check.
 */
fun <T> printEvent(tag: String, success: T?, error: Throwable?) = when {
    success == null && error == null -> Log.d(tag, "Complete")
    success != null -> Log.d(tag, "Success $success")
    error != null -> Log.d(tag, "Error $error")
    else -> -1
}

/**
 * A Completable event carries only an error, so null means it completed normally.
 */
fun printEvent(tag: String, error: Throwable?) = when {
    error != null -> Log.d(tag, "Error $error")
    else -> Log.d(tag, "Complete")
}

// Builds a tag from the first Kotlin frame on the current call stack.
fun getTagWithPath(suffix: String?) = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }.run {
    "${fileName.removeSuffix(".kt")}::" + "$methodName:$lineNumber" + if (TextUtils.isEmpty(suffix)) "" else ":<$suffix>"
}

@SuppressLint("LogNotTimber")
@CheckResult
inline fun <T> Single<T>.log(tag: String? = null): Single<T> {
    // Example: called from method load in Repo.kt with tag "net", the tag becomes
    // "Repo::load:<line>:<net>"; a null or empty tag drops the ":<...>" suffix.
    val stackTraceElement = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }
    val logTag =
        "${stackTraceElement.fileName.removeSuffix(".kt")}::" + "${stackTraceElement.methodName}:${stackTraceElement.lineNumber}" + if (TextUtils.isEmpty(
                tag
            )
        ) "" else ":<$tag>"
    // doOnEvent runs once, for either success or error, and its values are handed to printEvent.
    return doOnEvent { success, t -> printEvent(logTag, success, t) }
        .doOnSubscribe { Log.d(logTag, "Subscribe") }
        .doOnDispose { Log.d(logTag, "Dispose") }
}

@SuppressLint("LogNotTimber")
@CheckResult
inline fun <T> Maybe<T>.log(tag: String? = null): Maybe<T> {
    val stackTraceElement = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }
    val logTag =
        "${stackTraceElement.fileName.removeSuffix(".kt")}::" + "${stackTraceElement.methodName}:${stackTraceElement.lineNumber}" + if (TextUtils.isEmpty(
                tag
            )
        ) "" else ":<$tag>"
    return doOnEvent { success, t -> printEvent(logTag, success, t) }
        .doOnSubscribe { Log.d(logTag, "Subscribe") }
        .doOnDispose { Log.d(logTag, "Dispose") }
}

@SuppressLint("LogNotTimber")
@CheckResult
inline fun Completable.log(tag: String? = null): Completable {
    val stackTraceElement = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }
    val logTag =
        "${stackTraceElement.fileName.removeSuffix(".kt")}::" + "${stackTraceElement.methodName}:${stackTraceElement.lineNumber}" + if (TextUtils.isEmpty(
                tag
            )
        ) "" else ":<$tag>"
    // Only the error argument exists here, so the two-argument printEvent is used.
    return doOnEvent { t -> printEvent(logTag, t) }
        .doOnSubscribe { Log.d(logTag, "Subscribe") }
        .doOnDispose { Log.d(logTag, "Dispose") }
}

@SuppressLint("LogNotTimber")
@CheckResult
inline fun <T> Observable<T>.log(tag: String? = null): Observable<T> {
    val stackTraceElement = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }
    val logTag =
        "${stackTraceElement.fileName.removeSuffix(".kt")}::" + "${stackTraceElement.methodName}:${stackTraceElement.lineNumber}" + if (TextUtils.isEmpty(
                tag
            )
        ) "" else ":<$tag>"
    // doOnEach logs the Notification for every onNext, onError and onComplete, unlike the
    // single-event hooks above.
    return doOnEach { Log.d(logTag, "Each $it") }
        .doOnSubscribe { Log.d(logTag, "Subscribe") }
        .doOnDispose { Log.d(logTag, "Dispose") }
}

@SuppressLint("LogNotTimber")
@CheckResult
inline fun <T> Flowable<T>.log(tag: String? = null): Flowable<T> {
    val stackTraceElement = Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }
    val logTag =
        "${stackTraceElement.fileName.removeSuffix(".kt")}::" + "${stackTraceElement.methodName}:${stackTraceElement.lineNumber}" + if (TextUtils.isEmpty(
                tag
            )
        ) "" else ":<$tag>"
    // Flowable subscriptions are cancelled rather than disposed, so doOnCancel takes the place of
    // doOnDispose.
    return doOnEach { Log.d(logTag, "Each $it") }
        .doOnSubscribe { Log.d(logTag, "Subscribe") }
        .doOnCancel { Log.d(logTag, "Cancel") }
}
