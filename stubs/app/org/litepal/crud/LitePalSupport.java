/*
 * LitePal's LitePalSupport also has delete, update, saveThrows and saveOrUpdate; this stub offers
 * only save.
 */
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in (LitePal not served): a model that saves itself in its class's table.
 */
public class LitePalSupport {

    /**
     * Inserts the model, or replaces the row of its id once it has one; the new id is set on
     * the model's id field.
     */
    public boolean save() {
        return LitePal.save(this) > 0;
    }
}
