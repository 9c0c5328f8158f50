// Stand-in for Google Play services' Plus API: the account and person of the client's signed-in
// device account. Not the real library.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.UUID;

public final class Plus {
	public static final Object API = new Object();
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
	public static final String SCOPE_PLUS_PROFILE = "plus.profile";

	public static final Accounts AccountApi = new Accounts();
	public static final People PeopleApi = new People();

	public static final class PlusOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}

	public static final class Accounts {
		public String getAccountName(GoogleApiClient client) {
			return client.getAccount() == null ? null : client.getAccount().name;
		}

		// Nothing to clear: connect() always takes the device's first Google account.
		public void clearDefaultAccount(GoogleApiClient client) {
		}
	}

	public static final class People {
		// The person's id is a stable hash of the account name; null when not signed in.
		public Person getCurrentPerson(GoogleApiClient client) {
			if (client.getAccount() == null) {
				return null;
			}
			return new Person(UUID.nameUUIDFromBytes(("google:" + client.getAccount().name).getBytes()).toString());
		}
	}
}
