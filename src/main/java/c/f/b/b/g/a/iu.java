/*
 * Interface with one method that takes a map of string keys to string values.
 */
package c.f.b.b.g.a;

import java.util.Map;

public interface iu {
    void a(Map<String, String> params);
}
