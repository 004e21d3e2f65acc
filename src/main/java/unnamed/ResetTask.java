/*
 * On state 1, resets the owning session against the shared game.
 */
package unnamed;

final class ResetTask extends Task {
	private Session owner;
	
	ResetTask(Session owner) {
		this.owner = owner;
	}
	
	public final void handle() {
		if (state == 1) {
			Session.reset(owner, Session.game);
		}
	}
}
