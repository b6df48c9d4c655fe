/*
 * ObjectBox cursor for LttAccount. put writes an entity in two collect calls: the first sends the
 * four string properties, and the second sends the boolean flag with the id and returns the id,
 * which is stored back on the entity. getId reads the id through the shared IdGetter, and
 * CursorFactory lets the store create these cursors from LttAccountEntityInfo.
 */
package com.solvetra.lttkit.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LttAccountCursor extends Cursor {

    public LttAccountCursor(Transaction tx,
                            long cursor,
                            BoxStore boxStore) {
        super(tx,
                cursor,
                LttAccountEntityInfo.ENTITY_INFO,
                boxStore);
    }

    private static final LttAccountEntityInfo.IdGetter idGetter = LttAccountEntityInfo.ID_GETTER;
    /**
     * Property ids are read from LttAccountEntityInfo once, so they follow any change made there.
     */
    private static final int ecidPropertyId = LttAccountEntityInfo.ECID_PROPERTY.id;
    private static final int passwordPropertyId = LttAccountEntityInfo.PASSWORD_PROPERTY.id;
    private static final int pinPropertyId = LttAccountEntityInfo.PIN_PROPERTY.id;
    private static final int loginTypePropertyId = LttAccountEntityInfo.LOGIN_TYPE_PROPERTY.id;
    private static final int defaultAccountPropertyId = LttAccountEntityInfo.DEFAULT_ACCOUNT_PROPERTY.id;

    // id of the entity
    @Override
    public long getId(Object entity) {
        return getAccountId((LttAccount) entity);
    }

    // stores the entity
    @Override
    public long put(Object entity) {
        return putAccount((LttAccount) entity);
    }

    public final long putAccount(LttAccount lttAccount) {
        String ecid = lttAccount.getEcid();
        int idEcid = ecid != null ? ecidPropertyId : 0;
        String password = lttAccount.getPassword();
        int idPassword = password != null ? passwordPropertyId : 0;
        String pin = lttAccount.getPin();
        int idPin = pin != null ? pinPropertyId : 0;
        String loginType = lttAccount.getLoginType();
        int idLoginType = loginType != null ? loginTypePropertyId : 0;

        // This first call passes id 0 and the value 1, followed by four property-id/string pairs;
        // a null string is paired with id 0 instead of its own id.
        collect400000(cursor,
                0,
                1,
                idEcid,
                ecid,
                idPassword,
                password,
                idPin,
                pin,
                idLoginType,
                loginType);

        long id = lttAccount.getId();
        // The second call carries the entity's current id and the value 2, and writes
        // defaultAccount as 1 or 0. The remaining slots are padded with zeros, and it returns the
        // id the store used, which putAccount copies into the entity.
        id = collect004000(cursor,
                id,
                2,
                defaultAccountPropertyId,
                lttAccount.isDefaultAccount() ? 1 : 0,
                0, 0, 0, 0, 0, 0);

        lttAccount.setId(id);
        return id;
    }

    public final long getAccountId(LttAccount lttAccount) {
        return idGetter.getId(lttAccount);
    }

    static final class CursorFactory implements io.objectbox.internal.CursorFactory<LttAccount> {

        @Override
        public Cursor<LttAccount> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LttAccountCursor(tx, cursor, boxStore);
        }

    }

}
