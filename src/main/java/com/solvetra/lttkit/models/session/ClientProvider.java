/*
 * A Function0 that LttClient's lazy holder invokes to obtain the client; every invocation returns
 * the same static instance kept in LttClient.SingletonHolder.
 */
package com.solvetra.lttkit.models.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the single client instance to the lazy initializer.
 */
final class ClientProvider extends Lambda implements Function0 {

    public static final ClientProvider instance = new ClientProvider();
    ClientProvider() {
        super(0);
    }

    @Override
    public Object invoke() {  return provideClient(); }

    public final LttClient provideClient() {
        return LttClient.SingletonHolder.INSTANCE.getClient();
    }
}
