package util;

import android.os.Bundle;

public final class Bundles {
    public static Bundle create() {
        return new Bundle();
    }
}
