/*
 * A predicate over join points: and joins two of them so both must hold, and the right one is
 * skipped when the left fails.
 */
package com.avast.aop;

public interface Pointcut {

    boolean isSatisfied(JoinPoint joinPoint);

    default Pointcut and(Pointcut another) {
        if (another == null) {
            throw new IllegalArgumentException("Poincut must not be null");
        }
        return joinPoint -> isSatisfied(joinPoint) && another.isSatisfied(joinPoint);
    }

}
