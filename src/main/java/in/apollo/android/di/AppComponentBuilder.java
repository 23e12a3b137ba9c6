/*
 * Wires the framework's object graph at run time by reflection. The builder collects module
 * instances; build adds them and any listed module classes to a root Graph and returns a dynamic
 * proxy for AppComponent whose methods call Graph.get. get unwraps Provider, Lazy and
 * MembersInjector requests, looks a key up through the graph chain, falls back to an @Inject
 * constructor cached on the root or to a subcomponent, and keeps scoped instances on the graph
 * that declares the binding. A per-thread set of keys being created detects cycles.
 */
package in.apollo.android.di;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Scope;

import dagger.Binds;
import dagger.Component;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

/**
 * Builds the framework's AppComponent from its module instances. The build runs without Dagger's
 * code generation, so the graph is resolved at run time: a key (type plus qualifier) is served by
 * a @Provides or @Binds method of the modules, or else by the type's @Inject constructor. Scoped
 * bindings (@Singleton and the other scope annotations) are created once per component; Provider,
 * Lazy and MembersInjector requests are served too. Subcomponents share the parent's graph plus
 * their own modules.
 */
public final class AppComponentBuilder {

    /**
     * Instances passed in, in call order; they are added to the graph before any listed module
     * class is created.
     */
    private final List<Object> modules = new ArrayList<>();

    private AppComponentBuilder() {
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public AppComponentBuilder module(Object module) {
        // A null module fails here rather than later at build.
        if (module == null) {
            throw new NullPointerException("module");
        }
        modules.add(module);
        return this;
    }

    public AppComponent build() {
        // The root graph has no parent; its bindings and scoped instances live as long as the
        // returned component.
        Graph graph = new Graph(null);
        for (Object module : modules) {
            // Passed instances go first, so installIfMissing below skips their classes instead of
            // creating a second instance with the no-arg constructor.
            graph.addModule(module);
        }
        // As with Dagger, a listed module that was not passed in is created when it needs no
        // constructor arguments.
        for (Class<?> moduleClass : AppComponent.class.getAnnotation(Component.class).modules()) {
            graph.installIfMissing(moduleClass);
        }
        // Nothing is resolved yet; each binding is created the first time a component method asks
        // for it.
        return graph.createComponent(AppComponent.class);
    }

    /**
     * A binding key: the requested type and its qualifier annotation, if any.
     */
    private static final class Key {
        final Type type;
        final Annotation qualifier;

        Key(Type type, Annotation qualifier) {
            // Boxing makes int and Integer the same key, so a @Provides int method serves an
            // Integer field and the other way round.
            this.type = box(type);
            this.qualifier = qualifier;
        }

        static Key of(Type type, Annotation[] annotations) {
            return new Key(type, qualifierOf(annotations));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            // Types compare with Type.equals, so List<String> and List<Integer> are different
            // keys; qualifiers compare by annotation equality, which includes their member values.
            return type.equals(other.type)
                && (qualifier == null ? other.qualifier == null : qualifier.equals(other.qualifier));
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + (qualifier == null ? 0 : qualifier.hashCode());
        }

        @Override
        public String toString() {
            return (qualifier == null ? "" : qualifier + " ") + type.getTypeName();
        }
    }

    /**
     * A way to create the value of a key.
     */
    private interface Binding {
        Object create(Graph graph);

        /**
         * Scoped bindings are cached by Graph.get; unscoped ones run create on every request.
         */
        boolean isScoped();
    }

    private static final class Graph {
        private final Graph parent;
        /**
         * constructorBinding adds entries to the root's map lazily during get, not only at build
         * time, hence a concurrent map.
         */
        private final Map<Key, Binding> bindings = new ConcurrentHashMap<>();
        /**
         * Guarded by synchronizing on the map itself in get; holds one instance per scoped key
         * whose binding this graph declares.
         */
        private final Map<Key, Object> scopedInstances = new HashMap<>();
        /**
         * Classes already added, so a module included twice, or both passed in and listed, is
         * processed once.
         */
        private final Set<Class<?>> installedModules = new HashSet<>();
        /** The keys the calling thread is creating; another thread creating the same key is no cycle. */
        private final ThreadLocal<Set<Key>> resolving = ThreadLocal.withInitial(HashSet::new);

        Graph(Graph parent) {
            this.parent = parent;
        }

        void addModule(Object module) {
            addModule(module.getClass(), module);
        }

        /**
         * An abstract module (only @Binds or static @Provides methods) is installed without an
         * instance.
         */
        void addModule(Class<?> moduleClass, final Object module) {
            // add returns false for a class seen before, which also stops include cycles between
            // modules.
            if (!installedModules.add(moduleClass)) {
                return;
            }
            Module annotation = moduleClass.getAnnotation(Module.class);
            if (annotation != null) {
                // Included modules are installed before this module's own methods, by
                // instantiating them or, if abstract, without an instance.
                for (Class<?> included : annotation.includes()) {
                    if (!installedModules.contains(included)) {
                        addModuleClass(included);
                    }
                }
            }
            // Walking up to Object picks up @Provides and @Binds methods declared in base classes
            // of the module.
            for (Class<?> c = moduleClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (final Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Provides.class)) {
                        method.setAccessible(true);
                        final boolean scoped = hasScope(method.getAnnotations());
                        // Static methods are invoked with a null target, which is what lets an
                        // abstract module be installed with module null.
                        final Object target = Modifier.isStatic(method.getModifiers()) ? null : module;
                        // The key comes from the generic return type plus any qualifier on the
                        // method, so a method returning List<String> binds exactly that type; a
                        // later method with an equal key replaces the earlier one.
                        bindings.put(Key.of(method.getGenericReturnType(), method.getAnnotations()), new Binding() {
                            @Override
                            public Object create(Graph graph) {
                                return graph.invoke(target, method);
                            }

                            @Override
                            public boolean isScoped() {
                                return scoped;
                            }
                        });
                    } else if (method.isAnnotationPresent(Binds.class)) {
                        // A @Binds method's single parameter names the implementation key, which
                        // is resolved through the graph on each create.
                        final Key implementation =
                            Key.of(method.getGenericParameterTypes()[0], method.getParameterAnnotations()[0]);
                        final boolean scoped = hasScope(method.getAnnotations());
                        bindings.put(Key.of(method.getGenericReturnType(), method.getAnnotations()), new Binding() {
                            @Override
                            public Object create(Graph graph) {
                                // Delegates to get, so the implementation's own scope also
                                // applies; with both scoped, the instance is cached under both
                                // keys.
                                return graph.get(implementation);
                            }

                            @Override
                            public boolean isScoped() {
                                return scoped;
                            }
                        });
                    }
                }
            }
        }

