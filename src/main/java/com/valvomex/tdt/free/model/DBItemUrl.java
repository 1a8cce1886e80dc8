/*
 * Sugar ORM record pairing a stored URL with its source name; the inherited SugarRecord methods
 * handle saving and loading rows.
 */
package com.valvomex.tdt.free.model;

import com.orm.SugarRecord;

public class DBItemUrl extends SugarRecord {
    private String dbUrlItem;
    private String sourceName;

    public void setDbUrlItem(String url) {
        this.dbUrlItem = url;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDbUrlItem() {
        return dbUrlItem;
    }

    public String getSourceName() {
        return sourceName;
    }
}
