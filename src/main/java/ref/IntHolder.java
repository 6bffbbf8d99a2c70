package ref;

// A mutable int shared between a task and its callbacks.
public final class IntHolder {
    public int value;
}
