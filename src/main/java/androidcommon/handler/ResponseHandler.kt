package androidcommon.handler

import androidcommon.utils.UiState
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.Response

/**
 * A 2xx answer becomes Success with its body; any other answer becomes Error with the server's
 * error body, or its status line when that is empty.
 */
fun <T> Response<T>.handleResponse(): UiState<T> {
    if (isSuccessful) return UiState.Success(body())
    val errorText = errorBody()?.string()
    return UiState.Error(if (errorText.isNullOrBlank()) "Error ${code()}: ${message()}" else errorText)
}

/**
 * A message for the user that says what went wrong with a request.
 */
fun Exception.generateMessage(): String = when (this) {
    is SocketTimeoutException -> "Server took too long to respond"
    is IOException -> "Sorry couldn't connect to server"
    else -> message ?: javaClass.simpleName
}
