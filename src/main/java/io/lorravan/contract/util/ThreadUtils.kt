package io.lorravan.contract.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs short background jobs (search input handling, list preparation) off the main thread.
 */
object ThreadUtils {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}
