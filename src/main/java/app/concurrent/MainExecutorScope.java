/*
 * Turns a supplied executor into a serial executor and a coroutine dispatcher over it, and adds an
 * executor that posts to the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

import k1.SerialExecutorImpl;

public class MainExecutorScope implements ExecutorScope {
    private final CoroutineDispatcher scope;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor;
    @Override
    public CoroutineDispatcher getScope() {
        return scope;
    }
    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private final SerialExecutorImpl serialExecutor;

    public MainExecutorScope(Executor executor) {
        // Every command is queued on the main-looper handler, so it runs later on the main thread
        // and never inline in the caller.
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        serialExecutor = new SerialExecutorImpl(executor);
        // The dispatcher is built over the serial executor, not the raw one, so coroutines on it
        // share the executor that getSerialExecutor returns.
        scope = ExecutorsKt.from(serialExecutor);
    }

    @Override
    public void postToMain(Runnable block) {
        ExecutorScopeDefaults.postToMain(this, block);
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return serialExecutor;
    }
}
