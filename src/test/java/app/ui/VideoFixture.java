package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import site.VideoSite;

/** Shared steps of the video section's tests. */
final class VideoFixture {

	/** Starts the stand-in site on a catalogue of three videos, cat1 of 2048 bytes with a 3x2 thumbnail, and points the app at it. */
	static VideoSite startSite(File folder) throws Exception {
		Files.write(new File(folder, "catalogue.txt").toPath(), ("cat1\tCat piano\tAnna\t75\tA cat plays\n"
				+ "cat2\tSleepy cat\tBob\t30\tCat naps\ndog1\tDog park\tCid\t60\tDogs run\n").getBytes("UTF-8"));
		Files.write(new File(folder, "cat1.mp4").toPath(), new byte[2048]);
		Files.write(new File(folder, "dog1.mp4").toPath(), new byte[100]);
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, 1), "png", new File(folder, "cat1.png"));
		VideoSite site = new VideoSite(folder);
		site.start();
		System.setProperty("video.search.url", site.searchUrl());
		System.setProperty("video.watch.url.prefix", site.watchUrlPrefix());
		return site;
	}

	static void stopSite(VideoSite site) {
		System.clearProperty("video.search.url");
		System.clearProperty("video.watch.url.prefix");
		site.stop();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
