/*
 * Abstract coroutine main dispatcher with delay support; subclasses can only construct it through
 * the public marker-taking constructor.
 */
package app.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class ScopedServiceBase extends MainCoroutineDispatcher implements Delay {

    private ScopedServiceBase() {
    }

    public ScopedServiceBase(DefaultConstructorMarker marker) {
        this();
    }
}
