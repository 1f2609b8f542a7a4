/*
 * Collects every supertype of a class by recursing over its superclass and interfaces, then keeps
 * only the interfaces, for use in pointcut matching.
 */
package com.avast.aop;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Reflections {

    static Collection<Class<?>> allInterfacesOf(Class<?> type) {
        return getAllSuperTypes(type, input -> input.isInterface());
    }

    private static Set<Class<?>> getAllSuperTypes(Class<?> type, Predicate<? super Class<?>> predicate) {
        Set<Class<?>> result = new HashSet<>();
        // A null type ends the recursion. It is reached above Object and from an interface's
        // superclass.
        if (type == null)
            return result;
        result.add(type);
        // recursive calls collect every supertype; only the outermost call applies the predicate
        result.addAll(getAllSuperTypes(type.getSuperclass(), cls -> true));
        Arrays.stream(type.getInterfaces())
            .forEach(inter -> result.addAll(getAllSuperTypes(inter, cls -> true)));
        // The start type itself is in the set, so an interface passed in is returned among its own
        // interfaces.
        return result.stream()
                .filter(predicate)
                .collect(Collectors.toCollection(HashSet::new));
    }

}
