/*
 * Describes a range of data at a Uri through final fields: optional bytes, two offsets, a length,
 * a label and a flags value. The full constructor checks the offsets and the length before storing
 * anything, and the short constructor fills in defaults for the rest. toString prints every field
 * in declaration order.
 */
package c.f.b.b.g.a;

import android.net.Uri;

import java.util.Arrays;

public final class dw1 {
    public final Uri a;

    public final byte[] b;

    public final long c_4;

    public final long d;

    public final long e;

    public final String f;

    public final int g;

    /**
     * Passes null bytes and flags 0, and uses start for both offsets: (uri, 100, 50, label) gives
     * c_4 = d = 100 and e = 50.
     */
    public dw1(Uri uri, long start, long length, String label) {
        this(uri, null, start, start, length, label, 0);
    }

    public final boolean a() {
        // Tests only the lowest flag bit: flags 3 gives true, and flags 2 gives false.
        return (this.g & 1) == 1;
    }

    @Override
    public final String toString() {
        String uri = String.valueOf(this.a);
        String bytes = Arrays.toString(this.b);
        long start = this.c_4;
        long position = this.d;
        long length = this.e;
        String label = this.f;
        int flags = this.g;
        StringBuilder builder = new StringBuilder();
        builder.append("DataSpec[");
        builder.append(uri);
        builder.append(", ");
        builder.append(bytes);
        builder.append(", ");
        builder.append(start);
        builder.append(", ");
        builder.append(position);
        builder.append(", ");
        builder.append(length);
        builder.append(", ");
        builder.append(label);
        builder.append(", ");
        builder.append(flags);
        builder.append("]");
        return builder.toString();
    }

    public dw1(Uri uri, byte[] bytes, long start, long position, long length, String label, int flags) {
        // These checks pass only when start and position are at least 0 and length is positive or
        // exactly -1, so a length of 0 does not pass.
        c.f.b.b.c.n.p.b(start >= 0);
        c.f.b.b.c.n.p.b(position >= 0);
        c.f.b.b.c.n.p.b(length > 0 || length == -1);
        this.a = uri;
        this.b = bytes;
        this.c_4 = start;
        this.d = position;
        this.e = length;
        this.f = label;
        this.g = flags;
    }
}
