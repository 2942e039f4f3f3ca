package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the goods card of a chat (a ChatInfo as JSON) under "txim_" plus the peer's id, so the
 * card can go with the chat when it is opened again from the conversation list.
 */
public class ChatCacheUtil {
    /**
     * Its own preferences file, so these keys never mix with the app's other settings.
     */
    private static final String FILE = "txim_chat_cache";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String json) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        sp(context).edit().putString(key, json).apply();
    }

    public static String get(Context context, String key, String defValue) {
        // defValue comes back when nothing is saved under the key or it was removed.
        return sp(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
