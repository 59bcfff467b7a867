/*
 * Holds users only through WeakReference, so a user that no other code references can be
 * collected, and get then returns null for it.
 */
package cn.prisarex.inmi.member;

import cn.prisarex.inmi.bean.User;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakUserCache extends UserCache {

    @Override
    protected Reference<User> createReference(User user) {
        return new WeakReference<User>(user);
    }

}
