/*
 * Marker attribute with no body of its own. Reading it sets the DEPRECATED flag on the shape, and
 * it is written only when the shape carries that flag.
 */
package bt;

import java.io.DataInputStream;
import java.io.IOException;

public class Deprecated_bt extends Attr {
    public boolean isDerived() {
        return true;
    }

    protected boolean prepareWrite(final plf.Class bt, final shape.Base shape) {
        // A shape without the DEPRECATED flag gets no Deprecated attribute.
        if (!shape.isSet(flag.Constants.DEPRECATED)) return false;
        return super.prepareWrite(bt, shape);
    }

    public String name() {
        return "Deprecated";
    }

    protected Attr read(final int predictedLength,
                        final DataInputStream in,
                        final plf.Class bt,
                        final bt.Base base,
                        final shape.Base shape) throws IOException {
        final Attr a = super.read(predictedLength, in, bt, base, shape);
        shape.set(flag.Constants.DEPRECATED);
        return a;
    }
}
