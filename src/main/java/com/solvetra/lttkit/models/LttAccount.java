/*
 * Stored account record with the login fields ecid, password, pin and loginType and a
 * default-account flag, persisted through ObjectBox as an @Entity. toMap copies the login fields
 * into a string map, and getNetworkType derives a label from loginType. equals and hashCode
 * compare every field except the database id.
 */
package com.solvetra.lttkit.models;

import io.objectbox.annotation.Entity;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class LttAccount {
    /**
     * Both constructors leave this at 0; LttAccountCursor.putAccount writes the id it gets back
     * from the store here.
     */
    private long id;

    private String ecid;

    private String password;

    private String pin;

    private String loginType;

    private boolean defaultAccount;

    /**
     * Gives every text field an empty string and the flag false, so no field starts null.
     */
    public LttAccount() {
        this("", "", "", "", false);
    }

    public LttAccount(String ecid,
                      String password,
                      String pin,
                      String loginType,
                      boolean defaultAccount) {
        Intrinsics.checkParameterIsNotNull(ecid, "ecid");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        Intrinsics.checkParameterIsNotNull(loginType, "loginType");
        this.ecid = ecid;
        this.password = password;
        this.pin = pin;
        this.loginType = loginType;
        this.defaultAccount = defaultAccount;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getEcid(){
        return ecid;
    }

    public final void setEcid(String ecid) {
        Intrinsics.checkParameterIsNotNull(ecid, "<set-?>");
        this.ecid = ecid;
    }

    public final boolean isDefaultAccount() {
        return defaultAccount;
    }

    public final void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    /**
     * Only the exact string "uri" yields "Wimax". Every other value, including the empty loginType
     * from the no-argument constructor, yields "4G".
     */
    public final String getNetworkType() {
        return Intrinsics.areEqual(loginType, "uri") ? "Wimax" : "4G";
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "<set-?>");
        this.password = password;
    }

    /**
     * The pin goes in under the key "pinPassword", not "pin"; the id and the defaultAccount flag
     * are left out.
     */
    public final HashMap<String, String> toMap() {
        HashMap map = new HashMap();
        Map<String, String> entries = (Map) map;
        entries.put("loginType", this.loginType);
        entries.put("ecid", this.ecid);
        entries.put("password", this.password);
        entries.put("pinPassword", this.pin);
        return map;
    }

    public final String getPin() {
        return this.pin;
    }

    public final void setPin(String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "<set-?>");
        this.pin = pin;
    }

    public final String getLoginType() {
        return this.loginType;
    }

    public final void setLoginType(String loginType) {
        Intrinsics.checkParameterIsNotNull(loginType, "<set-?>");
        this.loginType = loginType;
    }

    public String toString() {
        return "LttAccount(ecid=" + this.ecid + ", password=" + this.password + ", pin=" + this.pin + ", loginType=" + this.loginType + ", defaultAccount=" + this.defaultAccount + ")";
    }

    /**
     * Combines the four strings and the flag as h(ecid)*31^4 + h(password)*31^3 + h(pin)*31^2 +
     * h(loginType)*31 + flag, where int overflow wraps. Example: with all strings empty and
     * defaultAccount true the result is 0+0+0+0+1 = 1. The id is not included, matching equals.
     */
    public int hashCode() {
        String value = this.ecid;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.password;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.pin;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.loginType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        int defaultFlag = this.defaultAccount ? 1 : 0;
        return result + defaultFlag;
    }

    /**
     * Two accounts with different ids but identical fields are equal, so a stored copy and an
     * unsaved copy compare equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LttAccount) {
                LttAccount account = (LttAccount) other;
                if (Intrinsics.areEqual(this.ecid, account.ecid) && Intrinsics.areEqual(this.password, account.password) && Intrinsics.areEqual(this.pin, account.pin) && Intrinsics.areEqual(this.loginType, account.loginType) && this.defaultAccount == account.defaultAccount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
