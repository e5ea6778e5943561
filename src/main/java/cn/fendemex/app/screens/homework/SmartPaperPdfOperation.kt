package cn.fendemex.app.screens.homework

import java.util.concurrent.CancellationException

/**
 * Runs one PDF save or share step and returns its outcome as a Result; cancellation is not
 * caught, so it still stops the caller.
 */
internal inline fun <T> runSmartPaperPdfOperation(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
