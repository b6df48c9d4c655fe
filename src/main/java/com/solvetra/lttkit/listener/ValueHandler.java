/*
 * One-method callback that receives a single untyped value through accept.
 */
package com.solvetra.lttkit.listener;

public interface ValueHandler {
    void accept(Object value);
}
