// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.bean;

/** What the SDK hands along with a client result; the app only passes it through. */
public class SocializeEntity {
}
