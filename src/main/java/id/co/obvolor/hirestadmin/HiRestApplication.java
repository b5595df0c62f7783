/*
 * Application subclass that keeps a static reference to the instance the system creates, builds
 * one SessionManager on first request, and applies the user's saved locale when the process starts
 * and on every configuration change. Activities cast getApplication() to this type to reach the
 * shared session.
 */
package id.co.obvolor.hirestadmin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

import id.co.obvolor.hirestadmin.adapter.LocaleHelper;
import id.co.obvolor.hirestadmin.session.SessionManager;

import java.util.Locale;

public class HiRestApplication extends Application {

    /**
     * Assigned in the constructor, so it points at the instance the system built for this process.
     */
    private static HiRestApplication hiRestApplication;
    private SessionManager sessionManager;

    public HiRestApplication() {
        hiRestApplication = this;
    }

    public Context getContext() {
        if (hiRestApplication == null)
            hiRestApplication = new HiRestApplication();

        return hiRestApplication;
    }

    public void showToast(String toastMessage) {
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created on the first call and returned on each later call, so every caller shares one
     * SessionManager.
     */
    public SessionManager getSessionManager() {
        if (sessionManager == null)
            sessionManager = new SessionManager(HiRestApplication.this);

        return sessionManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // apply the user's saved locale
        LocaleHelper.updateLocale(this, LocaleHelper.getUserLocale(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // reapply the user's saved locale to the new configuration
        Locale locale = LocaleHelper.getUserLocale(this);
        // With no saved locale the configuration is left as the system delivered it.
        if (locale != null) {
            Locale.setDefault(locale);
            // The change is made on a copy, not on the object passed in.
            Configuration config = new Configuration(newConfig);
            // Configuration.setLocale exists only from API 17; older versions take the public
            // locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
}
