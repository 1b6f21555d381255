/*
 * Wraps one User as the backend returns it.
 */
package com.bramerix.hsp4tv.bean;

import java.util.Objects;

/**
 * Equal when the bound users are the same user.
 */
public class BindUser {

    private User data;

    public User getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the user ids; null data on either side makes the result false.
        return o instanceof BindUser && data != null && ((BindUser) o).data != null
                && Objects.equals(data.getUserId(), ((BindUser) o).data.getUserId());
    }

    @Override
    public int hashCode() {
        return data == null ? 0 : Objects.hashCode(data.getUserId());
    }
}
