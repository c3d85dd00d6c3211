@file:OptIn(InternalCoroutinesApi::class)

package coroutines.start

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Intercepts this continuation and resumes it with [Unit].
 * If that fails, the exception is passed on to [caller].
 */
internal inline fun Continuation<Unit>.resumeUnitCatching(caller: Continuation<*>) {
    // Any throw while intercepting or resuming goes to caller instead of escaping to whoever runs
    // this function.
    runCatching {
        intercepted().resumeCancellableWith(
            Result.success(Unit)
        )
    }.getOrElse { exception -> caller.resumeWithException(exception) }
}

/**
 * Creates the coroutine of [this] function with [completion], intercepts it and resumes it with [Unit].
 * If that fails, the exception is passed on to [completion].
 */
internal fun <T> (suspend () -> T).startCoroutineCatching(completion: Continuation<T>) =
    runCatching { createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit)) }.getOrElse { e ->
        completion.resumeWithException(e)
    }

/**
 * Creates the coroutine of [this] function with the given [receiver] and [completion],
 * intercepts it and resumes it with [Unit].
 * If that fails, the exception is passed on to [completion].
 *
 * The [onCancellation] parameter is handed on as the cancellation handler.
 */

internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    runCatching {
        // Creation sits inside runCatching as well, so a failure while creating or intercepting
        // also reaches completion instead of being thrown.
        createCoroutineUnintercepted(
                receiver,
                completion
            ).intercepted().resumeCancellableWith(

            Result.success(Unit),

            onCancellation
        )
    }.getOrElse { e -> completion.resumeWithException(e) }