        void installIfMissing(Class<?> moduleClass) {
            if (!installedModules.contains(moduleClass)) {
                addModuleClass(moduleClass);
            }
        }

        private void addModuleClass(Class<?> moduleClass) {
            // Abstract modules and interfaces cannot be instantiated, so only their static and
            // @Binds methods are usable.
            if (Modifier.isAbstract(moduleClass.getModifiers()) || moduleClass.isInterface()) {
                addModule(moduleClass, null);
            } else {
                // A concrete module needs a no-arg constructor here; otherwise instantiateModule
                // throws.
                addModule(moduleClass, instantiateModule(moduleClass));
            }
        }

        private Binding findBinding(Key key) {
            // The child graph is searched before its parents, so a subcomponent module can
            // override a parent binding for the same key.
            for (Graph g = this; g != null; g = g.parent) {
                Binding binding = g.bindings.get(key);
                if (binding != null) {
                    return binding;
                }
            }
            return null;
        }

        private Graph root() {
            Graph g = this;
            while (g.parent != null) {
                g = g.parent;
            }
            return g;
        }

        Object get(final Key key) {
            Class<?> raw = rawType(key.type);
            // A raw Provider or Lazy without a type argument falls through to a normal lookup.
            if ((raw == Provider.class || raw == Lazy.class) && key.type instanceof ParameterizedType) {
                // The qualifier carries over, so @Named("x") Provider<Foo> resolves @Named("x")
                // Foo.
                final Key inner = new Key(((ParameterizedType) key.type).getActualTypeArguments()[0], key.qualifier);
                if (raw == Provider.class) {
                    // Each Provider.get calls get again, so an unscoped binding gives a new
                    // instance per call while a scoped one gives the cached instance.
                    return (Provider<Object>) () -> get(inner);
                }
                return new Lazy<Object>() {
                    private Object value;

                    @Override
                    public synchronized Object get() {
                        // The first get resolves the value and later calls return it; the
                        // synchronized method keeps two threads from resolving it at once.
                        if (value == null) {
                            value = Graph.this.get(inner);
                        }
                        return value;
                    }
                };
            }
            if (raw == MembersInjector.class && key.type instanceof ParameterizedType) {
                // The type argument is not checked; the injector fills whatever instance it
                // receives.
                return (MembersInjector<Object>) this::injectMembers;
            }
            Binding binding = findBinding(key);
            // Qualified keys never fall back to a constructor; they need a module binding.
            if (binding == null && key.qualifier == null) {
                binding = constructorBinding(raw);
            }
            if (binding == null) {
                // A subcomponent type with no binding is built fresh on each request, as a new
                // child graph of this graph.
                if (raw.isAnnotationPresent(Subcomponent.class)) {
                    return createSubcomponent(raw);
                }
                throw new IllegalStateException("No binding for " + key);
            }
            if (!binding.isScoped()) {
                return create(key, binding);
            }
            // The owner is the nearest graph whose map holds this exact binding object, so a
            // subcomponent's scoped binding is shared only within that subcomponent, while parent
            // and constructor bindings are shared by the whole tree.
            Graph owner = root();
            for (Graph g = this; g != null; g = g.parent) {
                if (g.bindings.get(key) == binding) {
                    owner = g;
                    break;
                }
            }
            // Locking the owner's map makes check-then-create atomic, so two threads get the same
            // scoped instance; the lock is held while dependencies are created.
            synchronized (owner.scopedInstances) {
                Object instance = owner.scopedInstances.get(key);
                if (instance == null) {
                    instance = create(key, binding);
                    owner.scopedInstances.put(key, instance);
                }
                return instance;
            }
        }

