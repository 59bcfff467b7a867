/*
 * Maps string keys to users through references built by createReference, so a subclass decides how
 * strongly entries are held. A cleared reference reads as null, the same as a missing key, and its
 * entry stays in the map until it is removed or cleared. The map is synchronized for single calls.
 */
package cn.prisarex.inmi.member;

import cn.prisarex.inmi.bean.User;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class UserCache implements Cache<String, User> {

    private final Map<String, Reference<User>> cache = Collections
            .synchronizedMap(new HashMap<String, Reference<User>>());

    @Override
    public User get(String url) {
        Reference<User> ref = cache.get(url);
        // A collected user yields null here even though its key is still in the map.
        return ref != null ? (User) ref.get() : null;
    }

    @Override
    public boolean put(String url, User user) {
        // Replaces any earlier entry for the same key; the result is true in every case.
        cache.put(url, createReference(user));
        return true;
    }

    @Override
    public User remove(String url) {

        Reference<User> ref = cache.remove(url);
        return ref == null ? null : (User) ref.get();
    }

    @Override
    public Collection<String> keys() {

        synchronized (cache) {
            // Iterating a synchronizedMap view needs the map's own lock, and the HashSet
            // constructor iterates, so the copy is taken inside this block; callers get a
            // snapshot.
            return new HashSet<String>(cache.keySet());
        }
    }

    @Override
    public void clear() {

        cache.clear();
    }

    protected abstract Reference<User> createReference(User user);

}
