/*
 * Task whose background step returns d as a string. b then passes that string, unchecked, to
 * d(message, e) of each registry entry whose d() is in c, before calling super.b. A missing
 * registry skips only the notification.
 */
package app.task;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import x1.m_2;

public class NotifyTask extends TaskBase {
	public NotifyTask(b_2.b_3 channel, HashSet<String> ids, JSONObject content, long targetTime) {
		super(channel, ids, content, targetTime);
	}

	private void notifyListeners(String message) {
		z1.c_2 registry = z1.c_2.e();
		if (registry == null) {
			return;
		}
		for (m_2 entry : (Collection<m_2>) registry.c()) {
			if (c.contains(entry.d())) {
				entry.q().d(message, e);
			}
		}
	}

	@Override
	protected void b(String result) {
		notifyListeners(result);
		super.b(result);
	}

	@Override
	protected String doInBackground(Object... unused) {
		return d.toString();
	}

	@Override
	protected void onPostExecute(Object result) {
		b((String) result);
	}
}
