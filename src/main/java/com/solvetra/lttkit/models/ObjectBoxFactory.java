/*
 * Builds the BoxStoreBuilder for the app from a hand-built binary model holding the single
 * LttAccount entity and its six properties. It also registers the LttAccountEntityInfo that tells
 * ObjectBox how to read and write that entity. App.onCreate finishes the builder with the Android
 * context.
 */
package com.solvetra.lttkit.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class ObjectBoxFactory {

    public static BoxStoreBuilder createBoxStoreBuilder() {
        final BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
        // The entity info registered here must agree with the model bytes: entity id 3 and
        // property ids 1 to 5 and 9.
        builder.entity(LttAccountEntityInfo.ENTITY_INFO);
        return builder;
    }

    // Serialized model of the LttAccount entity and its properties
    private static byte[] buildModelBytes() {
        final ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(3, 5044437389783365884L);
        // There are no indexes or relations, so their last ids are zero.
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LttAccount");
        // The pair given to lastPropertyId repeats defaultAccount's id and long value.
        entityBuilder.id(3, 5044437389783365884L)
                .lastPropertyId(9, 8959902516073538697L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6)
                .id(5, 4558555222087918688L)
                .flags(5);
        entityBuilder.property("ecid", 9)
                .id(1, 5286788952832401058L);
        entityBuilder.property("password", 9)
                .id(2, 5932863483401554350L);
        entityBuilder.property("pin", 9)
                .id(3, 7912498338968950119L);
        entityBuilder.property("loginType", 9)
                .id(4, 1600809426854821580L);
        entityBuilder.property("defaultAccount", 1)
                .id(9, 8959902516073538697L)
                .flags(4);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }

}
