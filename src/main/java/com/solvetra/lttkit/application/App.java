/*
 * Application entry point whose onCreate first initialises the LttClient session with this
 * context, then opens the ObjectBox store that holds LttAccount entities, and finally sets the
 * Toasty info colour. getAccountBox hands out the LttAccount box from that store.
 */
package com.solvetra.lttkit.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.ObjectBoxFactory;
import com.solvetra.lttkit.models.session.LttClient;

import es.dmoral.toasty.Toasty;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import kotlin.jvm.internal.Intrinsics;

import ltttoolkit.mk.ly.R;

public final class App extends MultiDexApplication {

    /**
     * Null until onCreate runs; getAccountBox throws UninitializedPropertyAccessException if it is
     * called before then.
     */
    public BoxStore boxStore;

    public final Box<LttAccount> getAccountBox() {
        BoxStore boxStore = this.boxStore;
        if (boxStore == null) Intrinsics.throwUninitializedPropertyAccessException("boxStore");
        Box box = boxStore.boxFor(LttAccount.class);
        Intrinsics.checkExpressionValueIsNotNull(box, "boxStore.boxFor(LttAccount::class.java)");
        return box;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this;
        LttClient.companion.init(context);
        // The store is built from ObjectBoxFactory's model, so the LttAccount schema there must
        // match LttAccountEntityInfo.
        BoxStore store = ObjectBoxFactory.createBoxStoreBuilder().androidContext(this).build();
        Intrinsics.checkExpressionValueIsNotNull(store, "MyObjectBox.builder().androidContext(this).build()");
        this.boxStore = store;
        Toasty.Config.getInstance().setInfoColor(ContextCompat.getColor(context, R.color.colorPrimary)).apply();
    }

}
