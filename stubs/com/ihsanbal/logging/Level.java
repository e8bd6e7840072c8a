// Replacement for the logging interceptor library's level (not served by any registry here).
// BASIC: one line for each request (method and URL) and each response (code, URL and time).
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
