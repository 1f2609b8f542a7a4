/*
 * Captures one reflective call (target, method and arguments) so it can be tested against a
 * Pointcut through its JoinPoint and then carried out with invoke. The constructor rejects a null
 * target or method, but the arguments may be null.
 */
package com.avast.aop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class MethodInvocation {

    private final Object target;
    private final JoinPoint joinPoint;
    private final Object[] arguments;

    public MethodInvocation(Object target, Method method, Object[] arguments) {
        if (target == null) {
            throw new IllegalArgumentException("Target object must not be null.");
        }
        if (method == null) {
            throw new IllegalArgumentException("Method must not be null.");
        }
        this.target = target;
        this.joinPoint = new JoinPoint(method);
        // The array is kept by reference, so later changes by the caller show up in invoke and
        // toString.
        this.arguments = arguments;
    }

    public Object target() {
        return this.target;
    }

    public Method method() {
        return this.joinPoint.method();
    }

    public Object[] arguments() {
        return this.arguments;
    }

    /**
     * A method's own exception is thrown as itself; other reflection failures such as
     * IllegalAccessException are rethrown unchanged.
     */
    public Object invoke() throws Throwable {
        // Allow calling non-public methods too
        this.joinPoint.method().setAccessible(true);
        try {
            return this.joinPoint.method().invoke(this.target, this.arguments);
        } catch (InvocationTargetException exc) {
            throw exc.getCause();
        }
    }

    /**
     * The join point is built from the method alone, so the target and the arguments can never
     * affect the match.
     */
    public boolean matches(Pointcut pointcut) {
        return pointcut.isSatisfied(joinPoint());
    }

    public JoinPoint joinPoint() {
        return this.joinPoint;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when no argument array was given.
        return new StringBuilder()
                .append("MethodInvocation[")
                .append(joinPoint)
                .append(", Target:").append(target.toString())
                .append(", Arguments:").append(Arrays.toString(arguments))
                .append(")]")
                .toString();
    }

}
