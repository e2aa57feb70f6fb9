package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding:viewbinding's ViewBindings, which Maven Central does not serve:
 * finds the first view below the root (depth first) with the given id.
 */
public final class ViewBindings {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return (T) child;
            }
            T found = findChildViewById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
