/*
 * Records, per member and per data kind, when a fetch last happened, so callers can skip repeat
 * fetches until the entry is reset. Writers take the write lock, and checks take the read lock.
 */
package com.melrevan.mobile.common;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataFetchGuard {

	public static final String CLAIM_LIST_FETCH_KEY = "claim_list_fetch_key";
	public static final String FLEX_BALANCES_FETCH_KEY = "flex_balances_fetch_key";
	public static final String NOTIFICATIONS_FETCH_KEY = "notifications_fetch_key";

	/**
	 * The lock is static and fair. Every guard instance shares it, including the new one made on
	 * each application state clear, and waiting threads acquire it roughly in arrival order.
	 */
	private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);

	private Map<MemberIdentifier, Map<String, ZonedDateTime>> dataFetchTimestampsPerMember = new HashMap<>();

	/**
	 * The constructor is package-private, so only classes in this package can create a guard.
	 */
	DataFetchGuard() {

	}

	public void logDataFetched(MemberIdentifier memberIdentifier, String dataFetchKey) {
		ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
		writeLock.lock();
		try {
			if (!dataFetchTimestampsPerMember.containsKey(memberIdentifier)) {
				dataFetchTimestampsPerMember.put(memberIdentifier, new HashMap<>());
			}
			Objects.requireNonNull(dataFetchTimestampsPerMember.get(memberIdentifier)).put(
					dataFetchKey,
					ZonedDateTime.now(ZoneId.of("GMT"))
			);
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * Checks presence only: the stored timestamp is never compared, so an entry counts as fetched
	 * however old it is.
	 */
	public boolean isDataFetched(MemberIdentifier memberIdentifier, String dataFetchKey) {
		ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
		readLock.lock();
		try {
			if (!dataFetchTimestampsPerMember.containsKey(memberIdentifier)) {
				return false;
			}
			return Objects.requireNonNull(dataFetchTimestampsPerMember.get(memberIdentifier)).containsKey(dataFetchKey);
		} finally {
			readLock.unlock();
		}
	}

	public void resetDataFetched(MemberIdentifier memberIdentifier, String dataFetchKey) {
		ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
		writeLock.lock();
		try {
			if (dataFetchTimestampsPerMember.containsKey(memberIdentifier)) {
				// Removes only this key; the member's inner map stays even when it becomes empty,
				// which isDataFetched treats the same as having no entry.
				Objects.requireNonNull(dataFetchTimestampsPerMember.get(memberIdentifier)).remove(dataFetchKey);
			}
		} finally {
			writeLock.unlock();
		}
	}

}
