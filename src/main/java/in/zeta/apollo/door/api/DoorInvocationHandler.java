/*
 * Turns calls on a @DoorApi interface into sends through a HandyDoorApi. The constructor checks
 * the interface once and keeps its version and base endpoint. Each call then reads the method's
 * annotations and arguments to get the endpoint name, body, destination and generic response type.
 * @FireAndForget decides whether the send waits for a connection or for authentication. Because
 * the constructor has already checked every declared method, invocation can assume each one
 * returns a parameterized ListenableFuture.
 */
package in.zeta.apollo.door.api;

import com.google.common.base.Preconditions;
import com.google.common.reflect.AbstractInvocationHandler;
import com.google.common.util.concurrent.ListenableFuture;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class DoorInvocationHandler extends AbstractInvocationHandler {
    private final HandyDoorApi handyDoor;
    private final String version;
    private final String baseEndpoint;

    public <T> DoorInvocationHandler(Class<T> apiClass, HandyDoorApi handyDoor) {
        this.handyDoor = Preconditions.checkNotNull(handyDoor);
        Preconditions.checkNotNull(apiClass);
        Preconditions.checkArgument(apiClass.isInterface(), "apiClass must be an interface");
        DoorApi doorApiAnnotation = apiClass.getAnnotation(DoorApi.class);
        Preconditions.checkNotNull(doorApiAnnotation, "apiClass must be annotated with @DoorApi");
        Preconditions.checkArgument(!doorApiAnnotation.version().isEmpty(), "apiClass must have version");
        this.version = doorApiAnnotation.version();
        this.baseEndpoint = doorApiAnnotation.baseEndpoint();

        // Without a base endpoint, construction fails unless every declared method has a parameter
        // marked @EndpointArg, so each method has a way to name its destination.
        if (baseEndpoint.isEmpty()) {
            for (Method method : apiClass.getDeclaredMethods()) {
                EndpointArg endpointArg = findAnnotation(method, EndpointArg.class);
                if (endpointArg == null) {
                    throw new IllegalArgumentException("apiClass should either have @BaseEndpoint or every method should have @Endpoint parameter");
                }
            }
        }

        // The raw return type must be exactly ListenableFuture and must carry a type argument. A
        // raw ListenableFuture fails here, and this is what lets getResponseType cast without
        // checking.
        for (Method method : apiClass.getDeclaredMethods()) {
            if (method.getReturnType() != ListenableFuture.class ||
                    !(method.getGenericReturnType() instanceof ParameterizedType)) {
                throw new IllegalArgumentException("All apiClass methods should return ListenableFuture<R>");
            }

        }
    }

    @Override
    protected Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable {
        // Only methods other than equals, hashCode and toString reach here; Guava's
        // AbstractInvocationHandler answers those three itself.
        boolean fireForget = isFireAndForget(method);
        String endpoint = getEndpointName(method);
        Object body = getBody(method, args);
        String to = resolveEndpoint(method, args);
        Type zType = getResponseType(method);

        // Both paths get the same destination, version, endpoint name, body and response type;
        // they differ only in whether the send waits for a connection or for authentication.
        if (fireForget) {
            return handyDoor.sendWhenConnectedType(to, version, endpoint, body, zType);
        } else {
            return handyDoor.sendWhenAuthenticatedType(to, version, endpoint, body, zType);
        }
    }

    private static boolean isFireAndForget(Method method) {
        FireAndForget fireForget = method.getAnnotation(FireAndForget.class);
        return fireForget != null;
    }

    // The body is the first parameter that carries no annotation
    private static Object getBody(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            // Any parameter with an annotation is skipped. For example, send(@EndpointArg String
            // to, Req r) sends args[1]. If no parameter is unannotated, the body is null.
            if (annotations[i].length == 0) {
                return args[i];
            }
        }
        return null;
    }

    private static String getEndpointName(Method method) {
        Endpoint endpoint = method.getAnnotation(Endpoint.class);
        // An @Endpoint with an empty name falls back to the Java method name, the same as having
        // no annotation.
        return (endpoint != null && !endpoint.name().isEmpty()) ? endpoint.name() : method.getName();
    }

    private static Type getResponseType(Method method) throws IllegalStateException {
        ParameterizedType listenable = (ParameterizedType) method.getGenericReturnType();
        // Returns the full type argument with its generics kept; for ListenableFuture<List<Foo>>
        // it returns List<Foo>, not List.
        return listenable.getActualTypeArguments()[0];
    }

    private String resolveEndpoint(Method method, Object[] args) {
        String endpoint = (String) getAnnotatedArgument(method, EndpointArg.class, args);
        // A null @EndpointArg value, or no such parameter, falls back to baseEndpoint, which may
        // itself be empty.
        return (endpoint != null) ? endpoint : baseEndpoint;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Annotation> T findAnnotation(Method method, Class<T> annotationType) {
        for (Annotation[] annotations : method.getParameterAnnotations()) {
            for (Annotation annotation : annotations) {
                if (annotation.annotationType() == annotationType) {
                    return (T) annotation;
                }
            }
        }
        return null;
    }

    private static Object getAnnotatedArgument(Method method, Class<? extends Annotation> annotationClass, Object[] args) {
        Annotation[][] methodAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < methodAnnotations.length; i++) {
            Annotation[] annotations = methodAnnotations[i];
            for (Annotation annotation : annotations) {
                if (annotation.annotationType() == annotationClass) {
                    // Returns the argument at the first parameter that carries the annotation;
                    // resolveEndpoint casts it to String, so that parameter must hold a String.
                    return args[i];
                }
            }
        }
        return null;
    }
}
