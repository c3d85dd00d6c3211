/*
 * Screens switch on these states; only Success and Error carry a value.
 */
package resource

/**
 * State of a load shown by a screen.
 */
sealed class Resource<out T> {
    class Loading<out T> : Resource<T>()
    class Success<out T>(val data: T) : Resource<T>()
    class Error<out T>(val exception: Throwable) : Resource<T>() {
        /**
         * error and throwable both return exception under other names.
         */
        val error get() = exception
        val throwable get() = exception
    }
    class Empty<out T> : Resource<T>()
    class Content<out T> : Resource<T>()
    class NoItems<out T> : Resource<T>()
}
