// Stand-in for the IronSource SDK (not served from Maven Central): one logged event.
package com.ironsource.environment.events;

import org.json.JSONObject;

public final class EventData {

  private final int eventId;
  private final long timeStamp;
  private final JSONObject additionalData;

  public EventData(int eventId, long timeStamp, JSONObject additionalData) {
    this.eventId = eventId;
    this.timeStamp = timeStamp;
    this.additionalData = additionalData;
  }

  public int getEventId() {
    return eventId;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public JSONObject getAdditionalData() {
    return additionalData;
  }
}
