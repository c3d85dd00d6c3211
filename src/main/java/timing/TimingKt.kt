package timing

/**
 * Executes a block of code and measures the time taken in milliseconds.
 *
 * @param code The code to be executed and timed.
 * @return A pair containing the result of the executed code and the time taken in milliseconds.
 */
fun <T> measureResult(code: () -> T): Pair<T, Double> {
    // System.nanoTime is used for elapsed time and is unaffected by wall-clock changes. If code
    // throws, the exception propagates and no time is returned.
    val timeStart = System.nanoTime()
    val result = code()
    val timeEnd = System.nanoTime()
    // Floating-point division keeps sub-millisecond precision, e.g. 2_500_000 ns gives 2.5 ms.
    val milliseconds = (timeEnd - timeStart) / 1_000_000.0
    return result to milliseconds
}

/**
 * Executes a block of code and measures the time taken in milliseconds.
 *
 * @param code The code to be executed and timed.
 * @return The time taken to execute the code in milliseconds.
 */
fun measureMillis(code: () -> Unit): Double {
    val timeStart = System.nanoTime()
    code()
    val timeEnd = System.nanoTime()
    return (timeEnd - timeStart) / 1_000_000.0
}
