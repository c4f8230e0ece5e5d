/*
 * Task whose background step returns null when c2.c_2.u(d, b.a()) holds, and otherwise hands d to
 * b.a and returns d as a string. onPostExecute feeds that result to b, which notifies registry
 * entries whose d() is in c through m(message, e) before calling super.b.
 */
package app.task;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import x1.m_2;

public class FetchTask extends TaskBase {

	public FetchTask(b_2.b_3 channel, HashSet<String> ids, JSONObject content, long targetTime) {
		super(channel, ids, content, targetTime);
	}

	private void notifyListeners(String message) {
		z1.c_2 registry = z1.c_2.e();
		if (registry == null) {
			return;
		}
		for (m_2 entry : (Collection<m_2>) registry.c()) {
			if (c.contains(entry.d())) {
				entry.q().m(message, e);
			}
		}
	}

	@Override
	protected void b(String result) {
		// A null or empty result skips only the listeners.
		if (!TextUtils.isEmpty(result)) {
			notifyListeners(result);
		}
		super.b(result);
	}

	@Override
	protected String doInBackground(Object... unused) {
		if (c2.c_2.u(d, b.a())) {
			return null;
		}
		b.a(d);
		return d.toString();
	}

	@Override
	protected void onPostExecute(Object result) {
		b((String) result);
	}
}
