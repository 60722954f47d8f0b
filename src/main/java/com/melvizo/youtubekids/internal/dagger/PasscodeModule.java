/*
 * Dagger module for the passcode helpers: a ResourceTranslator over the context's resources, a
 * PasscodeGenerator with pin length 4, and a PinTranslator. No binding is @Singleton, and each
 * method constructs a new object, so every request gets a fresh instance.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.passcode.util.IIntegerTranslator;
import com.melvizo.youtubekids.passcode.util.PasscodeGenerator;
import com.melvizo.youtubekids.passcode.util.PinTranslator;
import com.melvizo.youtubekids.passcode.util.ResourceTranslator;

import dagger.Module;
import dagger.Provides;

@Module
public class PasscodeModule {

  private static final int DEFAULT_PIN_LENGTH = 4;

  private Context mContext;

  public PasscodeModule(@NonNull Context context) {
    this.mContext = context;
  }

  @Provides
  public IIntegerTranslator provideIntegerTranslator() {
    return new ResourceTranslator(mContext.getResources());
  }

  @Provides
  public PasscodeGenerator providePasscodeGenerator() {
    // Calls provideIntegerTranslator directly instead of taking it as a parameter, so each
    // generator gets its own new ResourceTranslator.
    return new PasscodeGenerator(DEFAULT_PIN_LENGTH, provideIntegerTranslator());
  }

  @Provides
  public PinTranslator providesPinTranslator() {
    return new PinTranslator();
  }
}
