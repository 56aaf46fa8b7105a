/*
 * Declares access to a coroutine dispatcher, two executors and a way to post runnables.
 */
package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

public interface ExecutorScope {
    CoroutineDispatcher getScope();

    Executor getMainExecutor();

    SerialExecutor getSerialExecutor();

    void postToMain(Runnable runnable);
}
