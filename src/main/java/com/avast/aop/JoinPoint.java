package com.avast.aop;

import java.lang.reflect.Method;

/**
 * The method that a MethodInvocation calls, as pointcuts see it.
 */
public final class JoinPoint {

    private final Method method;

    public JoinPoint(Method method) {
        this.method = method;
    }

    public Method method() {
        return this.method;
    }

    public String methodName() {
        return this.method.getName();
    }

    @Override
    public String toString() {
        // Prints the full Method signature, which MethodInvocation's toString shows after
        // "Method:".
        return "Method:" + this.method;
    }

}
