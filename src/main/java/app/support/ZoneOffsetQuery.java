/*
 * Extracts a ZoneOffset from a parsed temporal, and ZoneOffset.from throws DateTimeException when
 * the temporal has no offset, which parseOffset turns into DateTimeFormatException.
 */
package app.support;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class ZoneOffsetQuery implements TemporalQuery {
    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return ZoneOffset.from(temporal);
    }
}
