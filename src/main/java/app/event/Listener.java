/*
 * Declares adding, finding by callback, and removing i.b_2 instances.
 */
package app.event;

public interface Listener {
	void add(final i.b_2 actionMode);
	i.b_2 find(final i.b_2.a_2 callback);
	void remove(final i.b_2 actionMode);
}
