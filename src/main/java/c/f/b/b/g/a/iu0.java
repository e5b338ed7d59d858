/*
 * Writes two booleans from source into the Bundle it is given. If source is null, the bundle is
 * left unchanged.
 */
package c.f.b.b.g.a;

import android.os.Bundle;

public final class iu0 implements bw0 {
    public final z01 a;

    public iu0(z01 source) {
        this.a = source;
    }

    @Override
    public final void a(Object buffer) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) buffer;
        z01 source = this.a;
        if (source != null) {
            bundle.putBoolean("render_in_browser", source.b());
            bundle.putBoolean("disable_ml", this.a.c());
        }
    }
}
