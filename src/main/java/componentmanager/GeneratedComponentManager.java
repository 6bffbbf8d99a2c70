package componentmanager;

// An activity that hands out its injection component.
public interface GeneratedComponentManager {
    Object generatedComponent();
}
