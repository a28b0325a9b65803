/*
 * Replacement for LiteOrm (com.litesuits.orm), which Maven Central does not serve: how a primary
 * key gets its value. The app's entities set their key themselves.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The entity sets the key (e.g. time + user id), so saving the same key again replaces the row. */
    BY_MYSELF
}
