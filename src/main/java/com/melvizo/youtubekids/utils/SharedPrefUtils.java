/*
 * Reads and writes string, boolean and int values in the private "USER_PREFS" preferences, and
 * after each write asks BackupManager to schedule a backup. Reads return a default when a key is
 * absent, and getLocalePref turns the empty-string default into "en". The private helpers encrypt
 * and decrypt strings with an RSA key pair kept in AndroidKeyStore under ALIAS. getPrivateKey
 * creates that pair through createKeys on first use. Encryption then uses the certificate's public
 * key, decryption uses the private key, and the ciphertext is Base64 text.
 */
package com.melvizo.youtubekids.utils;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class SharedPrefUtils {

    private static final String TAG = SharedPrefUtils.class.getSimpleName();
    private static final String ALIAS = "STK_YTK_APP";
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String CYPHER = "RSA/ECB/PKCS1Padding";
    private static final String TYPE_RSA = "RSA";
    private static final String ENCODING = "UTF-8";

    public static final String LOCALE_KEY = "LOCALE_KEY";

    /**
     * Name of the SharedPreferences file that every method here reads and writes.
     */
    public static final String USER_PREFS = "USER_PREFS";

    public static void put(Context context, final String key, final String value) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        BackupManager backupManager = new BackupManager(context);

        // apply updates the in-memory value at once, so the next get sees it, while the disk write
        // happens asynchronously.
        userPrefs.edit().putString(key, value).apply();

        // dataChanged only signals that a backup is due; the backup itself runs later under the
        // system's control.
        backupManager.dataChanged();
    }

    public static String get(Context context, final String key) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // An absent key returns the empty string, not null.
        return userPrefs.getString(key, "");
    }

    public static String getLocalePref(Context context) {
        String userLocale = get(context, LOCALE_KEY);

        // An empty or missing stored locale falls back to "en".
        return TextUtils.isEmpty(userLocale) ? "en" : userLocale;
    }

    public static boolean getBoolean(Context context, final String key, boolean def) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userPrefs.getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        BackupManager backupManager = new BackupManager(context);

        userPrefs.edit().putBoolean(key, value).apply();

        backupManager.dataChanged();
    }

    public static int getInt(Context context, final String key, int defValue) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userPrefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences userPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        BackupManager backupManager = new BackupManager(context);

        userPrefs.edit().putInt(key, value).apply();

        backupManager.dataChanged();
    }

    // TODO: add encryption if needed
    private static String encryptString(Context context, String initialText) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = SharedPrefUtils.getPrivateKey(context);

            if (privateKeyEntry != null) {
                // Encrypt the text
                Cipher input = Cipher.getInstance(CYPHER);
                // PKCS#1 RSA encrypts a single block, so input longer than the key size in bytes
                // minus 11 cannot be encrypted.
                input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
                cipherOutputStream.write(initialText.getBytes(ENCODING));
                // Closing the stream finishes the cipher, so outputStream holds the complete
                // encrypted bytes only after this call.
                cipherOutputStream.close();

                byte[] vals = outputStream.toByteArray();
                // Base64.DEFAULT wraps long output with line breaks; decryptString decodes with
                // the same flag.
                return Base64.encodeToString(vals, Base64.DEFAULT);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // Reached when no key entry is available or any step threw; the error is logged rather
        // than propagated.
        return null;
    }

    private static String decryptString(Context context, String cipherText) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = SharedPrefUtils.getPrivateKey(context);

            if (privateKeyEntry != null) {
                // Decrypt the text
                Cipher output = Cipher.getInstance(CYPHER);
                output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

                // Decoding must use the same Base64 flag as encryptString for the round trip to
                // hold.
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)),
                        output);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;

                // Bytes are read one at a time into a list because the plaintext length is unknown
                // until the stream ends. They are then copied into an array.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                // UTF-8 matches the encoding that encryptString used for the plaintext.
                return new String(bytes, 0, bytes.length, ENCODING);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    private static KeyStore.PrivateKeyEntry getPrivateKey(Context context) throws KeyStoreException,
            CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException {
        // load(null) must be called before an AndroidKeyStore instance can be queried.
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);

        KeyStore.Entry entry = keyStore.getEntry(ALIAS, null);

        // A missing entry triggers key generation, then a fresh keystore load and a second lookup.
        // If the entry is still absent, null is returned.
        if (entry == null) {
            Log.w(TAG, "No key found under alias: " + ALIAS);
            Log.i(TAG, "Generating new key...");

            try {
                createKeys(context);
                keyStore = KeyStore.getInstance(KEYSTORE);
                keyStore.load(null);
                entry = keyStore.getEntry(ALIAS, null);

                if (entry == null) {
                    Log.e(TAG, "Generating new key failed...");
                    return null;
                }
            } catch (NoSuchProviderException e) {
                Log.e(TAG, "Generating new key failed...");
                Log.e(TAG, Log.getStackTraceString(e));
                return null;
            } catch (InvalidAlgorithmParameterException e) {
                Log.e(TAG, "Generating new key failed...");
                Log.e(TAG, Log.getStackTraceString(e));
                return null;
            }
        }

        // Any other entry type stored under the alias also yields null.
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            Log.e(TAG, "Not an instance of a PrivateKeyEntry");
            Log.e(TAG, "Exiting signData()...");
            return null;
        }

        return ((KeyStore.PrivateKeyEntry) entry);
    }

    /**
     * Creates a public and private key and stores it using the Android Key Store, so that only
     * this application will be able to have access to the keys.
     */
    private static void createKeys(Context context) throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The self-signed certificate is valid from now until 25 years later.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 25);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(ALIAS)
                .setSubject(new X500Principal("CN=" + ALIAS))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        // The AndroidKeyStore provider stores the generated pair under ALIAS, which is how
        // getPrivateKey finds it afterwards. The returned pair is only logged here.
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(TYPE_RSA, KEYSTORE);
        kpGenerator.initialize(spec);
        KeyPair kp = kpGenerator.generateKeyPair();

        Log.d(TAG, "Public Key is: " + kp.getPublic().toString());
    }

}
