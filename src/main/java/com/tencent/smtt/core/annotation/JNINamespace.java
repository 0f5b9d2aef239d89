/*
 * Type-level annotation kept at runtime, so its single string value can be read by reflection from
 * the annotated class.
 */
package com.tencent.smtt.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 命名空间annotation
 * 放在JNI的外层类的上面
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JNINamespace {
    String value();
}
