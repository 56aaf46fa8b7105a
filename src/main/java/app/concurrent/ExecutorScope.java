package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

import app.concurrent.a_2;

/**
 * Bundles a scope with main-thread and serial executors for callers that need both.
 */
public interface ExecutorScope {
    CoroutineDispatcher getScope();

    Executor getMainExecutor();

    a_2 getSerialExecutor();

    void postToMain(Runnable runnable);
}
