package app.concurrent;

import j4.b0_2;

import java.util.concurrent.Executor;

import app.concurrent.a_2;

/**
 * Bundles a scope with main-thread and serial executors for callers that need both.
 */
public interface ExecutorScope {
    b0_2 getScope();

    Executor getMainExecutor();

    a_2 getSerialExecutor();

    void postToMain(Runnable runnable);
}
