package com.melrevan.mobile.networking.schema;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Metadata of REST API response
 */
public class ApiResponseMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	// The field specifies the date and time when the cache for this API call expires. 
	@SerializedName("cache-expiration-datetime")	
    private String cacheExpiration;

    public ApiResponseMetadata(String cacheExpiration) {
        this.cacheExpiration = cacheExpiration;
    }

    /**
     * Returned unparsed, exactly as received.
     */
    public String getCacheExpiration() {
        return cacheExpiration;
    }

    public void setCacheExpiration(String cacheExpiration) {
        this.cacheExpiration = cacheExpiration;
    }

}
