// Stand-in for the IronSource SDK (not served from Maven Central): the extra data an ad unit adds to its events.
package com.ironsource.mediationsdk.adunit.events;

import java.util.Map;

public interface ExtraDataProvider {
  /** The extra data for the event; never null (an empty map when there is none). */
  Map<String, Object> getExtraData(AdEvent event);
}
