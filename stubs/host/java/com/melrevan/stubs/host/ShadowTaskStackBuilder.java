/*
 * Stand-in for the system starting the task that TaskStackBuilder builds (the activity and the
 * parents beneath it). Robolectric's activity service drops such a start, so the intents go, in
 * order, to the instrumentation's record of started activities, where Host follows them.
 */
package com.melrevan.stubs.host;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {

	@RealObject
	private TaskStackBuilder builder;

	@Implementation
	protected int startActivities(Bundle options, UserHandle userHandle) {
		Context context = ReflectionHelpers.getField(builder, "mSourceContext");
		ShadowInstrumentation.getInstrumentation().execStartActivities(context, null, null, null, builder.getIntents(), options);
		return 0;
	}
}
