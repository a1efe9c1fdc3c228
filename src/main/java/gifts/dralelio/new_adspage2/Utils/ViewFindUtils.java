/*
 * Wraps findViewById with an unchecked cast. hold also caches each lookup in a SparseArray kept as
 * the view's tag.
 */
package gifts.dralelio.new_adspage2.Utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    /**
     * 查找 {@link View}，等同于 {@link View#findViewById(int)}.
     */
    public static <T extends View> T find(View viewBase, int resId) {
        return (T) viewBase.findViewById(resId);
    }

    /**
     * 把 {@link View} 存储在 {@link SparseArray} 中，并设置为 {@code View} 的 Tag.
     */
    public static <T extends View> T hold(View viewBase, int resId) {
        // The tag must be unset or a SparseArray, otherwise this cast throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) viewBase.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            viewBase.setTag(viewHolder);
        }
        View result = viewHolder.get(resId);
        // A missing id stores null, so the next call searches for it again.
        if (result == null) {
            result = viewBase.findViewById(resId);
            viewHolder.put(resId, result);
        }
        return (T) result;
    }

}
