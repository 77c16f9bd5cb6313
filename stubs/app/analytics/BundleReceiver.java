// Stand-in for Play services' bundle receiver interface: the measurement service hands a bundle back through it.
package app.analytics;

import android.os.Bundle;

public interface BundleReceiver {
    void setResult(Bundle bundle);
}
