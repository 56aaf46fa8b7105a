package app.concurrent;

import java.util.concurrent.Executor;

/**
 * An executor that runs its tasks one at a time, in the order they were handed in.
 */
public interface SerialExecutor extends Executor {
}
