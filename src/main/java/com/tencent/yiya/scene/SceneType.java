package com.tencent.yiya.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The scene (YiyaRsp.iScene) a scene handler takes: YiyaManager hands each answer of that scene to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneType
{
    int value();
}
