package ref;

// A mutable boolean shared between a task and its callbacks.
public final class BooleanHolder {
    public boolean value;
}
