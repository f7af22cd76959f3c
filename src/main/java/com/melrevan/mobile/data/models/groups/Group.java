/*
 * Serializable pairing of a group number and a group name, with a copy constructor that takes both
 * values from another Group.
 */
package com.melrevan.mobile.data.models.groups;

import java.io.Serializable;

public class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupNumber;

    private String groupName;

    public Group(String groupNumber, String groupName) {
        this.groupNumber = groupNumber;
        this.groupName = groupName;
    }

    // copy constructor
    public Group(Group g) {
        // g must be non-null. Only the String references are copied, which is enough because
        // Strings cannot be changed.
        this.groupNumber = g.getGroupNumber();
        this.groupName = g.getGroupName();
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }
}
