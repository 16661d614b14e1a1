/*
 * Keeps intermediate report data as byte arrays in a HashMap keyed by long. writeObject replaces
 * any earlier entry for the same key, readObject returns null for a key it lacks, getAllKeys
 * returns a new list sorted in ascending order, and close empties the map.
 */
package com.ibm.debug.pdt.codecoverage.internal.core.exporter.pdf;

import com.sysalto.report.util.PersistenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * In-memory storage and retrieval of intermediate report data
 */
public class PersistenceStore implements PersistenceUtil
{
	private HashMap<Long, byte[]> ht = new HashMap<Long, byte[]>();

	public void close() {
		ht.clear();
	}

	public List<Long> getAllKeys() {
		List<Long> result = new ArrayList<Long>();
		result.addAll(ht.keySet());
		Collections.sort(result);
		return result;
	}

	@Override
	public void open() {
	}

	public byte[] readObject(long key) {
		return ht.get(key);
	}

    public void writeObject(long key, byte[] obj) {
    	ht.put(key, obj);
	}
}
