package cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, provided by AppModule.
 */
public class AppCache
{
	private final File directory;

	public AppCache(Context context)
	{
		this.directory = context.getCacheDir();
	}
}
