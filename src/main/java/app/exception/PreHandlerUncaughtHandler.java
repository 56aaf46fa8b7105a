/*
 * Coroutine exception handler that forwards each exception to the handler returned by a public
 * static Thread method found by reflection, if that result is a Thread.UncaughtExceptionHandler.
 * The lookup result, including a null one, is cached in a volatile field, so later calls skip
 * reflection.
 */
package app.exception;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.CoroutineContext;

public final class PreHandlerUncaughtHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the lookup has run, then the found method or null
    private volatile Object preHandler = this;

    public PreHandlerUncaughtHandler() {
        // Registers under CoroutineExceptionHandler.Key, so in a coroutine context it takes the
        // place of any other exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    // Looks up Thread.getUncaughtExceptionPreHandler once and caches the result
    private Method findPreHandler() {
        Object obj = this.preHandler;
        // Any value other than the sentinel is the cached outcome; concurrent first calls may each
        // run the lookup and store the same outcome.
        if (obj != this) {
            return (Method) obj;
        }
        Method method = null;
        try {
            Method method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is accepted, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(method2.getModifiers()) && Modifier.isStatic(method2.getModifiers())) {
                method = method2;
            }
        } catch (Throwable unused) {
        }
        // A missing method or denied access leaves method null, and that null is cached so the
        // lookup is not retried.
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The pre-handler is only invoked on API 26 and 27
        if (Build.VERSION_CODES.O <= sdkInt && sdkInt < Build.VERSION_CODES.P) {
            Object result;
            Method findPreHandler = findPreHandler();
            if (findPreHandler != null) {
                try {
                    result = findPreHandler.invoke(null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // handleException declares no checked exceptions, so a failed call is skipped.
                    result = null;
                }
            } else {
                result = null;
            }
            // instanceof is false for null, so a failed or empty lookup ends here without calling
            // anything.
            Thread.UncaughtExceptionHandler handler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
