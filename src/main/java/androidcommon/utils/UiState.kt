package androidcommon.utils

/**
 * The state of one request: its result, its error message, or still running.
 */
sealed class UiState<out T> {
    data class Success<out T>(val data: T?) : UiState<T>()
    data class Error(val message: String?) : UiState<Nothing>()
    object Loading : UiState<Nothing>()
}
