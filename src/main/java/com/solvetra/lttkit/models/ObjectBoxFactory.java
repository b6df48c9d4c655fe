package com.solvetra.lttkit.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.f;

public class ObjectBoxFactory {

    /**
     * Registers the single entity. App adds the Android context and calls build.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        final BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
        builder.entity(LttAccountEntityInfo.ENTITY_INFO);
        return builder;
    }

    // Serialized model of the LttAccount entity and its properties
    private static byte[] buildModelBytes() {
        // These numbers pair with LttAccountEntityInfo: entity 3 and property ids 5, 1, 2, 3, 4
        // and 9 appear in both and must change together.
        final f modelBuilder = new f();
        modelBuilder.a(3, 5044437389783365884L);
        modelBuilder.b(0, 0);
        modelBuilder.c(0, 0);
        final f.a_2 entityBuilder = modelBuilder.a("LttAccount");
        // The pair given to b repeats defaultAccount's id and long value.
        entityBuilder.a(3, 5044437389783365884L)
                .b(9, 8959902516073538697L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6)
                .a(5, 4558555222087918688L)
                .a(5);
        entityBuilder.a("ecid", 9)
                .a(1, 5286788952832401058L);
        entityBuilder.a("password", 9)
                .a(2, 5932863483401554350L);
        entityBuilder.a("pin", 9)
                .a(3, 7912498338968950119L);
        entityBuilder.a("loginType", 9)
                .a(4, 1600809426854821580L);
        entityBuilder.a("defaultAccount", 1)
                .a(9, 8959902516073538697L)
                .a(4);
        entityBuilder.b();
        return modelBuilder.a();
    }

}
