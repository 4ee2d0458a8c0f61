/*
 * Filters a directory listing by name alone: names ending in ".cr" pass, compared
 * case-sensitively, so "a.CR" is rejected.
 */
package com.ixvono.android.snowball;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the crash report files (".cr") that CWCrashHandler writes.
 */
class CrashReportFilter implements FilenameFilter {

    final CWCrashHandler handler;

    CrashReportFilter(CWCrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }
}
