package app.exception;

import c4.g_2;

import j4.n0_2;
import j4.u1_2;

public abstract class ScopedServiceBase extends u1_2 implements n0_2 {

    private ScopedServiceBase() {
    }

    /**
     * The marker argument is never read; it only distinguishes this public constructor.
     */
    public ScopedServiceBase(g_2 marker) {
        this();
    }
}
