/*
 * Defines the string keys and values passed between screens in intents and bundles, grouped into
 * nested holders. Content lookups use collections, areas, functions, states and text identifiers;
 * further holders cover notification extras, the app-link query parameter, claim type, recovered
 * username and group context. Values are plain strings compared by content, so two constants with
 * equal text are interchangeable to any code that receives them.
 */
package com.melrevan.mobile.common;

/**
 * Holds constants for any arbitrarily assigned intent/bundle arguments.
 */
public final class ArgumentKeys {

	/**
	 * Private constructors keep this class and each nested holder from being instantiated.
	 */
	private ArgumentKeys() {}

	public static final class Content {

		private Content() {}

		public static final String CONTENT_USER_TYPE_MEMBER = "MEMBER";

		public static final class Collections {

			private Collections() {}

			public static final String MEMBER_APP = "MEMBER_APP";
			public static final String MEMBER_HELP = "MEMBER_HELP";
			public static final String REGISTRATION = "REGISTRATION";
			public static final String TERMS = "TERMS";
			public static final String PRIVACY = "PRIVACY";

		}

		public static final class Areas {

			private Areas() {}

			public static final String WELCOME = "WELCOME";
			/**
			 * Some values differ from their constant names, such as PUSH_NOTIFY here and
			 * DENTAL_PRE and EXPLANATION below, so code matching incoming strings must use the
			 * value, not the name.
			 */
			public static final String PUSH_NOTIFICATIONS = "PUSH_NOTIFY";
			public static final String POLICY = "POLICY";
			public static final String DASHBOARD = "DASHBOARD";
			public static final String HELP = "HELP";
			public static final String SIGNUP = "SIGNUP";
			public static final String USERNAME_RECOVERY = "USERNAME_RECOVERY";
			public static final String EOB = "EOB";
			/**
			 * The value PHI_AUTHS equals Functions.PHI_AUTHS, and Collections.PRIVACY equals
			 * Functions.PRIVACY, so a receiver given only the string cannot tell which group it
			 * came from.
			 */
			public static final String PHI_AUTHORIZATIONS = "PHI_AUTHS";
			public static final String PAPERLESS = "PAPERLESS";
			public static final String GROUP_CONTEXT_SWITCH = "GROUP_CONTEXT_SWITCH";

		}

		public static final class Functions {

			private Functions() {}

			public static final String RECOVERY_HELP = "RECOVERY_HELP";
			public static final String LOOKUP = "LOOKUP";
			public static final String BEGIN = "BEGIN";
			public static final String CREATE_ACCOUNT = "CREATE_ACCOUNT";
			public static final String VIEW_NOTIFICATION = "VIEW_NOTIFICATION";
			public static final String PREFERENCES = "PREFERENCES";
			public static final String REVISION = "REVISION";
			public static final String PRIVACY = "PRIVACY";
			public static final String TERMS = "TERMS";
			public static final String CLAIMS = "CLAIMS";
			public static final String CLAIM_DETAILS = "CLAIM_DETAILS";
			public static final String PHI_AUTHS = "PHI_AUTHS";
			public static final String COVERAGE = "COVERAGE";
			public static final String MESSAGE = "MESSAGE";
			public static final String DENTAL_PRETREATMENT = "DENTAL_PRE";
			public static final String DENIAL_APPEAL = "DENIAL_APPEAL";

		}

		public static final class State {

			private State() {}

			public static final String OK = "OK";
			public static final String NOT_FOUND = "NOT_FOUND";

		}

		public static final class Identifiers {

			private Identifiers() {}

			public static final String DIGEST_ON = "DIGEST_ON";
			public static final String DIGEST_OFF = "DIGEST_OFF";
			public static final String REPORT_MESSAGE = "REPORT_MESSAGE";
			public static final String FIELD_INTRO = "FIELD_INTRO";
			public static final String FEATURES = "FEATURES";
			public static final String CATEGORY_EXPLANATION = "CATEGORY_EXPLANATION";
			public static final String CATEGORY_SYSTEM = "CATEGORY_SYSTEM";
			public static final String CATEGORY_USER = "CATEGORY_USER";
			public static final String CATEGORY_GENERAL = "CATEGORY_GENERAL";
			public static final String CATEGORY_HEADER = "CATEGORY_HEADER";
			public static final String INTRO = "INTRO";
			public static final String TITLE = "TITLE";
			public static final String BODY = "BODY";
			public static final String CLOSING = "CLOSING";
			public static final String SUBTITLE = "SUBTITLE";
			public static final String CERTIFY = "CERTIFY";
			public static final String PASSWORD_INFO = "PASSWORD_INFO";
			public static final String OPTION = "OPTION";
			public static final String STATEMENT = "STATEMENT";
			public static final String LOCATED_INFO = "LOCATED_INFO";
			public static final String PHONE = "PHONE";
			public static final String LABEL = "LABEL";
			/**
			 * The constant name has a MAIN_ prefix that its value lacks, so the incoming text
			 * EXPLANATION maps to this constant.
			 */
			public static final String MAIN_EXPLANATION = "EXPLANATION";
			public static final String GROUP_CONTEXT_SWITCH_MESSAGE = "GROUP_CONTEXT_SWITCH_MESSAGE";

		}

	}

	public static final class Notifications {

		private Notifications() {}

		public static final String NOTIFICATION_TYPE_KEY = "notificationTypeKey";
		public static final String NOTIFICATION_DYNAMIC_ACTIVITY_KEY = "notificationDynamicActivityKey";
		public static final String NOTIFICATION_ID_KEY = "notificationId";
		/**
		 * The value groupNumber is the same as DataContext.GROUP_NUMBER_KEY, so putting both into
		 * one bundle writes a single entry, and the later put replaces the earlier one.
		 */
		public static final String NOTIFICATION_GROUP_NUMBER_KEY = "groupNumber";
		public static final String NOTIFICATION_MEMBER_CODE_KEY = "memberCode";
		public static final String NOTIFICATION_CLAIM_NUMBER_KEY = "claimNumber";
		/**
		 * The action is the application id followed by .NotificationReceived; a receiver must
		 * register for this exact string to get the broadcast.
		 */
		public static final String NOTIFICATION_RECEIVED_BROADCAST_ACTION = "com.melrevan.mobile.NotificationReceived";

	}

	public static final class AppLinks {

		private AppLinks() {}

		/**
		 * The payload is read from the app link's redirectId query parameter.
		 */
		public static final String APP_LINK_QUERY_PARAM_PAYLOAD_KEY = "redirectId";

	}

	public static final class Claims {

		private Claims() {}

		public static final String CLAIM_TYPE_KEY = "claimType";

	}

	public static final class UsernameRecovery {

		private UsernameRecovery() {}

		public static final String RECOVERED_USERNAME_VALUE = "RECOVERED_USERNAME_VALUE";

	}

	public static final class DataContext {

		private DataContext() {}

		public static final String GROUP_NUMBER_KEY = "groupNumber";

	}

}
