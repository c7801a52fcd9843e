/*
 * Fetches the first clip item's text through the app context, with "" standing in for every
 * missing piece.
 */
package app.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.core.AppContext;

/** Reads the system clipboard. */
public class ClipboardHelper {

    /** The text of the primary clip, or "" when there is none. */
    public static CharSequence getText() {
        Context context = AppContext.getInstance().getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. coerceToText turns a non-text item, such as a URI, into
        // text instead of returning nothing.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text;
    }
}
