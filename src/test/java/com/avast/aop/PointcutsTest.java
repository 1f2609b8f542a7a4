/*
 * Tests the Pointcuts factories and Pointcut.and on a small type hierarchy. Greeter carries
 * Marked. Polite extends Greeter and adds bow. Child reaches Greeter only through Base, and
 * PoliteGreeter reaches it only through Polite. Each check builds an invocation for one method
 * declared on the target's runtime class and asks whether a pointcut matches it.
 */
package com.avast.aop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import org.junit.jupiter.api.Test;

class PointcutsTest {

    @Retention(RetentionPolicy.RUNTIME)
    @interface Marked {
    }

    @Marked
    interface Greeter {
        String greet();
    }

    interface Polite extends Greeter {
        String bow();
    }

    static class Base implements Greeter {
        @Override
        public String greet() {
            return "hi";
        }
    }

    static class Child extends Base {
        @Override
        public String greet() {
            return "hello";
        }

        public String other() {
            return "other";
        }
    }

    static class PoliteGreeter implements Polite {
        @Override
        public String greet() {
            return "hi";
        }

        @Override
        public String bow() {
            return "bow";
        }
    }

    /**
     * The Method comes from the runtime class, so its declaring class is Child or PoliteGreeter
     * rather than an interface. The interface check must therefore search supertypes to find
     * Marked.
     */
    private static boolean matches(Object target, String methodName, Pointcut pointcut) throws Exception {
        return new MethodInvocation(target, target.getClass().getDeclaredMethod(methodName), null).matches(pointcut);
    }

    @Test
    void methodNameMatchingComparesNamesAndRejectsAnEmptyName() throws Exception {
        assertTrue(matches(new Child(), "greet", Pointcuts.methodNameMatching("greet")));
        assertFalse(matches(new Child(), "other", Pointcuts.methodNameMatching("greet")));
        // An empty name fails when the pointcut is created, not when it is matched.
        assertThrows(IllegalArgumentException.class, () -> Pointcuts.methodNameMatching(""));
    }

    @Test
    void allMatchesEveryMethod() throws Exception {
        assertTrue(matches(new Child(), "other", Pointcuts.all()));
    }

    @Test
    void interfaceAnnotatedByFindsAnnotatedInterfacesThroughSuperclassesAndSuperinterfaces() throws Exception {
        Pointcut pointcut = Pointcuts.interfaceAnnotatedBy(Marked.class);
        // Marked is found through Base's superinterface Greeter.
        assertTrue(matches(new Child(), "greet", pointcut));
        // Here Marked is found through Polite's superinterface Greeter.
        assertTrue(matches(new PoliteGreeter(), "greet", pointcut));
        // This is expected false even though Marked is reachable from PoliteGreeter. Only Greeter
        // carries it, and Greeter does not declare bow.
        assertFalse(matches(new PoliteGreeter(), "bow", pointcut));
        // other is declared by no interface, so nothing annotated can supply it.
        assertFalse(matches(new Child(), "other", pointcut));
        assertThrows(IllegalArgumentException.class, () -> Pointcuts.interfaceAnnotatedBy(null));
    }

    @Test
    void andNeedsBothAndSkipsTheSecondWhenTheFirstFails() throws Exception {
        Pointcut greet = Pointcuts.methodNameMatching("greet");
        assertTrue(matches(new Child(), "greet", Pointcuts.all().and(greet)));
        assertFalse(matches(new Child(), "other", Pointcuts.all().and(greet)));
        // This pointcut throws if consulted, so the false result below shows that and stops once
        // the first pointcut fails for other.
        Pointcut neverAsked = joinPoint -> {
            throw new AssertionError("The second pointcut must not be asked.");
        };
        assertFalse(matches(new Child(), "other", greet.and(neverAsked)));
        // A null operand is rejected when the pointcuts are combined.
        assertThrows(IllegalArgumentException.class, () -> greet.and(null));
    }

}
