/*
 * Stand-in for the device's runtime as Retrofit sees it: on a device Retrofit finds the Android
 * platform and calls back on the main thread; on Robolectric's JVM it would find plain Java and
 * call back on OkHttp's threads.
 */
package com.melrevan.stubs.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

	@Implementation
	protected static Object findPlatform() throws ClassNotFoundException {
		return ReflectionHelpers.callConstructor(Class.forName("retrofit2.Platform$Android"));
	}
}
