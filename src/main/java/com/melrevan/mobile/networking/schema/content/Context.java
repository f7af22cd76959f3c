package com.melrevan.mobile.networking.schema.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents the context for content
 */
public class Context {

    @SerializedName("collectionName")
    @Expose
    private String collectionName;

    /**
     * Stays null when the key is absent. Unlike the eob and flex schemas, this class is not
     * Serializable.
     */
    @SerializedName("userType")
    @Expose
    private String userType;

    /**
     * Default constructor
     */
    public Context(){

    }


    /**
     * Gets the collection name
     *
     * @return the collection name
     */
    public String getCollectionName() {
        return this.collectionName;
    }

    /**
     * Sets the collection name
     *
     * @param collectionName the name to set
     */
    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * Gets the userType
     *
     * @return the userType
     */
    public String getUserType() {
        return this.userType;
    }


    /**
     * Sets the userType
     *
     * @param userType the userType to set
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

}
