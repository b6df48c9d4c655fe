/*
 * Describes the LttAccount entity to ObjectBox: its six properties, primary key, entity id and
 * name, and how to create cursors and read ids. The property ids and entity id 3 here match the
 * ids in ObjectBoxFactory's model. LttAccountCursor reads its property ids from these constants.
 */
package com.solvetra.lttkit.models;

import io.objectbox.Property;

public final class LttAccountEntityInfo implements io.objectbox.EntityInfo<LttAccount> {

    public static final Class<LttAccount> ENTITY_CLASS = LttAccount.class;

    public static final io.objectbox.internal.CursorFactory<LttAccount> CURSOR_FACTORY = new LttAccountCursor.CursorFactory();

    static final IdGetter ID_GETTER = new IdGetter();

    /**
     * Each Property gets its position in ALL_PROPERTIES first and its model id second; id uses
     * model id 5 and defaultAccount uses 9, as in ObjectBoxFactory. The extra true marks this as
     * the id property.
     */
    public static final Property ID_PROPERTY = new Property(0, 5, long.class, "id", true, "id");

    public static final Property ECID_PROPERTY = new Property(1, 1, String.class, "ecid");

    public static final Property PASSWORD_PROPERTY = new Property(2, 2, String.class, "password");

    public static final Property PIN_PROPERTY = new Property(3, 3, String.class, "pin");

    public static final Property LOGIN_TYPE_PROPERTY = new Property(4, 4, String.class, "loginType");

    public static final Property DEFAULT_ACCOUNT_PROPERTY = new Property(5, 9, boolean.class, "defaultAccount");

    public static final Property[] ALL_PROPERTIES = new Property[]{ID_PROPERTY,
            ECID_PROPERTY,
            PASSWORD_PROPERTY,
            PIN_PROPERTY,
            LOGIN_TYPE_PROPERTY,
            DEFAULT_ACCOUNT_PROPERTY};

    public static final Property PRIMARY_KEY = ID_PROPERTY;

    static final class IdGetter implements io.objectbox.internal.IdGetter<LttAccount> {

        @Override
        public long getId(LttAccount entity) {
            // Returns the id field, which is 0 for an account not yet stored.
            return entity.getId();
        }

    }

    public static final LttAccountEntityInfo ENTITY_INFO = new LttAccountEntityInfo();

    // all properties
    @Override
    public Property[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    // cursor factory
    @Override
    public io.objectbox.internal.CursorFactory<LttAccount> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    // id getter
    @Override
    public io.objectbox.internal.IdGetter<LttAccount> getIdGetter() {
        return ID_GETTER;
    }

    // entity id
    @Override
    public int getEntityId() {
        // Must equal the entity id given to ObjectBoxFactory's model, which is 3.
        return 3;
    }

    // entity name
    @Override
    public String getEntityName() {
        return "LttAccount";
    }

    // entity class
    @Override
    public Class<LttAccount> getEntityClass() {
        return ENTITY_CLASS;
    }

}
