/*
 * Checks three static Util helpers in one test: the email pattern, parsing an "MM/yy" expiry into
 * month and four-digit year, and reformatting a server timestamp.
 */
package com.bradatia.android.bradatia;

import static com.bradatia.android.bradatia.utils.Util.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void rules() {
        assertTrue(regexEmail("jane.roe+1@mail.example.com"));
        // Null and empty input give false rather than throwing. A missing dot in the domain, a
        // space, or an empty local part is also rejected.
        for (String bad : new String[]{"", null, "jane@example", "jane example@x.com", "@example.com"})
            assertFalse(bad, regexEmail(bad));

        // "04/27" parses to month 4 and the two-digit year 27 comes back as 2027.
        assertArrayEquals(new int[]{4, 2027}, extractExpireDate("04/27"));
        // Month 13, month 00, a one-digit month, a missing slash and a four-digit year each give
        // null.
        for (String bad : new String[]{"13/25", "1/25", "0125", "00/25", "04/2027"})
            assertNull(bad, extractExpireDate(bad));

        // "yyyy-MM-dd HH:mm:ss" becomes "MMM d, yyyy HH:mm". Text that does not parse, such as
        // "yesterday", comes back unchanged.
        assertEquals("Mar 5, 2024 14:07", getDate("2024-03-05 14:07:00"));
        assertEquals("yesterday", getDate("yesterday"));
    }
}
