/*
 * Tests MethodInvocation against a nested Target that has a public method, a private method and a
 * throwing method, each looked up reflectively. The tests expect four things: a null target or
 * method is rejected with IllegalArgumentException, invoke reaches private methods, the invoked
 * method's own exception surfaces unwrapped while a wrong receiver gives IllegalArgumentException,
 * and toString follows a fixed format. They also check that only public methods match
 * Pointcuts.publicMethods.
 */
package com.avast.aop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

class MethodInvocationTest {

    static class Target {
        public String greet(String name) {
            return "Hi " + name;
        }

        private int secret() {
            return 42;
        }

        public void fail() {
            throw new IllegalStateException("boom");
        }

        @Override
        public String toString() {
            return "target";
        }
    }

    private final Target target = new Target();

    /**
     * getDeclaredMethod also finds private methods such as secret, which getMethod would not find.
     */
    private static Method method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return Target.class.getDeclaredMethod(name, parameterTypes);
    }

    @Test
    void invokesPublicAndNonPublicMethodsAndRejectsNullTargetOrMethod() throws Throwable {
        Object[] arguments = {"Ann"};
        assertEquals("Hi Ann", new MethodInvocation(this.target, method("greet", String.class), arguments).invoke());
        // Null arguments are accepted for a method with no parameters, and the int result comes
        // back boxed, so it equals 42.
        assertEquals(42, new MethodInvocation(this.target, method("secret"), null).invoke());
        assertThrows(IllegalArgumentException.class, () -> new MethodInvocation(null, method("secret"), null));
        assertThrows(IllegalArgumentException.class, () -> new MethodInvocation(this.target, null, null));
    }

    @Test
    void invokeThrowsTheMethodsOwnExceptionAndPassesOtherFailuresUnchanged() throws Exception {
        MethodInvocation failing = new MethodInvocation(this.target, method("fail"), null);
        // The test expects the IllegalStateException itself, with message "boom", rather than a
        // reflective wrapper around it.
        assertEquals("boom", assertThrows(IllegalStateException.class, failing::invoke).getMessage());
        // A String receiver is not a Target, so the reflective call is refused before fail ever
        // runs.
        MethodInvocation wrongTarget = new MethodInvocation("not a target", method("fail"), null);
        assertThrows(IllegalArgumentException.class, wrongTarget::invoke);
    }

    @Test
    void toStringShowsMethodTargetAndArguments() throws Exception {
        MethodInvocation invocation = new MethodInvocation(this.target, method("greet", String.class), new Object[] {"Ann"});
        // The expected text combines JoinPoint's "Method:" prefix and Method.toString, then the
        // target's own toString "target", then the arguments in bracket form.
        assertEquals("MethodInvocation[Method:public java.lang.String com.avast.aop.MethodInvocationTest$Target"
                + ".greet(java.lang.String), Target:target, Arguments:[Ann])]", invocation.toString());
    }

    @Test
    void matchesPublicMethodsOnly() throws Exception {
        assertTrue(new MethodInvocation(this.target, method("fail"), null).matches(Pointcuts.publicMethods()));
        assertFalse(new MethodInvocation(this.target, method("secret"), null).matches(Pointcuts.publicMethods()));
    }

}
