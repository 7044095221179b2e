/*
 * Wraps preference values so each one is stored as Base64 of a random IV followed by AES-CBC
 * ciphertext of its JSON, with the empty string meaning unset. The key is the SHA-256 of the
 * secret, so one secret always yields one key.
 */
package storage;

import app.consent.nav.OptionalValue;

import com.f2prateek.rx.preferences2.Preference;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import prefs.PreferenceStore;
import prefs.PreferenceValue;

/**
 * Values stored as JSON, AES-encrypted with a key made from the secret; with encryptKeys the key
 * names are stored hashed too. An unset value reads as empty.
 */
public class SecureStore
{
	private final PreferenceStore preferences;
	private final Gson gson;
	private final SecretKeySpec key;
	private final boolean encryptKeys;

	public SecureStore(PreferenceStore preferences, Gson gson, String secret, boolean encryptKeys)
	{
		this.preferences = preferences;
		this.gson = gson;
		// SHA-256 gives 32 bytes, so AES runs with a 256-bit key.
		this.key = new SecretKeySpec(sha256(secret.getBytes(StandardCharsets.UTF_8)), "AES");
		this.encryptKeys = encryptKeys;
	}

	public PreferenceValue<OptionalValue<String>> getString(String key)
	{
		return getObject(key, String.class);
	}

	public <T> PreferenceValue<OptionalValue<T>> getObject(String key, Class<T> type)
	{
		// The stored name is Base64 of the name's SHA-256, which is always 44 characters. The same
		// name always maps to the same entry, but the name cannot be read back from it.
		String storedKey = encryptKeys ? Base64.getEncoder().encodeToString(sha256(key.getBytes(StandardCharsets.UTF_8))) : key;
		return preferences.getObject(storedKey, OptionalValue.empty(), new Preference.Converter<OptionalValue<T>>()
		{
			@Override
			public OptionalValue<T> deserialize(String serialized)
			{
				// An empty string marks an unset value. Anything else is decrypted and then parsed
				// as JSON.
				return serialized.isEmpty() ? OptionalValue.empty() : OptionalValue.ofNullable(gson.fromJson(decrypt(serialized), type));
			}

			@Override
			public String serialize(OptionalValue<T> value)
			{
				return value.isPresent() ? encrypt(gson.toJson(value.get())) : "";
			}
		});
	}

	private String encrypt(String plain)
	{
		try
		{
			// A new random IV for every write means the same value encrypts differently each time.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// The layout is IV followed by ciphertext. For example, the 5-byte JSON "\"abc\"" pads
			// to 16 bytes, giving 32 bytes and 44 Base64 characters. decrypt splits at byte 16.
			byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(out);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private String decrypt(String stored)
	{
		try
		{
			byte[] in = Base64.getDecoder().decode(stored);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException e)
		{
			// A value that does not decrypt, such as one with a failed padding check, throws here
			// rather than reading as unset.
			throw new IllegalStateException(e);
		}
	}

	private static byte[] sha256(byte[] data)
	{
		try
		{
			return MessageDigest.getInstance("SHA-256").digest(data);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
