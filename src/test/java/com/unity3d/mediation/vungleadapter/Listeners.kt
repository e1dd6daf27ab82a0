package com.unity3d.mediation.vungleadapter

import java.lang.reflect.Proxy

/** A listener of interface [T] that hands on each call it gets as "method arg1 arg2 ...". */
inline fun <reified T> listener(crossinline event: (String) -> Unit): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        event((listOf(method.name) + args.orEmpty()).joinToString(" "))
        null
    } as T
