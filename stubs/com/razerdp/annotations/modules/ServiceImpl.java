/*
 * Stand-in for the service-table annotation of the module-registry library (com.razerdp.annotations,
 * outside code, not on Maven Central). Its annotation processor made the service tables; nothing reads it here.
 */
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
