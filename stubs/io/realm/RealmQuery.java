// Stand-in for Realm's io.realm.RealmQuery (Realm's native library does not load on a JVM): a query
// over all stored objects of one class.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first stored object of the class, in the order stored, or null when there is none. */
    public E findFirst() {
        return realm.first(clazz);
    }
}
