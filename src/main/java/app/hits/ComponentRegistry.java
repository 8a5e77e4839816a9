package app.hits;

import app.account.Preconditions;
import app.textfiller.StringDecoder;
import app.util2.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry {
    private final BaseTracker manager;
    private final Clock clock;

    private final List components;
    private final Map componentMap;

    private long lastActivity;
    private long lastReport;
    private long lastSync;

    private long sessionTimeout;
    private long maxAge;

    private boolean initialized;

    ComponentRegistry(BaseTracker manager, Clock clock) {
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(clock);
        this.manager = manager;
        this.clock = clock;
        sessionTimeout = 1800000;
        maxAge = 3024000000L;
        componentMap = new HashMap();
        components = new ArrayList();
    }

    ComponentRegistry(ComponentRegistry other) {
        this.manager = other.manager;
        this.clock = other.clock;
        this.lastActivity = other.lastActivity;
        this.lastReport = other.lastReport;
        this.lastSync = other.lastSync;
        this.sessionTimeout = other.sessionTimeout;
        this.maxAge = other.maxAge;
        this.components = new ArrayList(other.components);
        this.componentMap = new HashMap(other.componentMap.size());
        for (Map.Entry component : (Set<Map.Entry>) other.componentMap.entrySet()) {
            ValueFormatter copiedComponent = createComponent((Class) component.getKey());
            ((ValueFormatter) component.getValue()).attachTo(copiedComponent);
            componentMap.put((Class) component.getKey(), copiedComponent);
        }
    }

    private static ValueFormatter createComponent(Class componentClass) {
        try {
            return (ValueFormatter) componentClass.getDeclaredConstructor().newInstance();
        } catch (Exception exc) {
            if (exc instanceof InstantiationException) {
                int seed;
                throw new IllegalArgumentException(
                        StringDecoder.decode(
                                (seed = StringDecoder.seed()) * 4 % seed == 0
                                        ? "?=)?\u000b91'c *#4&n>k$,8*p5755 :#x:55/),*cumq"
                                        : StringDecoder.decode("'&rt\u007frr++p(yzvuce16n62f9c>co<dhy%py%$\u007fu", 65),
                                987),
                        exc);
            } else if (exc instanceof IllegalAccessException) {
                int seed;
                throw new IllegalArgumentException(
                        StringDecoder.decode(
                                (seed = StringDecoder.seed()) * 2 % seed != 0
                                        ? StringDecoder.decode(":9<h:`db2?e68m0;<9=5v(s#.!p#(#/y-*${c6:", 124)
                                        : "geqgSqyo+hhhne}f3wzxdlkoxhrl?ir\"mkq&fkjox\u007fdlcu",
                                3),
                        exc);
            } else if (exc instanceof ReflectiveOperationException) {
                int seed;
                throw new IllegalArgumentException(
                        StringDecoder.decode(
                                (seed = StringDecoder.seed()) * 2 % seed == 0
                                        ? "\u0015357<9:`$: !52.''"
                                        : StringDecoder.decode("3:6+710'89;#?<#", 2),
                                -39),
                        exc);
            } else {
                throw new RuntimeException(exc);
            }
        }
    }

    public final ValueFormatter getComponent(Class componentClass) {
        ValueFormatter component = (ValueFormatter) componentMap.get(componentClass);
        if (component != null) {
            return component;
        } else {
            component = createComponent(componentClass);
            componentMap.put(componentClass, component);
            return component;
        }
    }

    public final List getComponents() {
        return components;
    }

    public final void register(ValueFormatter component) {
        Preconditions.checkNotNull(component);
        Class componentClass = component.getClass();
        // Only direct subclasses of ValueFormatter can be registered.
        if (componentClass.getSuperclass() != ValueFormatter.class) {
            throw new IllegalArgumentException();
        }
        component.attachTo(getComponent(componentClass));
    }

    final void markInitialized() {
        initialized = true;
    }
}
