// Stand-in for the desugar runtime's ThrowableExtension (not served by the registry): prints the stack trace, suppressed exceptions included, as Throwable itself does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
