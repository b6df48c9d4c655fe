package com.solvetra.lttkit.models;

import io.objectbox.h;

/**
 * Schema metadata for LttAccount. It must agree with the model bytes built in ObjectBoxFactory.
 */
public final class LttAccountEntityInfo implements io.objectbox.c_2<LttAccount> {

    public static final Class<LttAccount> ENTITY_CLASS = LttAccount.class;

    public static final io.objectbox.a.b_2<LttAccount> CURSOR_FACTORY = new LttAccountCursor.CursorFactory();

    static final IdGetter ID_GETTER = new IdGetter();

    /**
     * The first argument is the position in ALL_PROPERTIES. The second matches the id given to the
     * same property in ObjectBoxFactory, for example 9 for defaultAccount.
     */
    public static final h ID_PROPERTY = new h(0, 5, long.class, "id", true, "id");

    public static final h ECID_PROPERTY = new h(1, 1, String.class, "ecid");

    public static final h PASSWORD_PROPERTY = new h(2, 2, String.class, "password");

    public static final h PIN_PROPERTY = new h(3, 3, String.class, "pin");

    public static final h LOGIN_TYPE_PROPERTY = new h(4, 4, String.class, "loginType");

    public static final h DEFAULT_ACCOUNT_PROPERTY = new h(5, 9, boolean.class, "defaultAccount");

    /**
     * The order must follow the first constructor argument of each property, 0 to 5.
     */
    public static final h[] ALL_PROPERTIES = new h[]{ID_PROPERTY,
            ECID_PROPERTY,
            PASSWORD_PROPERTY,
            PIN_PROPERTY,
            LOGIN_TYPE_PROPERTY,
            DEFAULT_ACCOUNT_PROPERTY};

    public static final h PRIMARY_KEY = ID_PROPERTY;

    static final class IdGetter implements io.objectbox.a.c_2<LttAccount> {

        @Override
        public long a(LttAccount entity) {
            return entity.getId();
        }

    }

    public static final LttAccountEntityInfo ENTITY_INFO = new LttAccountEntityInfo();

    // all properties
    @Override
    public h[] d() {
        return ALL_PROPERTIES;
    }

    // cursor factory
    @Override
    public io.objectbox.a.b_2<LttAccount> f() {
        return CURSOR_FACTORY;
    }

    // id getter
    @Override
    public io.objectbox.a.c_2<LttAccount> e() {
        return ID_GETTER;
    }

    // entity id
    @Override
    public int a() {
        // Must match the entity id 3 passed to the model builder in ObjectBoxFactory.
        return 3;
    }

    // entity name
    @Override
    public String c() {
        // Must match the entity name given to the model builder.
        return "LttAccount";
    }

    // entity class
    @Override
    public Class<LttAccount> b() {
        return ENTITY_CLASS;
    }

}
