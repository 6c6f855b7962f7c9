/*
 * JVM-only checks of FileDataHelper's size and duration text.
 */
package com.veltato.maxplayer.helperClasses;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileDataHelperTest {

    @Test
    public void fileSizeUsesLargestUnitAndCoversEveryLong() {
        assertEquals("0", FileDataHelper.getFileSize(0));
        // Zero and negative sizes give a bare 0, and Long.MAX_VALUE still gives 8 EB.
        assertEquals("0", FileDataHelper.getFileSize(-5));
        assertEquals("1.5 KB", FileDataHelper.getFileSize(1536));
        assertEquals("8 EB", FileDataHelper.getFileSize(Long.MAX_VALUE));
    }

    @Test
    public void durationShowsHoursOnlyFromOneHour() {
        // 83000 ms has no hour part; 3723000 ms is 1 h 2 min 3 s.
        assertEquals("01:23", FileDataHelper.getFileDurationFormated(83000));
        assertEquals("01:02:03", FileDataHelper.getFileDurationFormated(3723000));
    }
}
