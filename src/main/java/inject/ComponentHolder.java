package inject;

// An activity that hands out its injection component.
public interface ComponentHolder {
    Object component();
}
