package app.concurrent;

/**
 * The body of {@link ExecutorScope#postToMain}.
 */
public final class ExecutorScopeDefaults {
    private ExecutorScopeDefaults() {
    }

    // Posts the block to the main thread through the scope's main executor.
    public static void postToMain(ExecutorScope scope, Runnable block) {
        scope.getMainExecutor().execute(block);
    }
}
