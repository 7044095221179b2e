package prefs;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Observable;

/**
 * One stored value. observe emits the current value on subscription, then each new one.
 */
public class PreferenceValue<T>
{
	private final Preference<T> preference;

	PreferenceValue(Preference<T> preference)
	{
		this.preference = preference;
	}

	public T get()
	{
		return preference.get();
	}

	public void set(T value)
	{
		preference.set(value);
	}

	public boolean isSet()
	{
		return preference.isSet();
	}

	public Observable<T> observe()
	{
		return preference.asObservable();
	}

	public Observable<T> asObservable()
	{
		return preference.asObservable();
	}
}
