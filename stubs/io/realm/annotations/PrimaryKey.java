// Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm's native library does not load on a
// JVM): marks the field whose value identifies an object in the stand-in Realm.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
