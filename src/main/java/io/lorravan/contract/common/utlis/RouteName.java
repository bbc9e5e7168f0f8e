/*
 * Annotation for types that carries one string value; it is kept at runtime so reflection can read
 * it.
 */
package io.lorravan.contract.common.utlis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteName {
    public String value();
}
