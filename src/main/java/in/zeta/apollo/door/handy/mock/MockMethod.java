package in.zeta.apollo.door.handy.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so registerMockMethods can find it by reflection. Allowed on methods only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MockMethod {
  // Marks a Service method that stands in for the remote method of the same name: it is
  // called with the request payload and returns a future of the JSON response.
}
