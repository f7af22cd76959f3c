/*
 * The start command's entry (README): starts the backend stand-in, points the app at it and
 * launches the app under Robolectric from the manifest's MAIN/LAUNCHER activity, as the host
 * would; then prints the texts the first interactive screen shows and saves it as target/screen.png.
 */
package com.melrevan.stubs.host;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Rule
	public final Host host = new Host();

	@Test
	public void start() throws Exception {
		host.launch();
		host.waitFor("the sign-in screen", () -> !host.current().getClass().getSimpleName().startsWith("Splash"));
		host.settle();
		Activity screen = host.current();
		File png = new File("target/screen.png");
		host.screenshot(png);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : host.texts()) {
			System.out.println("  " + text);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
