/*
 * Subclass of dq1 whose constructor forwards only the string argument to the dq1 constructor.
 */
package c.f.b.b.g.a;

import android.net.Uri;

public final class iv1 extends dq1 {
    public iv1(String str, Uri uri) {
        super(str);
    }
}
