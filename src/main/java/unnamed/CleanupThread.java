/*
 * Tears down a Session on a separate thread, dropping its current and pending entries, then
 * commits data.
 */
package unnamed;

final class CleanupThread extends Thread {
	private Session owner;
	
	CleanupThread(Session owner) {
		this.owner = owner;
	}
	
	public final void run() {
		Session.shutdown(owner);
		owner.entries.removeElement(owner.current);
		owner.entries.removeElement(owner.pending);
		owner.clearAll();
		owner.detach(owner.pending);
		owner.pending.done = true;
		// The current entry may be null, so only an existing one is reset to not done.
		if (owner.current != null) owner.current.done = false;
		owner.pending.release();
		DataHelper.commit();
	}
}
