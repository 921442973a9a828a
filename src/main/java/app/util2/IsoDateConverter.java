package app.util2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDateConverter {

    public static String parseIsoDateTime(String isoDateTime) {
        if (isoDateTime == null) return isoDateTime;

        int indexOfT = isoDateTime.indexOf("T");
        // Expects a 'T' separator and exactly six trailing offset characters such as "+08:00",
        // which give the zone the local time is parsed in. Without a 'T' this throws before the try
        // block.
        String newIsoDateTime = isoDateTime.substring(0, indexOfT) + " " + isoDateTime.substring(indexOfT + 1, isoDateTime.length() - 6);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        try {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT" + isoDateTime.substring(isoDateTime.length() - 6)));
            long when = sdf.parse(newIsoDateTime).getTime();
            // The parsed instant is re-formatted in the device zone. On failure the input is
            // returned unchanged.
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(when);
        } catch (Exception e) {
            e.printStackTrace();
            return isoDateTime;
        }
    }
}
