/*
 * Serializable record of one piece of content text, keyed by collection, user type, area,
 * function, state and item identifier. The numeric id is not a constructor argument and is
 * assigned afterwards through setId.
 */
package com.melrevan.mobile.data.models.content;

import java.io.Serializable;

public class ContentItem implements Serializable {

    /**
     * Explicit version id, so serialized instances are not rejected when the default id the
     * compiler would compute changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setId is called. It is the only field with a setter, so the other values are
     * fixed once constructed.
     */
    private int id;

    private String collectionName;

    private String userTypeName;

    private String areaName;

    private String functionName;

    private String stateName;

    private String itemIdentifier;

    private String itemContent;

    public ContentItem(String collectionName, String userTypeName, String areaName, String functionName, String stateName, String itemIdentifier, String itemContent) {

        this.collectionName = collectionName;
        this.userTypeName = userTypeName;
        this.areaName = areaName;
        this.functionName = functionName;
        this.stateName = stateName;
        this.itemIdentifier = itemIdentifier;
        this.itemContent = itemContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getItemIdentifier() {
        return itemIdentifier;
    }

    public String getItemContent() {
        return itemContent;
    }
}
