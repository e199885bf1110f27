package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppExtensionsKt;

/**
 * The app's own SharedPreferences file, "app_preferences".
 */
public final class AppPreferences {

    private static volatile AppPreferences instance;

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(AppExtensionsKt.appContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
