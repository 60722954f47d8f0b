/*
 * Builds a Context whose resources use the language code stored in preferences, then passes it
 * through Calligraphy's wrapper so its font handling still applies. The static wrap method does
 * all the work; the constructor only forwards to ContextWrapper.
 */
package com.melvizo.youtubekids.commons;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.melvizo.youtubekids.utils.SharedPrefUtils;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Context wrapper that forces to use the language stored in the preferences.
 */
public class YTKContextWrapper extends ContextWrapper {

  public YTKContextWrapper(Context base) {
    super(base);
  }

  public static ContextWrapper wrap(Context context) {
    Resources res = context.getResources();
    Configuration config = res.getConfiguration();
    // The stored preference is used as a bare language code, so the Locale has no country or
    // variant.
    Locale defaultLocale = new Locale(SharedPrefUtils.getLocalePref(context));
    config.setLocale(defaultLocale);

    // On API 25 and up, the single-locale list is set both as the process default and on the
    // configuration, so list-based lookups agree with the locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      LocaleList defaultLocaleList = new LocaleList(defaultLocale);
      LocaleList.setDefault(defaultLocaleList);
      config.setLocales(defaultLocaleList);
    }

    // The application context's resources are updated too, so code that reads resources from the
    // application context sees the same language.
    context.getApplicationContext().getResources().updateConfiguration(config, res.getDisplayMetrics());
    context = context.createConfigurationContext(config);

    return CalligraphyContextWrapper.wrap(context);
  }

}
