package id.co.obvolor.hirestadmin.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Reads the user's saved locale and applies it. The locale is kept in a prefs file of its own, since
 * SessionManager.clearSession() wipes the whole "hirest" file at every login.
 */
public class LocaleHelper {

    private static final String PREF_NAME = "hirest_locale";
    private static final String LANGUAGE = "language";

    // shared pref mode
    private static final int MODE_PRIVATE = 0;

    /**
     * Returns the saved locale, or null when none was saved.
     */
    public static Locale getUserLocale(Context context) {
        String language = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(LANGUAGE, null);
        if (language == null || language.isEmpty())
            return null;

        // The value is used as a language code alone. For example, "en" gives a locale with no
        // country or variant.
        return new Locale(language);
    }

    /**
     * Applies the locale to the default locale and the resources' configuration; null leaves both
     * as they are.
     */
    public static void updateLocale(Context context, Locale locale) {
        if (locale == null)
            return;

        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied, so the resources' own object is only changed through
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        // Configuration.setLocale exists from API 17. Older versions set the public field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // Only views inflated after this see the new locale. Screens already shown keep their text
        // until recreated.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
