/*
 * Wraps a FriendlyGreeter in a JDK dynamic proxy whose handler turns each call into a
 * MethodInvocation, prints it when the pointcut matches, then forwards the call to the real
 * target. The pointcut needs both an interface carrying Traced and a method named greet. Each
 * command-line argument is greeted through the proxy.
 */
import com.avast.aop.MethodInvocation;
import com.avast.aop.Pointcut;
import com.avast.aop.Pointcuts;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Proxy;

/**
 * Greets each name given through a proxy that prints every invocation its pointcut matches.
 */
public class Example {

    /**
     * RUNTIME retention keeps the annotation visible to reflection while the program runs.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Traced {
    }

    @Traced
    interface Greeter {
        String greet(String name);
    }

    static class FriendlyGreeter implements Greeter {
        @Override
        public String greet(String name) {
            return "Hello, " + name + "!";
        }

        @Override
        public String toString() {
            return "FriendlyGreeter";
        }
    }

    public static void main(String[] args) {
        Greeter target = new FriendlyGreeter();
        Pointcut pointcut = Pointcuts.interfaceAnnotatedBy(Traced.class)
                .and(Pointcuts.methodNameMatching("greet"));
        Greeter proxy = (Greeter) Proxy.newProxyInstance(Greeter.class.getClassLoader(),
                new Class<?>[] {Greeter.class}, (self, method, arguments) -> {
                    // The call goes to target, not to self: invoking on the proxy itself would
                    // re-enter this handler.
                    MethodInvocation invocation = new MethodInvocation(target, method, arguments);
                    if (invocation.matches(pointcut)) {
                        // The trace is printed before the call runs, so it appears even when greet
                        // throws.
                        System.out.println(invocation);
                    }
                    return invocation.invoke();
                });
        for (String name : args) {
            System.out.println(proxy.greet(name));
        }
    }

}
