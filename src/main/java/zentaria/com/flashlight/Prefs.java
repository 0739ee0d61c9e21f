/*
 * Static helpers that write and read a single boolean in a named private SharedPreferences file,
 * opening the file again on every call.
 */
package zentaria.com.flashlight;

import android.content.Context;
import android.content.SharedPreferences;

class Prefs {

    static void saveBoolean(Context context, String fileName, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply writes to disk asynchronously, but the in-memory value is visible to getBoolean at
        // once.
        editor.apply();
    }
    
    static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been saved.
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
