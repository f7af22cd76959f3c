/*
 * Groups the app's fixed strings and numbers into nested holder classes by area: stored preference
 * and credential keys, HTTP header names, the file provider authority, MIME types, date patterns
 * and claim screen sizes.
 */
package com.melrevan.mobile.common;

public final class AppConstants {

	/**
	 * Private constructors here and in each nested class stop the holders from being instantiated,
	 * so only their static fields are used.
	 */
	private AppConstants() {}

	public static final class Authentication {

		private Authentication() {}

		public static final String LOGIN_USERNAME_KEY = "savedEmail";
		public static final String BIOMETRIC_KEY_VALUE = "biometric_key_value";
		public static final String BIOMETRIC_KEY_IV = "biometric_key_iv";
		public static final String LEGACY_BIOMETRIC_PREF_KEY = "djs8jB732k9Nxf";
		public static final String FINGERPRINT_USER_KEY = "fpuser";
		/**
		 * Cookie is the standard HTTP request header that sends cookies, and Set-Cookie is the
		 * response header that delivers them.
		 */
		public static final String REQUEST_HEADER_COOKIE_KEY = "Cookie";
		public static final String RESPONSE_HEADER_COOKIE_KEY = "Set-Cookie";
		/**
		 * The prefix ends in a space, so appending a token directly gives a value such as "Bearer
		 * abc".
		 */
		public static final String AUTHORIZATION_BEARER_PREFIX = "Bearer ";
		public static final String AUTHORIZATION_HEADER_KEY = "Authorization";
		public static final String CLIENT_KEY_HEADER_KEY = "client_key";

	}

	public static final class Application {

		private Application() {}

		public static final String FILE_PROVIDER_AUTHORITY_NAME = "com.melrevan.mobile.provider";

	}

	public static final class Preferences {

		private Preferences() {}

		public static final String DEFAULT_GROUP_NUMBER_PREFERENCE_KEY = "default_group_number_preference";
		public static final String DEFAULT_GROUP_NAME_PREFERENCE_KEY = "default_group_name_preference";
		public static final String SHOW_WELCOME_KEY = "showWelcome";
		public static final String LOGIN_REMEMBER_ME_KEY = "rememberMe";

	}

	public static final class FileType {

		private FileType() {}

		public static final String FILE_TYPE_APPLICATION_PDF = "application/pdf";
		public static final String FILE_TYPE_IMAGE_JPEG = "image/jpeg";

	}

	public static final class IdlingResources {

		private IdlingResources() {}

		public static final String RESOURCE_NAME_BASE_ACTIVITY = "baseActivityIdlingResourceName";

	}

	public static final class Dates {

		private Dates() {}

		/**
		 * This pattern leaves month and day unpadded, so single digits take one character; the
		 * padded pattern below always writes two.
		 */
		public static final String SIMPLE_DATE_FORMAT = "M/d/yyyy";
		public static final String PADDED_SIMPLE_DATE_FORMAT = "MM/dd/yyyy";
		/**
		 * Both datetime patterns put a literal T between date and time; this SQL pattern also adds
		 * three millisecond digits after the seconds.
		 */
		public static final String SQL_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		public static final String STANDARD_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		public static final String STANDARD_DATE_ONLY_FORMAT = "yyyy-MM-dd";

	}

	public static final class Claims {

		private Claims() {}

		public static final int HOME_CLAIM_TABS_COUNT = 4;
		public static final int HOME_CLAIM_LIST_SIZE = 3;
		public static final int CLAIM_LIST_TABS_COUNT = 4;

	}

}
