/*
 * On state 1 with verified game data, removes the session's current item.
 */
package unnamed;

final class RemoveTask extends Task {
	
	private Session owner;
	
	RemoveTask(Session owner) {
		this.owner = owner;
	}
	
	public final void handle() {
		if (state == 1 && DataHelper.verify(Session.game.data)) {
			owner.items.removeElementAt(owner.current.index);
			owner.current.close();
			// Removing the last item finishes the session and refreshes it.
			if (owner.items.size() == 0) {
				Session.finish(owner);
				owner.refresh();
			}
		}
	}
}
