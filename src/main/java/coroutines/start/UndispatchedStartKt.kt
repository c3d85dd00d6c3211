package coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.c2_2
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.c0_2
import kotlinx.coroutines.internal.y_2
import kotlinx.coroutines.n0_2

/**
 * Starts this coroutine with the given [receiver] in the caller's thread,
 * while the thread context of [completion] is set.
 * The [completion] continuation gets the result or the exception.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedInContext(
    receiver: R,
    completion: Continuation<T>
) {
    // The continuation returned by the probe is resumed, not completion itself, so any wrapper
    // added by the probe stays in the chain.
    probeCoroutineCreated(
        completion
    ).let { coroutine ->

        val result = try {
            completion.context.let { context ->

                val oldValue = ThreadContextKt.c(context, null)

                try {
                    startCoroutineUninterceptedOrReturn(
                        receiver,
                        coroutine
                    )
                } finally {

                    // The old thread context is restored even when the block throws, before that
                    // exception is forwarded.
                    ThreadContextKt.a(context, oldValue)
                }
            }
        } catch (ex: Throwable) {

            coroutine.resumeWithException(ex)

            // Returning skips the resume below, so the coroutine is never completed twice.
            return
        }

        // COROUTINE_SUSPENDED means the block resumes the coroutine itself later; resuming here as
        // well would complete it twice.
        if (result !== COROUTINE_SUSPENDED) {

            coroutine.resume(result as T)
        }
    }
}

/**
 * Starts this coroutine in its caller's thread.
 * The start is *undispatched*, which means that execution goes in the same thread until the first suspension point.
 *
 * The [completion] continuation gets the result or the exception.
 */

internal fun <T> (suspend () -> T).startCoroutineUndispatched(
    completion: Continuation<T>
) {
    probeCoroutineCreated(completion).let { coroutine ->
        val result = try {
            startCoroutineUninterceptedOrReturn(coroutine)
        } catch (e: Throwable) {

            coroutine.resumeWithException(e)

            return
        }

        if (result !== COROUTINE_SUSPENDED) {

            coroutine.resume(result as T)
        }
    }
}

/**
 * Starts this coroutine with the given [receiver] in its caller's thread.
 * The start is *undispatched*, which means that execution goes in the same thread until the first suspension point.
 *
 * The [completion] continuation gets the result or the exception.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    probeCoroutineCreated(completion).let { coroutine ->
        val result = try {
            startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {

            coroutine.resumeWithException(e)

            return
        }

        if (result !== COROUTINE_SUSPENDED) {

            coroutine.resume(result as T)
        }
    }
}

/**
 * Runs [block] with [value] directly on [receiver] and returns [COROUTINE_SUSPENDED]
 * or the completed state; a failure is thrown.
 */
internal fun <T, R> startUndispatchedOrReturn(
    receiver: y_2<T>, value: R, block: suspend R.() -> T
): Any? {

    receiver.p1()

    val result = try {
        block.startCoroutineUninterceptedOrReturn(value, receiver)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped rather than rethrown, so it reaches P0 just as a returned
        // value would.
        b0_2(e)
    }

    // When suspended, the block completes receiver later, so nothing is decided here.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = receiver.P0(result)

    if (state === c2_2.b) return COROUTINE_SUSPENDED

    return if (state is b0_2) {

        val cause = state.a
        val continuation = receiver.n
        throw if (n0_2.d() && continuation is CoroutineStackFrame) c0_2.a(cause, continuation) else cause
    } else
        c2_2.h(state)
}

/**
 * Like [startUndispatchedOrReturn], but a timeout of [receiver] itself is only thrown
 * when the block failed on its own; otherwise the block's result is returned.
 */
internal fun <T, R> startUndispatchedOrReturnIgnoreTimeout(
    receiver: y_2<T>, value: R, block: suspend R.() -> T
): Any? {

    receiver.p1()

    var result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(value, receiver)
    } catch (e: Throwable) {
        b0_2(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = receiver.P0(result)

    result = when {
        state === c2_2.b -> COROUTINE_SUSPENDED
        state is b0_2 -> {

            val cause = state.a
            // A timeout of this very receiver is not thrown as such; the block's own outcome wins
            // instead: its failure if it failed, otherwise its value.
            if (cause is TimeoutCancellationException && cause.coroutine === receiver)
                if (result is b0_2) {

                    val resultCause = result.a
                    val continuation = receiver.n
                    throw if (n0_2.d() && continuation is CoroutineStackFrame) c0_2.a(resultCause, continuation) else resultCause
                } else {
                    // The block finished despite the timeout, so its raw value is returned rather
                    // than the state from P0.
                    result
                } else {

                // Any other failure, including a timeout of a different coroutine, is rethrown.
                val continuation = receiver.n
                throw if (n0_2.d() && continuation is CoroutineStackFrame) c0_2.a(cause, continuation) else cause
            }
        }
        else -> {

            c2_2.h(state)
        }
    }
    return result
}
