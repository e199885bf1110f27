package result

/**
 * State of a load: [Loading], then [SuccessResult] with the data or [ErrorResult] with the cause.
 */
sealed class Result

object Loading : Result() {
    override fun toString(): String = "Loading"
}

data class SuccessResult(val data: Any?) : Result()

data class ErrorResult(val exception: Throwable) : Result()

/** The data of a [SuccessResult]; null for any other state and for null. */
fun Result?.valueOrNull(): Any? = (this as? SuccessResult)?.data
