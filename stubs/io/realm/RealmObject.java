// Stand-in for Realm's io.realm.RealmObject (Realm's native library does not load on a JVM): the
// base of stored models. The stand-in Realm serialises them to its file.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
