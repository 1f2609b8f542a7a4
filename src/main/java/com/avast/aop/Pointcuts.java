/*
 * Builds ready-made pointcuts: by public modifier, by exact method name, one that matches
 * everything, and one where an annotated interface of the declaring class declares the same
 * method. Factory arguments are checked when the pointcut is built, not when it runs.
 */
package com.avast.aop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class Pointcuts {

    public static Pointcut publicMethods() {
        return joinPoint -> Modifier.isPublic(joinPoint.method().getModifiers());
    }

    public static Pointcut methodNameMatching(String methodName) {
        if (methodName == null || methodName.isEmpty()) {
            throw new IllegalArgumentException("Method name must not be null or empty");
        }
        // The match is exact and case-sensitive, and because parameters are ignored, every
        // overload with this name matches.
        return joinPoint -> joinPoint.methodName().equals(methodName);
    }

    public static Pointcut all() {
        return joinPoint -> true;
    }

    public static Pointcut interfaceAnnotatedBy(Class<? extends Annotation> annotationType) {
        if (annotationType == null) {
            throw new IllegalArgumentException("Annotation type must not be null.");
        }
        return joinPoint -> {
            Method method = joinPoint.method();
            Class<?> declaringClass = method.getDeclaringClass();
            for (Class<?> iface : Reflections.allInterfacesOf(declaringClass)) {
                if (!iface.isAnnotationPresent(annotationType)) {
                    continue;
                }
                try {
                    // getMethod finds a public method by name and parameter types. A miss throws,
                    // so the loop goes on to the next annotated interface.
                    iface.getMethod(method.getName(), method.getParameterTypes());
                    return true;
                } catch (NoSuchMethodException ignored) {
                    // ignore
                }
            }
            return false;
        };
    }

}
