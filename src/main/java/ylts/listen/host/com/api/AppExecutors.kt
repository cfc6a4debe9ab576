/*
 * Holds one app-wide executor whose commands are posted to the main looper, so each runs later on
 * the main thread rather than in the caller's stack.
 */
package ylts.listen.host.com.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 全局的线程池，mainThread在主线程执行
 */
@Singleton
class AppExecutors @Inject constructor() {

    private val mainThread = Executor { command -> Handler(Looper.getMainLooper()).post(command) }

    fun mainThread(): Executor {
        return mainThread
    }
}
