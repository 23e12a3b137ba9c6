/*
 * Runtime annotation that the invocation handler reads: it rejects an empty version, and when
 * baseEndpoint is empty each method needs an endpoint argument.
 */
package in.zeta.apollo.door.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a interface as a door api
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DoorApi {
  String version();

  String baseEndpoint() default "";
}
