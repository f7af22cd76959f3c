package com.melrevan.mobile.common.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.melrevan.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheCleanUpTest {

	@Test
	public void removeCacheFilesWorkEmptiesTheCacheFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
		File pdf = new File(context.getCacheDir(), "4711.pdf");
		Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});

		Robolectric.setupContentProvider(InitializationProvider.class, "com.melrevan.mobile.androidx-startup");
		OneTimeWorkRequest request = OneTimeWorkRequest.from(RemoveCacheFilesWorker.class);
		WorkManager workManager = WorkManager.getInstance(context);
		workManager.enqueue(request).getResult().get();
		WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
		for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			info = workManager.getWorkInfoById(request.getId()).get();
		}

		assertTrue(info.getState() == WorkInfo.State.SUCCEEDED);
		assertFalse(pdf.exists());
	}
}
