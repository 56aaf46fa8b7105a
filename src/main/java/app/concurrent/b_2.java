package app.concurrent;

/**
 * The body of {@link ExecutorScope#postToMain}.
 */
public final class b_2 {
    private b_2() {
    }

    // Posts the block to the main thread through the scope's main executor.
    public static void a(ExecutorScope scope, Runnable block) {
        scope.getMainExecutor().execute(block);
    }
}
