package unnamed;

/**
 * A step of the session that acts when its state is set.
 */
abstract class Task {

    int state;

    abstract void handle();
}
