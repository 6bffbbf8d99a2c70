// Stand-in for the IronSource SDK (not served from Maven Central): keeps the logged events in memory.
package com.ironsource.mediationsdk.events;

import com.ironsource.environment.events.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventsManager {

  private final List<EventData> events = new CopyOnWriteArrayList<>();

  public void log(EventData event) {
    events.add(event);
  }

  /** The events logged so far, in order. */
  public List<EventData> getEvents() {
    return new ArrayList<>(events);
  }
}
