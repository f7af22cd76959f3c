/*
 * Holds app data in memory: feature settings, provider directory, PHI authorizations, contact
 * details, an ID-card cache id, accumulator data keyed by member, and the notification list.
 * Callers fill it through the setters and cacheAccumulatorData and read it back through the
 * getters, with null meaning not loaded. clearDataCache resets everything except contact
 * information and notifications. Access is not synchronised.
 */
package com.melrevan.mobile.common.cache;

import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;
import com.melrevan.mobile.data.models.providers.ProviderDirectory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A cache used to store various application data objects.
 *
 * Add fields and methods to this class to provide in-memory caching for data objects in the app.
 */
public class ApplicationDataCache implements NotificationsDataCache {

    private Map<MemberIdentifier, AccumulatorData> accumulatorDataMap;

    private FeatureSettings featureSettings;
    private ProviderDirectory providerDirectory;
    private PhiAuthorizations phiAuthorizations;
    private ContactInformation contactInformation;
    private List<NotificationItem> notificationList;
    private UUID idCardCacheId;

    /**
     * Initializes the cache.
     */
    public ApplicationDataCache() {
        // Both collections start empty rather than null, so lookups and counting work before
        // anything is set.
        accumulatorDataMap = new HashMap<>();
        notificationList = new ArrayList<>();
    }

    /**
     * Clears the cache, except for the contact information and the notification list.
     */
    public void clearDataCache() {
        featureSettings = null;
        // Replaced rather than cleared, so views returned earlier by getAccumulatorDataMap keep
        // showing the old entries.
        accumulatorDataMap = new HashMap<>();
        providerDirectory = null;
        phiAuthorizations = null;
        idCardCacheId = null;
    }

    public List<NotificationItem> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationItem> notificationList) {
        this.notificationList = notificationList;
    }

    public void removeNotification(NotificationItem item) {
        // Removes the first element equal to item; an item not in the list is ignored.
        notificationList.remove(item);
    }

    public int getUnreadNotificationCount() {
        int count = 0;

        // Counts items whose isRead is false, giving 0 for an empty list; the list must not be
        // null, as it is iterated directly.
        for(NotificationItem item : notificationList) {
            if(!item.isRead()) {
                count++;
            }
        }

        return count;
    }

    public FeatureSettings getFeatureSettings() {
        return featureSettings;
    }

    public void setFeatureSettings(FeatureSettings featureSettings) {
        this.featureSettings = featureSettings;
    }

    public boolean isAccumulatorDataCached(MemberIdentifier memberIdentifier) {
        return accumulatorDataMap.containsKey(memberIdentifier);
    }

    public Map<MemberIdentifier, AccumulatorData> getAccumulatorDataMap() {
        // Read-only view over the live map: later cacheAccumulatorData calls show through it, but
        // callers cannot modify it.
        return Collections.unmodifiableMap(accumulatorDataMap);
    }

    public void setAccumulatorDataMap(Map<MemberIdentifier, AccumulatorData> accumulatorDataMap) {
        // The given map is stored as is, so cacheAccumulatorData later puts into it, and it must
        // accept put.
        this.accumulatorDataMap = accumulatorDataMap;
    }

    public ProviderDirectory getProviderDirectory() {
        return providerDirectory;
    }

    public void setProviderDirectory(ProviderDirectory providerDirectory) {
        this.providerDirectory = providerDirectory;
    }

    public AccumulatorData getAccumulatorData(MemberIdentifier memberIdentifier) {
        return accumulatorDataMap.get(memberIdentifier);
    }

    public void cacheAccumulatorData(AccumulatorData accumulatorData) {
        // Keyed by the data's own member identifier; caching again for the same member replaces
        // the earlier entry.
        accumulatorDataMap.put(accumulatorData.getMemberIdentifier(), accumulatorData);
    }

    public PhiAuthorizations getPhiAuthorizations() {
        return phiAuthorizations;
    }

    public void setPhiAuthorizations(PhiAuthorizations phiAuthorizations) {
        this.phiAuthorizations = phiAuthorizations;
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public UUID getIdCardCacheId() {
        return idCardCacheId;
    }

    public void setIdCardCacheId(UUID idCardCacheId) {
        this.idCardCacheId = idCardCacheId;
    }
}