        private Object create(Key key, Binding binding) {
            // add fails if this thread is already creating the key: if A needs B and B's
            // constructor needs A, the second request for A throws instead of recursing until the
            // stack overflows.
            if (!resolving.get().add(key)) {
                throw new IllegalStateException("Dependency cycle at " + key);
            }
            try {
                // Creation runs against this graph, not the owner, so dependencies are looked up
                // from the requesting graph up its parent chain.
                return binding.create(this);
            } finally {
                // Removed in finally, so a failed creation does not leave the key marked and turn
                // a later retry into a false cycle.
                resolving.get().remove(key);
            }
        }

        private Binding constructorBinding(final Class<?> raw) {
            // Interfaces and abstract classes need an explicit binding.
            if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
                return null;
            }
            // The loop returns on the first @Inject constructor it meets in the order
            // getDeclaredConstructors reports.
            for (final Constructor<?> constructor : raw.getDeclaredConstructors()) {
                if (constructor.isAnnotationPresent(Inject.class)) {
                    constructor.setAccessible(true);
                    // Scope comes from the class's annotations, as with a @Singleton class that
                    // has an @Inject constructor.
                    final boolean scoped = hasScope(raw.getAnnotations());
                    Binding binding = new Binding() {
                        @Override
                        public Object create(Graph graph) {
                            Object[] args = graph.arguments(constructor.getGenericParameterTypes(),
                                constructor.getParameterAnnotations());
                            try {
                                Object instance = constructor.newInstance(args);
                                // Field and method injection follow construction, so @Inject
                                // fields are set before the instance is returned.
                                graph.injectMembers(instance);
                                return instance;
                            } catch (ReflectiveOperationException e) {
                                // unwrap reports the exception thrown inside the constructor
                                // rather than the reflection wrapper.
                                throw new IllegalStateException("Cannot create " + raw.getName(), unwrap(e));
                            }
                        }

                        @Override
                        public boolean isScoped() {
                            return scoped;
                        }
                    };
                    // Cached on the root, so the reflection scan happens once per class and later
                    // lookups from any graph find it directly.
                    root().bindings.put(new Key(raw, null), binding);
                    return binding;
                }
            }
            return null;
        }

        Object[] arguments(Type[] types, Annotation[][] annotations) {
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each parameter's own annotations give its qualifier; annotations[i] lines up
                // with types[i].
                args[i] = get(Key.of(types[i], annotations[i]));
            }
            return args;
        }

        Object invoke(Object target, Method method) {
            Object[] args = arguments(method.getGenericParameterTypes(), method.getParameterAnnotations());
            try {
                // target is null for static methods; otherwise it is the module or the object
                // being injected.
                return method.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Provider " + method + " failed", unwrap(e));
            }
        }

        /**
         * Sets the @Inject fields and calls the @Inject methods, superclass members first, as
         * Dagger does.
         */
        void injectMembers(Object instance) {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                // Inserting at index 0 puts the topmost superclass first: for C extends B extends
                // A the order is A, B, C.
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    // Static fields and methods are skipped.
                    if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        try {
                            // Each field is resolved through get, so Provider, Lazy and qualified
                            // fields work as constructor parameters do.
                            field.set(instance, get(Key.of(field.getGenericType(), field.getAnnotations())));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException("Cannot inject " + field, e);
                        }
                    }
                }
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Inject.class) && !Modifier.isStatic(method.getModifiers())) {
                        method.setAccessible(true);
                        // invoke resolves the method's parameters the same way as a provider's,
                        // and the return value is ignored.
                        invoke(instance, method);
                    }
                }
            }
        }

        private Object createSubcomponent(Class<?> type) {
            // The child sees every parent binding, while its own modules' bindings and scoped
            // instances stay in the child.
            Graph child = new Graph(this);
            Subcomponent annotation = type.getAnnotation(Subcomponent.class);
            for (Class<?> moduleClass : annotation.modules()) {
                child.addModuleClass(moduleClass);
            }
            return child.createComponent(type);
        }

        /**
         * A component method without parameters provides its return type; a method with one
         * parameter injects that parameter's members.
         */
        <T> T createComponent(Class<T> type) {
            // Object methods are answered on the proxy itself, so proxies can be compared, hashed
            // and printed without touching the graph.
            InvocationHandler handler = (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            // Two component proxies are equal only if they are the same object.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return type.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                // One argument means a members-injection method such as void inject(MyActivity a);
                // a non-void one returns the same object it was given.
                if (args != null && args.length == 1) {
                    injectMembers(args[0]);
                    return method.getReturnType() == void.class ? null : args[0];
                }
                // Any other method is a provision: its generic return type and qualifier are
                // resolved like a constructor parameter.
                return get(Key.of(method.getGenericReturnType(), method.getAnnotations()));
            };
            // The proxy implements only this interface and is defined in the interface's own class
            // loader.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
        }
    }

    private static Object instantiateModule(Class<?> moduleClass) {
        try {
            // getDeclaredConstructor with no arguments finds the no-arg constructor, private ones
            // included.
            Constructor<?> constructor = moduleClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // A module whose only constructors take arguments ends up here unless its instance was
            // passed to module().
            throw new IllegalStateException(moduleClass.getName() + " must be passed to the builder", e);
        }
    }

    private static Annotation qualifierOf(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            // An annotation counts as a qualifier when its own type carries @Qualifier, as @Named
            // does.
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                return annotation;
            }
        }
        return null;
    }

    private static boolean hasScope(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            // Likewise, a scope is any annotation whose type carries @Scope, @Singleton included.
            if (annotation.annotationType().isAnnotationPresent(Scope.class)) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards and generic arrays map to Object, which has no @Inject
        // constructor, so such keys need a module binding.
        return Object.class;
    }

    private static Type box(Type type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static Throwable unwrap(ReflectiveOperationException e) {
        // InvocationTargetException wraps what the invoked code threw; its cause is reported
        // instead.
        return e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
    }
}
