package cn.prisarex.inmi.member;

import java.util.Collection;

/** A key-value cache in memory. */
public interface Cache<K, V> {

	V get(K key);

	boolean put(K key, V value);

	V remove(K key);

	Collection<K> keys();

	void clear();
}
