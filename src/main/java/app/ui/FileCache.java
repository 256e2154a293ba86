package app.ui;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley's disk cache in the given directory.
 */
public class FileCache extends DiskBasedCache {
	/**
	 * The trailing byte carries nothing.
	 */
	public FileCache(File rootDirectory, byte unused) {
		super(rootDirectory);
	}
}
