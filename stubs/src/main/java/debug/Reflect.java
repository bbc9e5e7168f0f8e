// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package debug;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Calls a method by name on a class (static) or an object, wrapping the result. */
public class Reflect {
    private final Object target;
    private final Class<?> type;

    private Reflect(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    public static Reflect wrap(Class<?> type) {
        return new Reflect(null, type);
    }

    public Reflect callMethod(String name, Object... args) throws Exception {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
                return new Reflect(result, result == null ? Object.class : result.getClass());
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
