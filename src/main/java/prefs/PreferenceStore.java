/*
 * Wraps one SharedPreferences in RxSharedPreferences and hands out each key as a PreferenceValue,
 * so callers read, write and observe through that type rather than the library's Preference.
 * Several methods are second names for the same lookup and return the same kind of value for the
 * same key and default.
 */
package prefs;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

/**
 * Typed, observable values over one SharedPreferences file (rx-preferences underneath). A value
 * that was never set reads as its default.
 */
public class PreferenceStore
{
	/**
	 * Created once per store. Each getter asks it for a fresh Preference over the same file.
	 */
	private final RxSharedPreferences preferences;

	/**
	 * Private, so create is the only way to build a store.
	 */
	private PreferenceStore(SharedPreferences sharedPreferences)
	{
		this.preferences = RxSharedPreferences.create(sharedPreferences);
	}

	public static PreferenceStore create(SharedPreferences sharedPreferences)
	{
		return new PreferenceStore(sharedPreferences);
	}

	public PreferenceValue<Boolean> getBoolean(String key, Boolean defaultValue)
	{
		return new PreferenceValue<>(preferences.getBoolean(key, defaultValue));
	}

	public PreferenceValue<Integer> getInt(String key, Integer defaultValue)
	{
		return new PreferenceValue<>(preferences.getInteger(key, defaultValue));
	}

	public PreferenceValue<Long> getLong(String key, Long defaultValue)
	{
		return new PreferenceValue<>(preferences.getLong(key, defaultValue));
	}

	/**
	 * Defaults to the empty string.
	 */
	public PreferenceValue<String> getString(String key)
	{
		return new PreferenceValue<>(preferences.getString(key));
	}

	public <T> PreferenceValue<T> getObject(String key, T defaultValue, Preference.Converter<T> converter)
	{
		return new PreferenceValue<>(preferences.getObject(key, defaultValue, converter));
	}

	/**
	 * Same as getBoolean. preference and booleanPreference exist only as other names for it.
	 */
	public PreferenceValue<Boolean> preference(String key, Boolean defaultValue)
	{
		return getBoolean(key, defaultValue);
	}

	public PreferenceValue<Boolean> booleanPreference(String key, Boolean defaultValue)
	{
		return getBoolean(key, defaultValue);
	}

	/**
	 * Defaults to false.
	 */
	public PreferenceValue<Boolean> booleanPreference(String key)
	{
		// Goes straight to the library's one-argument getBoolean rather than through getBoolean
		// with an explicit default.
		return new PreferenceValue<>(preferences.getBoolean(key));
	}

	public PreferenceValue<String> stringPreference(String key)
	{
		return getString(key);
	}
}
